/*
 * Feeds a list view with a table of subscription tiers, one row per FinanceAppInComeDesc, showing
 * an amount range, an expected yield percentage and a rate percentage. getView inflates
 * income_desc_item only when no recycled row is supplied and caches its three text views in a
 * ViewHolder tag. Row 0 is drawn as a gray header rather than as data, so the list's first element
 * only reserves that slot.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppInComeDesc;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

public class IncomeDescAdapter extends BaseAdapter {

    /**
     * The list is held by reference; setList swaps it without calling notifyDataSetChanged, so
     * callers must do that for the view to refresh.
     */
    private List<FinanceAppInComeDesc> inComeDescs;
    private final Context              context;

    public IncomeDescAdapter(Context context,List<FinanceAppInComeDesc> inComeDescs){
        this.inComeDescs = inComeDescs;
        this.context = context;
    }
    public void setList(List<FinanceAppInComeDesc> inComeDescs){
        this.inComeDescs = inComeDescs;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for positions in it.
        return inComeDescs == null ? 0 : inComeDescs.size();
    }

    @Override
    public FinanceAppInComeDesc getItem(int position) {
        return inComeDescs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.income_desc_item, null);
            viewHolder.moneyTvIdTv = (TextView) convertView.findViewById(R.id.moneyTvIdTvId);
            viewHolder.incomeTvIdTv = (TextView) convertView.findViewById(R.id.incomeTvIdTvId);
            viewHolder.rateTv = (TextView) convertView.findViewById(R.id.rateTvId);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        FinanceAppInComeDesc financeAppInComeDesc = inComeDescs.get(position);
        // Position 0 always shows the fixed column labels in gray; the element fetched at that
        // index is not displayed.
        if (position == 0) {
            viewHolder.moneyTvIdTv.setText("认购金额（万元）");
            viewHolder.moneyTvIdTv.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
            viewHolder.incomeTvIdTv.setText("预期收益");
            viewHolder.incomeTvIdTv.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
            viewHolder.rateTv.setText("费率");
            viewHolder.rateTv.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
        } else {
            // An amount_max of -1 marks an open-ended top tier, shown as the formatted minimum
            // plus a suffix; any other max gives "min-max", e.g. 50 and 100 each passed through
            // moneyDetailConvert and joined by a hyphen.
            if (-1 == financeAppInComeDesc.getAmount_max()) {
                viewHolder.moneyTvIdTv.setText(GlobalUtils.moneyDetailConvert(financeAppInComeDesc.getAmount_min()) + "以上");
            } else {
                viewHolder.moneyTvIdTv.setText(GlobalUtils.moneyDetailConvert(financeAppInComeDesc.getAmount_min()) + "-" + GlobalUtils.moneyDetailConvert(financeAppInComeDesc.getAmount_max()));
            }
            // Every branch resets both text and color on all three views, so a recycled header row
            // does not carry gray styling into a data row or the reverse.
            viewHolder.moneyTvIdTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
            viewHolder.incomeTvIdTv.setText(GlobalUtils.doubleToString(financeAppInComeDesc.getYield_ratio(), "%"));
            viewHolder.incomeTvIdTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
            viewHolder.rateTv.setText(GlobalUtils.doubleToString(financeAppInComeDesc.getRate_ratio(), "%"));
            viewHolder.rateTv.setTextColor(GlobalUtils.getColorById(R.color.finance_red));
        }
        return convertView;
    }

    /**
     * Stored as the row's tag so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        TextView moneyTvIdTv;
        TextView incomeTvIdTv;
        TextView rateTv;
    }
}
