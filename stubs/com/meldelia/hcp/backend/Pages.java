/*
 * Web pages of the backend stand-in (see BackendServer): the research web form that
 * WorkFormWebActivity / WorkWebActivity load (their "https://forms.example/emptyForm?..." URL, with
 * the host replaced by the stand-in's base URL), whose buttons call the app's JS bridge
 * android.jsCallOC(msg); and a plain page for the http links of banners, ads and shares.
 */
package com.meldelia.hcp.backend;

import java.util.Map;

class Pages {
    static String formPage(String path, Map<String, String> q) {
        if (path.startsWith("/emptyForm") || path.startsWith("/forms/emptyForm")) {
            String title = esc(q.getOrDefault("tableName", q.getOrDefault("stepName", "随访表单")));
            String patient = esc(q.getOrDefault("patientName", q.getOrDefault("consumerName", "")));
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                    + "<h3 id=\"title\">" + title + "</h3>"
                    + "<p id=\"patient\">" + patient + "</p>"
                    + "<p>" + esc(q.getOrDefault("topicName", "")) + " " + esc(q.getOrDefault("stepName", "")) + "</p>"
                    + "<textarea id=\"answer\" placeholder=\"填写内容\"></textarea>"
                    + "<button id=\"submit\" onclick=\"android.jsCallOC('发送成功')\">提交</button>"
                    + "<button id=\"send\" onclick=\"android.jsCallOC('请填写随访表单：' + location.href)\">发送给患者</button>"
                    + "</body></html>";
        }
        String title = esc(q.getOrDefault("title", "page"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
