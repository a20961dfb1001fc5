/*
 * Holds string keys for actions, each equal to its constant name.
 */
package com.welvonor.easyshop.applet.action;

public class IActionStrings {

    public static final String SEND_ORDER = "SEND_ORDER";
    public static final String CHECK_OUT = "CHECK_OUT";
}
