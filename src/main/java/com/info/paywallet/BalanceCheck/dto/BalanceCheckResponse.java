/*
 * Carries the prepaid wallet balance as a string and exposes it only through a getter.
 */
package com.info.paywallet.BalanceCheck.dto;

public class BalanceCheckResponse {
    private String prepaidWallet;

    public String getPrepaidWallet() {
        return prepaidWallet;
    }
}
