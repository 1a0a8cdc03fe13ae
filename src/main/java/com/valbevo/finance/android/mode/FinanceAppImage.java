/*
 * Holds an image's small and big strings, img_md5 and orders_source_id; the only constructor sets
 * the last two, leaving small and big null.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppImage extends FinanceAppBean {
    private static final long serialVersionUID = 1L;

    public String small;

    public String big;

    public String img_md5;

    public int orders_source_id;

    public FinanceAppImage(String img_md5,int orders_source_id) {
        this.img_md5 = img_md5;
        this.orders_source_id = orders_source_id;
    }
}
