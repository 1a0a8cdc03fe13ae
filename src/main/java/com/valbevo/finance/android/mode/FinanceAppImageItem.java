/*
 * Holds one image's id, thumbnail path and full path, plus a selection flag starting false.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppImageItem extends FinanceAppBean {
    private static final long serialVersionUID = 1L;

    public String imageId;

    public String thumbnailPath;

    public String imagePath;

    public boolean isSelected = false;
}
