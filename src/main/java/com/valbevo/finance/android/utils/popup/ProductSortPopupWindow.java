/*
 * Drop-down list of sort options anchored under a text view. Picking an entry writes its name into
 * that view, reports the entry's position to the listener and closes the list. Closing the list by
 * any path restores the down-arrow icon on the view.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ProductSortAdapter;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceSort;

import java.util.List;

public class ProductSortPopupWindow implements AdapterView.OnItemClickListener {

    private FinanceSelectScrollListener selectScrollListener;
    private PopupWindow popupWindow;
    private TextView sortTv;

    public ProductSortPopupWindow(Activity context, final TextView sortTv, FinanceSelectScrollListener selectScrollListener, List<FinanceSort> productSorts) {
        // With null or empty options the constructor stops here and leaves popupWindow null, so
        // showAsDropDown and isShow need a non-empty list.
        if (null == productSorts || productSorts.size() == 0) {
            return;
        }
        this.sortTv = sortTv;
        this.selectScrollListener = selectScrollListener;
        View view = LayoutInflater.from(context).inflate(R.layout.product_sort_drop_menu, null);
        // A tap on the full-screen root outside the list closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView sortLv = (ListView) view.findViewById(R.id.sortLvId);
        sortLv.setOnItemClickListener(this);
        // The adapter receives the current text of sortTv, the name of the sort now chosen.
        ProductSortAdapter sortAdapter = new ProductSortAdapter(context, productSorts, selectScrollListener, sortTv.getText().toString());
        sortLv.setAdapter(sortAdapter);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Setting a background, even one built from a null bitmap, is what lets outside touches
        // close the window together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_sort_down, 0);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }


    public void showAsDropDown() {
        popupWindow.showAsDropDown(sortTv);
        popupWindow.update();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FinanceSort productSort = (FinanceSort) parent.getItemAtPosition(position);
        sortTv.setText(productSort.getName());
        // The listener receives the list position, not any id from FinanceSort.
        selectScrollListener.selectType(position);
        popupWindow.dismiss();
    }
}
