/*
 * Carries one path string in a public field that the constructor sets.
 */
package com.dorbevan.android.yunpay.event;

public class RouterEvent {
    public String path;

    public RouterEvent(String path) {
        this.path = path;
    }
}
