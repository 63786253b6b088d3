/*
 * Carries one role string in a public field that the constructor sets.
 */
package com.dorbevan.android.yunpay.event;

public class RoleEvent {
    public String role;

    public RoleEvent(String role) {
        this.role = role;
    }

}
