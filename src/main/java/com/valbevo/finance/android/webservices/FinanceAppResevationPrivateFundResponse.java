/*
 * Response to the private-fund reservation call; its public result field holds the returned
 * FinanceAppFollowOrder.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

public class FinanceAppResevationPrivateFundResponse extends FinanceAppApiResponse {

    private static final long serialVersionUID = 1L;
    public FinanceAppFollowOrder result;
}
