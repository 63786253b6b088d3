/*
 * Declares no fields: an empty Serializable type.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class TeamDetailBean implements Serializable {

}
