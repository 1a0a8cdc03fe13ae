/*
 * Lists the sort options and marks the one whose name equals selectStr with a visible check icon
 * and blue text. Every other row gets a hidden icon and black text. The selection is fixed when
 * the adapter is constructed, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceSort;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/**
 * 产品排序Adapter
 */
public class ProductSortAdapter extends BaseAdapter {

    private List<FinanceSort> productSorts;

    private final Context context;

    /**
     * Name of the selected option, matched with equals against each sort's name. Two options
     * sharing that name would both show as selected, and null matches none.
     */
    private String selectStr;

    private FinanceSelectScrollListener followOnClickListener;

    public ProductSortAdapter(Context context, List<FinanceSort> productSorts, FinanceSelectScrollListener followOnClickListener, String selectStr) {
        super();
        this.productSorts = productSorts;
        this.context = context;
        this.selectStr = selectStr;
        this.followOnClickListener = followOnClickListener;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<FinanceSort> list) {
        this.productSorts = list;
    }


    @Override
    public int getCount() {
        return productSorts == null ? 0 : productSorts.size();
    }

    @Override
    public FinanceSort getItem(int position) {
        return productSorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the row keeps the layout
            // params from its XML while the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.product_sort_item, parent, false);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTvId);
            viewHolder.isSelectIv = (ImageView) convertView.findViewById(R.id.isSelectIvId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FinanceSort sort = productSorts.get(position);
        viewHolder.nameTv.setText(sort.getName());
        // Both branches set the icon and the color because a recycled row may still carry the
        // previous item's state. sort.getName() must not be null, or this call throws.
        if (sort.getName().equals(selectStr)) {
            viewHolder.isSelectIv.setVisibility(View.VISIBLE);
            viewHolder.nameTv.setTextColor(GlobalUtils.getColorById(R.color.finance_blue));
        } else {
            viewHolder.isSelectIv.setVisibility(View.GONE);
            viewHolder.nameTv.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView nameTv;
        ImageView isSelectIv;
    }

}
