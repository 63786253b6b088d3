/*
 * Runs app-wide setup once, when the host calls onCreate with the Application. Push channels are
 * configured first. RongIM is then initialised, and each custom message type is registered
 * together with its display template. The kit's default extension module is swapped for a
 * plugin-free one. Push is switched on through Tools, and analytics is started last with the
 * channel read from the app's own config.
 */
package com.dorbevan.android.yunpay;

import android.app.Application;

import com.dorbevan.android.yunpay.im.message.CustomSystemMessage;
import com.dorbevan.android.yunpay.im.message.CustomSystemMessageProvider;
import com.dorbevan.android.yunpay.im.message.CustomTipMessage;
import com.dorbevan.android.yunpay.im.message.CustomTipMessageProvider;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.dcloud.weex.AppHookProxy;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.List;

public class RongIM_AppProxy implements AppHookProxy {
  public static final String PUSH_FLAG = "1";

  @Override
  public void onCreate(Application application) {
    ToastUtils.init(application);
    // Four offline push channels are configured: two take a pair of credentials and two are turned
    // on by a flag alone. They are set before RongIM.init is called below.
    RongPushClient.setPushConfig(
        new PushConfig.Builder()
            .enableOppoPush(
                "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET") // OPPO PUSH appKey appSecret
            .enableMiPush(
                "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY") // 小米 PUSH appId appKey
            .enableHWPush(true) // 华为离线推送
            .enableVivoPush(true) // VIVO离线推送
            .build());
    RongIM.init(application, "YOUR_RONG_APP_KEY");
    // Each custom message class is registered as a type and then given its provider, so the kit
    // can both decode it and render it in a conversation.
    RongIM.registerMessageType(CustomTipMessage.class);
    RongIM.registerMessageTemplate(new CustomTipMessageProvider());
    RongIM.registerMessageType(CustomSystemMessage.class);
    RongIM.registerMessageTemplate(new CustomSystemMessageProvider());
    // 用 SampleExtensionModule 替换默认的扩展模块
    List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
    // Only the first DefaultExtensionModule in the list is replaced. If the list is null or holds
    // no such module, nothing is unregistered and SampleExtensionModule is never registered.
    IExtensionModule defaultModule = null;
    if (moduleList != null) {
      for (IExtensionModule module : moduleList) {
        if (module instanceof DefaultExtensionModule) {
          defaultModule = module;
          break;
        }
      }
      if (defaultModule != null) {
        RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
        RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionModule());
      }
    }

    // 用户打开 push 功能
    Tools.pushInit();
    // 初始化友盟：上下文、Appkey、渠道名称、设备类型、Push 推送密钥
    UMConfigure.init(
        application,
        "YOUR_UMENG_APP_KEY",
        AnalyticsConfig.getChannel(application),
        UMConfigure.DEVICE_TYPE_PHONE,
        null);
    // These two calls come after UMConfigure.init: page views are collected automatically, and
    // events from this process are reported.
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    UMConfigure.setProcessEvent(true);
  }
}
