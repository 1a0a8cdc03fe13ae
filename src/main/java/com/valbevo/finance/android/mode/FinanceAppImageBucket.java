/*
 * Groups image items under a bucket name; count starts at 0, set apart from imageList.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

public class FinanceAppImageBucket {
    public int count = 0;

    public String bucketName;

    public List<FinanceAppImageItem> imageList;
}
