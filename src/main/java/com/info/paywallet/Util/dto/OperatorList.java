/*
 * Filters the held operators into a new list whose TYPE matches the requested type, ignoring case,
 * so getPrepaidOperator also picks up "PREPAID" or "prepaid" entries.
 */
package com.info.paywallet.Util.dto;

import java.util.ArrayList;

public class OperatorList {
    private ArrayList<Operator> list;

    public ArrayList<Operator> getOperators(String type) {
        ArrayList<Operator> operators = new ArrayList<>();
        for (Operator operator : list) {
            if (operator.getTYPE().equalsIgnoreCase(type)) {
                operators.add(operator);
            }
        }
        return operators;
    }

    public ArrayList<Operator> getPrepaidOperator() {
        return getOperators("Prepaid");
    }
}
