/*
 * Holds one income tier: an int amount_min and amount_max with a yield_ratio and rate_ratio as
 * doubles, all set together by the constructor and changeable one at a time by the setters.
 * Nothing checks that amount_min is at most amount_max.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppInComeDesc extends FinanceAppBean {
    private static final long serialVersionUID = 1L;

    private int amount_min;
    private int amount_max;
    private double yield_ratio;
    private double rate_ratio;

    /**
     * Takes all four values in declared order; declaring it removes Java's implicit no-argument
     * constructor.
     */
    public FinanceAppInComeDesc(int amount_min, int amount_max, double yield_ratio, double rate_ratio) {
        this.amount_min = amount_min;
        this.amount_max = amount_max;
        this.yield_ratio = yield_ratio;
        this.rate_ratio = rate_ratio;
    }

    public int getAmount_min() {
        return amount_min;
    }

    public void setAmount_min(int amount_min) {
        this.amount_min = amount_min;
    }

    public int getAmount_max() {
        return amount_max;
    }

    public void setAmount_max(int amount_max) {
        this.amount_max = amount_max;
    }

    public double getYield_ratio() {
        return yield_ratio;
    }

    public void setYield_ratio(double yield_ratio) {
        this.yield_ratio = yield_ratio;
    }

    public double getRate_ratio() {
        return rate_ratio;
    }

    public void setRate_ratio(double rate_ratio) {
        this.rate_ratio = rate_ratio;
    }
}
