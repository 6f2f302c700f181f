/*
 * Wraps the report rows that the server returns under the JSON key "list".
 */
package com.info.paywallet.RechargeReport.dto;

import java.util.ArrayList;

public class RechargeReportResponse {
    private ArrayList<RechargeStatus> list;

    public ArrayList<RechargeStatus> getList() {
        return list;
    }
}
