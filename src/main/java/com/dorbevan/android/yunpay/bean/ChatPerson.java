package com.dorbevan.android.yunpay.bean;

import java.util.List;

/**
 * Only bind is mapped here; the sample's top-level id has no field.
 */
public class ChatPerson {


    /**
     * id : consumer id
     * bind : {"name":"家属","avatar":"imgs","id":"hcp id","time":1494505805159,"info":{"name":"医生1","avatar":"imgs"},"msg":{"remark":"","status":0,"expiryDate":1495592031043,"chatContent":{"content":"消息内容 不一定传"},"time":1494505805159}}
     */

    public List<PersonItem> bind;

    public static class PersonItem {
        /**
         * name : 家属
         * avatar : imgs
         * id : hcp id
         * time : 1494505805159
         * info : {"name":"医生1","avatar":"imgs"}
         * msg : {"remark":"","status":0,"expiryDate":1495592031043,"chatContent":{"content":"消息内容 不一定传"},"time":1494505805159}
         */

        public String id;
        /**
         * time holds 13-digit values such as 1494505805159, so it is a long, like Msg.expiryDate.
         */
        public long time;
        public Msg msg;
        /**
         * info carries a separate name and avatar, apart from this entry's own id.
         */
        public MsgInfo info;

        public static class Msg {
            /**
             * remark :
             * status : 0
             * expiryDate : 1495592031043
             * chatContent : {"content":"消息内容 不一定传"}
             * time : 1494505805159
             */
            public String remark;
            /**
             * status is 0 in the sample, and remark can arrive as an empty string.
             */
            public int status;
            public long expiryDate;
            public ChatContent chatContent;
            public long time;

            public static class ChatContent {
                /**
                 * content : 消息内容 不一定传
                 */

                public String content;
            }
        }

        public static class MsgInfo {
            /**
             * name : 医生1
             * avatar : imgs
             */

            public String name;
            public String avatar;
        }
    }
}
