/*
 * Of the sample payload's keys only type is declared; the other keys have no field here.
 */
package com.dorbevan.android.yunpay.bean;

import java.io.Serializable;

public class Extra implements Serializable {

    /**
     * {"id":"585565afee3c585e7025ef6f","type":"0","title":"工作贴消息","url":"http://movie.douban.com/tag/春节档","i18n_title":{},"sensorsId":"585565afee3c585e7025ef6f0"}
     */

    public String type;
}
