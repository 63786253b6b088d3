/*
 * List of chat groups; each Docs entry holds the group id, avatar, name, hcp and consumer values,
 * and a no-disturb setting kept as a String.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatGroupBean implements Serializable {

    public ArrayList<Docs> docs;

    public static class Docs implements Serializable {
        public String id;
        public String avatar;
        public String hcp;
        public String name;
        public String consumer;
        public String noDisturb;
    }
}
