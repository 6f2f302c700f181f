/*
 * One report row as the server sends it. Gson fills a field only when the field name, including
 * its case, equals the JSON key, which is why Status keeps its capital S. Every value, amounts and
 * dates included, is kept as text.
 */
package com.info.paywallet.RechargeReport.dto;

public class RechargeStatus {
    private String TID, OPID, BALAMT, AMOUNT, RDATE, OPNAME, RECHARGENO, Status, ICON, DISPUTE;

    public String getTID() {
        return TID;
    }

    public String getOPID() {
        return OPID;
    }

    public String getBALAMT() {
        return BALAMT;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public String getRDATE() {
        return RDATE;
    }

    public String getOPNAME() {
        return OPNAME;
    }

    public String getRECHARGENO() {
        return RECHARGENO;
    }

    public String getStatus() {
        return Status;
    }

    public String getICON() {
        return ICON;
    }

    public String getDISPUTE() {
        return DISPUTE;
    }
}
