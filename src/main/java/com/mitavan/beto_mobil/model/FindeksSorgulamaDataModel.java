/*
 * Holds a query result as three values: a decisionLevel string, an offerAmount string, and an
 * array of decisionCodes. The getters and setters pass values through without any check.
 */
package com.mitavan.beto_mobil.model;

public class FindeksSorgulamaDataModel {
    String decisionLevel;
    /**
     * offerAmount is text, so it is not parsed or range-checked here.
     */
    String offerAmount;
    String[] decisionCodes;

    public String getDecisionLevel() {
        return decisionLevel;
    }

    public void setDecisionLevel(String decisionLevel) {
        this.decisionLevel = decisionLevel;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    /**
     * Returns the stored array itself rather than a copy, so changing its elements changes this
     * object. The setter likewise keeps the caller's array.
     */
    public String[] getDecisionCodes() {
        return decisionCodes;
    }

    public void setDecisionCodes(String[] decisionCodes) {
        this.decisionCodes = decisionCodes;
    }
}
