/*
 * State of the backend stand-in (see BackendServer): the seed data, plus what the app sends,
 * kept in memory for the life of the server. Guarded by the Store's own lock.
 */
package com.meldelia.hcp.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    final String base;
    final JsonObject db;
    /** login and temporary tokens → user id */
    final Map<String, String> tokens = new HashMap<>();
    /** phone → last code "sent" by SMS */
    final Map<String, String> smsOutbox = new HashMap<>();
    /** Qiniu upload tokens → bucket key */
    final Map<String, String> uploadTokens = new HashMap<>();
    /** uploaded files by key */
    final Map<String, byte[]> files = new HashMap<>();
    /** "action|content|user" for like/favorite/share, "signup|content|user", "clike|comment|user" */
    final Set<String> marks = new HashSet<>();
    /** "user|content" → last play record */
    final Map<String, JsonObject> playRecords = new HashMap<>();
    /** scan-to-login keys → step reached */
    final Map<String, Integer> scanKeys = new HashMap<>();
    private int seq = 100;

    Store(String base, JsonObject db) {
        this.base = base;
        this.db = db;
        // A seed user with a login token known in advance, for tests that start logged in.
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            tokens.put("token-" + str(u, "id"), str(u, "id"));
        }
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonArray arr(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : arr(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    JsonObject userByToken(String token) {
        if (token == null) return null;
        String id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, Math.max(0, num(o, key) + delta));
    }
}
