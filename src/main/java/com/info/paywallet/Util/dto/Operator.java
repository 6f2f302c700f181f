package com.info.paywallet.Util.dto;

public class Operator {
    private String OPNAME, OPCODE, TYPE, ROFFER;
    private int OPID;
    private String[] OPTIONAL;

    public String getOPNAME() {
        return OPNAME;
    }

    public int getOPID() {
        return OPID;
    }

    public String getOPCODE() {
        return OPCODE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getROFFER() {
        return ROFFER;
    }

    /** The label of extra field i, "" when the operator asks for fewer fields. */
    public String getOptional(int i) {
        return OPTIONAL != null && i < OPTIONAL.length ? OPTIONAL[i] : "";
    }
}
