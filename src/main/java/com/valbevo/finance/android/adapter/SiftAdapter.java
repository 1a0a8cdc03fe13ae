/*
 * One adapter serves two lists, and the constructor used decides which one is active. Mode 0 shows
 * filter values and marks the chosen row with a white background while the rest get the f3 colour.
 * Mode 1 shows filter items and marks the chosen row with green text while the rest are black.
 * chooseIndex is public and read on every bind, so callers change it and then refresh the list.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceFilterItem;
import com.valbevo.finance.android.mode.FinanceFilterValue;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.ArrayList;

public class SiftAdapter extends BaseAdapter {

    private ArrayList<FinanceFilterValue> lists;
    public ArrayList<FinanceFilterItem> items;
    private Context context;
    private int showType;
    /**
     * Position to highlight. The mode-0 constructor never sets it, so it starts at 0 there. A
     * negative or out-of-range value highlights no row.
     */
    public int chooseIndex;

    public SiftAdapter(Context cnt, ArrayList<FinanceFilterValue> list) {
        context = cnt;
        lists = list;
        // In mode 0 only lists is set and items stays null; mode 1 is the reverse.
        showType = 0;
    }

    public SiftAdapter(Context cnt, ArrayList<FinanceFilterItem> items, int chooseIndex) {
        context = cnt;
        this.items = items;
        showType = 1;
        this.chooseIndex = chooseIndex;
    }

    @Override
    public int getCount() {
        // Neither list is null-checked, so the list for the active mode must be non-null.
        return showType == 0 ? lists.size() : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object because the two modes hold different element types; callers must cast
        // according to the constructor they used.
        return showType == 0 ? lists.get(position) : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sift_item, parent, false);
            viewHolder.tvValue = (TextView) convertView.findViewById(R.id.tvSift);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (showType == 0) {
            viewHolder.tvValue.setText(lists.get(position).getName());
            // Mode 0 changes only the background and mode 1 changes only the text colour. Each
            // branch sets its attribute on every bind, so recycled rows within one adapter never
            // keep a stale highlight.
            if (chooseIndex == position) {
                viewHolder.tvValue.setBackgroundColor(GlobalUtils.getColorById(android.R.color.white));
            } else {
                viewHolder.tvValue.setBackgroundColor(GlobalUtils.getColorById(R.color.f3));
            }
        } else {
            viewHolder.tvValue.setText(items.get(position).getName());
            if (chooseIndex == position) {
                viewHolder.tvValue.setTextColor(GlobalUtils.getColorById(R.color.font_green));
            } else {
                viewHolder.tvValue.setTextColor(GlobalUtils.getColorById(R.color.font_black));
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvValue;
    }

}
