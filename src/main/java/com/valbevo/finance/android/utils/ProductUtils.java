/*
 * Classifies a product as a private fund and picks its effective ID, falling back from product_id
 * to id when product_id is 0.
 */
package com.valbevo.finance.android.utils;

import com.valbevo.finance.android.mode.FinanceAppProduct;

public class ProductUtils {
    public static boolean isPrivateFundProduct(FinanceAppProduct product) {
        boolean isPrivateFund = false;
        if (product.getFocus_type() == 1) {
            isPrivateFund = false;
        } else if (product.getFocus_type() == 2) {
            isPrivateFund = true;
        }else {
            // Without a focus_type of 1 or 2, the ID decides: product_id 0 with id 12000000 gives
            // true, and product_id 500 gives false.
            int productID = product.getProduct_id();
            if (productID ==0){
                productID = product.getId();
            }
            if (productID >= 10000000) {
                isPrivateFund = true;
            }
        }

        return isPrivateFund;
    }

    public static int getProductId(FinanceAppProduct product) {
        int id = product.getProduct_id();
        if (id == 0) {
            id = product.getId();
        }
        return id;
    }
}
