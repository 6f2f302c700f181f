/*
 * An event posted on the bus with two strings. Senders differ in which slot holds the tag:
 * "planSelected" goes in message, while "rechargeAmount" goes in from.
 */
package com.info.paywallet.Util;

public class ActivityActivityMessage {
    private String message;
    private String from;

    public ActivityActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }
}
