/*
 * Binds FinanceAppFollowOrder records to list rows, one row per order, showing product name,
 * creation time, customer name, paid amount and a status label. getView inflates
 * my_business_list_item only when no recycled view is supplied and keeps its five text views in a
 * ViewHolder stored as the row tag. The order list is held by reference and replaced by setList,
 * which does not notify the list view, so callers must call notifyDataSetChanged themselves.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

import java.util.List;

public class MyBusinessAdapter extends BaseAdapter {

    private List<FinanceAppFollowOrder> orders;
    private final Context               context;

    public MyBusinessAdapter(Context context,List<FinanceAppFollowOrder> orders){
        this.orders = orders;
        this.context = context;
    }
    public void setList(List<FinanceAppFollowOrder> orders){
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so the unguarded orders.get calls below are not reached.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public FinanceAppFollowOrder getItem(int position) {
        return orders.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.my_business_list_item, null);
            viewHolder.productNameTv = (TextView) convertView.findViewById(R.id.productNameTvId);
            viewHolder.reservationTimeTv = (TextView) convertView.findViewById(R.id.reservationTimeTvId);
            viewHolder.custormNameTv = (TextView) convertView.findViewById(R.id.custormNameTvId);
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTvId);
            viewHolder.orderStateTv = (TextView) convertView.findViewById(R.id.orderStateTvId);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        FinanceAppFollowOrder order = orders.get(position);
        // The four text fields are copied straight from the order with no formatting; the creation
        // time is shown exactly as the string getCreated_at returns.
        viewHolder.productNameTv.setText(order.getProduct_name());
        viewHolder.reservationTimeTv.setText(order.getCreated_at());
        viewHolder.custormNameTv.setText(order.getCustomer_name());
        viewHolder.moneyTv.setText(order.getPaid_amount());
        // Codes 5 and 9 both map to the same label. A code not listed here clears the label.
        if (3 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("审核通过");
        } else if (4 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("审核失败");
        } else if (5 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("已返佣");
        } else if (6 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("审核中");
        } else if (7 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("项目成立");
        } else if (9 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("已返佣");
        } else if (13 == order.getOrders_status()) {
            viewHolder.orderStateTv.setText("撤销");
        } else {
            // Clearing matters because the row may be recycled and would otherwise keep the
            // previous order's status text.
            viewHolder.orderStateTv.setText("");
        }
        return convertView;
    }

    /**
     * Holds the five looked-up text views so a recycled row skips findViewById.
     */
    public class ViewHolder{
        TextView productNameTv;
        TextView reservationTimeTv;
        TextView custormNameTv;
        TextView moneyTv;
        TextView orderStateTv;
    }
}
