/*
 * Builds a text picture of an activity's window, used as an assertion message when a view is not
 * found. dump writes a header line naming the activity, then walk goes depth-first from the decor
 * view. For each view it writes the simple class name, the resource entry name when idName finds
 * one, and the text of any non-empty TextView.
 */
package com.meldelia.hcp;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Prints the visible view tree of an activity with ids and texts, one view a line, indented by depth. */
public final class ScreenDump {
    private ScreenDump() {
    }

    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("activity ").append(activity.getClass().getName()).append('\n');
        walk(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void walk(View v, int depth, StringBuilder sb) {
        // Returning here drops the whole subtree, so a visible child of an invisible or gone
        // parent is never printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Two spaces per level: a direct child of the decor view is indented by two spaces, its
        // child by four.
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) {
            sb.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    private static String idName(View v) {
        // Resource ids carry a package byte in their top eight bits, so a zero top byte marks an
        // id set in code, which has no entry name to look up.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
