/*
 * Singleton holding the server base URL and the preference file and key names that screens share
 * when they store and read data. The fields are public and not final, so any code can reassign
 * them at run time.
 */
package com.info.paywallet.Util;

public enum ApplicationConstant {
    INSTANCE;

    /**
     * Paths such as "login" are appended directly, so the trailing slash is needed.
     */
    public String baseUrl = "http://127.0.0.1:8089/";
    public String prefNamePref = "prefNamePref";
    public String prefNameLoginPref = "prefNameLoginPref";
    public String balancePref = "balancePref";
    public String operatorListPref = "operatorListPref";
    public String roleId = "roleId";
    public String userId = "userId";
    public String UPassword = "UPassword";
    public String supportEmail = "supportEmail";
    public String supportNumber = "supportNumber";
    public String icon = "icon";
}
