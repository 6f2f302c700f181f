/*
 * Read-only holder of a retailer's name, login id and balance amount, each kept as a string.
 */
package com.info.paywallet.Util.dto;

public class UserListRetailer {
    private String name, loginId, balance_amount;

    public String getName() {
        return name;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getBalance_amount() {
        return balance_amount;
    }
}
