/*
 * Lazily created singleton that maps string ids to PandoraEntryActivity instances, so a page
 * registered under an id can later be finished by that id.
 */
package com.dorbevan.android.yunpay.util;

import android.app.Activity;

import io.dcloud.PandoraEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityUtils {
    private static ActivityUtils activityUtils;

    //保存app页面Activity的引用
    private Map<String, PandoraEntryActivity> activityMap = new HashMap<>();


    public static ActivityUtils getInstance() {
        if (activityUtils == null) {
            activityUtils = new ActivityUtils();
        }

        return activityUtils;
    }

    /**
     * 添加Activity
     */
    public void addActivity(String id, PandoraEntryActivity activity) {
        // The first activity stored for an id is kept, and later adds under the same id are
        // ignored until it is removed.
        if (activityMap.get(id) == null) {
            activityMap.put(id, activity);
        }
    }

    /**
     * 移除Activity
     */
    public void delActivity(String id) {
        // An unknown id does nothing; a known one is finished first and then removed from the map.
        Activity activity = activityMap.get(id);
        if (activity != null) {
            activity.finish();
            activityMap.remove(id);
        }
    }
}
