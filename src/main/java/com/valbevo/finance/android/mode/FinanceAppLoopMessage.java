/*
 * Adds no members to FinanceAppBean besides its own serialVersionUID.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppLoopMessage extends FinanceAppBean {
    private static final long serialVersionUID = 1L;
}
