/*
 * Backs a list in which each row shows a filter group's name above a grid of that group's values.
 * Rows are recycled through a ViewHolder kept in the view's tag. Each bind gives the row's grid a
 * new FilterItemGridAdapter holding the group's values, the row position and the shared scroll
 * listener.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectProductScrollListener;
import com.valbevo.finance.android.mode.FinanceFilterValue;

import java.util.List;

/**
 * 产品筛选Adapter
 */
public class ProductFilterAdapter extends BaseAdapter {

    private List<FinanceFilterValue> filters;

    private final Context context;

    private FinanceSelectProductScrollListener scrollListener;

    public ProductFilterAdapter(Context context, List<FinanceFilterValue> filters, FinanceSelectProductScrollListener scrollListener) {
        super();
        this.filters = filters;
        this.context = context;
        this.scrollListener = scrollListener;
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller must call notifyDataSetChanged
     * for the list to redraw.
     */
    public void setList(List<FinanceFilterValue> list) {
        this.filters = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before data arrives;
        // getItem and getView still assume the list is non-null.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public FinanceFilterValue getItem(int position) {
        return filters.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.product_filter_list_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTvId);
            viewHolder.filterItemGv = (GridView) convertView.findViewById(R.id.filterItemGvId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FinanceFilterValue value = filters.get(position);
        viewHolder.nameTv.setText(value.getName());

        // A new grid adapter is built on every bind, recycled rows included, so the grid always
        // shows the values for the current position rather than the row's previous group.
        FilterItemGridAdapter gridAdapter = new FilterItemGridAdapter(context, value.getValue(), position, scrollListener);
        viewHolder.filterItemGv.setAdapter(gridAdapter);
        return convertView;
    }

    public class ViewHolder {
        TextView nameTv;
        GridView filterItemGv;
    }

}
