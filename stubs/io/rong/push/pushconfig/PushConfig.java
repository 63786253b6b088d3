// Stand-in for RongCloud push (io.rong.push.pushconfig.PushConfig), not served by the registry.
package io.rong.push.pushconfig;

/** Which vendor push channels are on, with their keys. */
public class PushConfig {
    private String oppoAppKey;
    private String oppoAppSecret;
    private String miAppId;
    private String miAppKey;
    private boolean hwPushEnabled;
    private boolean vivoPushEnabled;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            config.hwPushEnabled = enable;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPushEnabled = enable;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
