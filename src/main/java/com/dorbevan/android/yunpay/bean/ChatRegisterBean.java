/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class ChatRegisterBean implements Serializable {
}
