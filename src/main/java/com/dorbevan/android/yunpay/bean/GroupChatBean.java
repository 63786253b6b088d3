/*
 * Group chat member list: a success flag and a result with the group id and members, each with
 * nickname, name, avatar, an int type and a user id.
 */
package com.dorbevan.android.yunpay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupChatBean implements Serializable {


    /**
     * success : true
     * result : {"groupId":"5925f903911407fabc18e94a","list":[{"nickName":"自定义昵称，10以内","name":"微信昵称","avatar":"微信头像","type":"是否为管理者","id":"对应用户id"}]}
     */

    public Boolean success;
    public ResultBean result;

    public static class ResultBean {
        /**
         * groupId : 5925f903911407fabc18e94a
         * list : [{"nickName":"自定义昵称，10以内","name":"微信昵称","avatar":"微信头像","type":"是否为管理者","id":"对应用户id"}]
         */

        @SerializedName("groupId")
        public String groupchatId;
        /**
         * List here is the nested class below, not java.util.List.
         */
        public ArrayList<List> list;

        public static class List implements Serializable {

            public String nickName;
            public String name;
            public String avatar;
            public int type;
            public String id;


        }
    }
}
