/*
 * Turns route strings into ARouter navigations through the shared ARouter singleton, keeping no
 * state of its own. Some methods open "/app/hcp/uni" with the route passed as the "router" extra,
 * while others open the route itself. RouterLink sends "http" links to the web screen and sends
 * "ebhdoctor" links to a screen chosen by the URI host. One overload shows a dialog instead of
 * navigating when the login state is "vistor" or "info".
 */
package com.dorbevan.android.yunpay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterUtils {

  /**
   * Same navigation as the one-argument RouterUniActivity below.
   */
  public static void RouterUni(String router) {
    ARouter.getInstance().build("/app/hcp/uni").withString("router", router).navigation();
  }

  public static void RouterUniActivity(String router) {
    ARouter.getInstance().build("/app/hcp/uni").withString("router", router).navigation();
  }

  public static void RouterUniActivity(String router, Activity context) {
    // Passing an Activity and request code 8888 starts the screen for a result, so the caller's
    // onActivityResult receives the reply under code 8888.
    ARouter.getInstance().build("/app/hcp/uni").withString("router", router).navigation(context, 8888);
  }

  public static void RouterUniActivity(String router, Context context, String isLogin) {
    // TextUtils.equals is null-safe, so a null or any other state skips the dialog and navigates
    // to "/app/hcp/uni" directly.
    if (TextUtils.equals("vistor", isLogin) || TextUtils.equals("info", isLogin)) {
      new AlertDialog.Builder(context).setTitle("提示")
          .setMessage("需要完成认证才能使用此功能")
          .setNegativeButton("暂不认证", null)
          .setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // "vistor" goes to the cert screen; the only other state that reaches here, "info",
              // goes to the user info screen.
              if (TextUtils.equals("vistor", isLogin)){
                ARouter.getInstance().build("/app/hcp/cert").navigation();
              }else{
                ARouter.getInstance().build("/app/hcp/userInfo").navigation();
              }
            }
          }).show();
    } else {
      ARouter.getInstance().build("/app/hcp/uni").withString("router", router).navigation();
    }
  }

  public static void RouterActivity(String router) {
    // The main route gets CLEAR_TOP so an existing main screen is brought back and the activities
    // above it are finished, instead of stacking a second copy.
    if (TextUtils.equals("/app/hcp/main", router)) {
      ARouter.getInstance()
          .build(router)
          .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
          .navigation();
    } else {
      ARouter.getInstance().build(router).navigation();
    }
  }

  public static void RouterActivity(String router, String id) {
    ARouter.getInstance().build(router).withString("id", id).navigation();
  }

  /**
   * Web pages opened through this method always ask for the title bar to be shown.
   */
  public static void RouterWeb(String linkUrl) {
    ARouter.getInstance()
        .build("/app/hcp/web")
        .withString("url", linkUrl)
        .withBoolean("isShowTitleBar", true)
        .navigation();
  }

  public static void RouterLink(String router, String title) {
    // Null or empty links are ignored without logging.
    if (TextUtils.isEmpty(router)) {
      return;
    }

    if (router.startsWith("http")) {
      RouterWeb(router);
    } else if (router.startsWith("ebhdoctor")) {
      Uri uri_data = Uri.parse(router);
      // A link with no authority, such as "ebhdoctor:live", has a null host and is dropped.
      if (uri_data.getHost() == null) {
        return;
      }
      switch (uri_data.getHost()) {
        case "live":
          ARouter.getInstance()
              .build("/app/hcp/lastlive")
              .withString("tabId", uri_data.getQueryParameter("id"))
              .withInt("tabIndex", 0)
              .navigation();
          break;
        // This opens the same screen as "live" but selects tab 1 and passes the caller's title as
        // tabName.
        case "prefecture":
          ARouter.getInstance()
              .build("/app/hcp/lastlive")
              .withString("tabId", uri_data.getQueryParameter("id"))
              .withString("tabName", title)
              .withInt("tabIndex", 1)
              .navigation();
          break;
        case "shoushujp":
          ARouter.getInstance()
              .build("/app/hcp/shoushujp")
              .withString("tabId", uri_data.getQueryParameter("id"))
              .withString("title", title)
              .navigation();
          break;
        // Uses the same destination and extras as "shoushujp".
        case "wenxiansd":
          ARouter.getInstance()
              .build("/app/hcp/shoushujp")
              .withString("tabId", uri_data.getQueryParameter("id"))
              .withString("title", title)
              .navigation();
          break;
        case "baijiazm":
          ARouter.getInstance().build("/rongim/hcp/baijiateam").navigation();
          break;
        case "baijiadept":
          ARouter.getInstance().build("/app/hcp/subject").withString("id", uri_data.getQueryParameter("id")).navigation();
          break;
        case "prefectureDetail":
          ARouter.getInstance().build("/rongim/hcp/jpdetail").withString("tabId", uri_data.getQueryParameter("id")).navigation();
          break;
        case "shortVideo":
          ARouter.getInstance().build("/app/hcp/short_video").navigation();
          break;
        case "contentDetail":
          ARouter.getInstance().build("/rongim/hcp/media").withString("id", uri_data.getQueryParameter("id")).navigation();
          break;
        case "baijiateam":
          ARouter.getInstance().build("/rongim/hcp/teamdetail").withString("id", uri_data.getQueryParameter("id")).navigation();
          break;
        case "bingli":
          ARouter.getInstance().build("/rongim/hcp/bingli").withString("tabId", uri_data.getQueryParameter("id")).navigation();
          break;
        // Unknown hosts are ignored silently, while links with other schemes are logged below.
        default:
          break;
      }
    } else {
      Log.i("Router", "error_router:" + router);
    }
  }
}
