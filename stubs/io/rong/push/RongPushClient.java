// Stand-in for RongCloud push (io.rong.push.RongPushClient), not served by the registry.
// Plain: the vendor push channels are not reached; the configuration is only kept.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    /** The conversation type a push belongs to, by its lower-case name. */
    public enum ConversationType {
        NONE("none"),
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"),
        SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"),
        PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
