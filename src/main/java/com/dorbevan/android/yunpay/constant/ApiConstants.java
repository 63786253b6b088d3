/*
 * Integer codes kept as named constants: three are named as success values (200, 1 and 0) and five
 * as other codes.
 */
package com.dorbevan.android.yunpay.constant;

public class ApiConstants {

    public static final int CODE_SUCCESS_200 = 200;
    public static final int CODE_SUCCESS_1 = 1;
    public static final int CODE_SUCCESS_0 = 0;

    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_405 = 405;
    public static final int CODE_406 = 406;

}
