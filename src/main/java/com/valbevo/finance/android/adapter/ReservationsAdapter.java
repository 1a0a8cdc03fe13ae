/*
 * Lists reservation orders, showing product, time, customer and amount, plus an action label whose
 * text, colour, background and click handling depend on the order status. Status 10 gives a blue
 * outlined "报单" label that opens the declaration screen for that order through IntentUtils.
 * Statuses 2 and 11, -1 and 12 give grey labels with no background and no click handler. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.valbevo.finance.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.utils.IntentUtils;

import java.util.List;

/**
 * 预约Adapter
 */
public class ReservationsAdapter extends BaseAdapter {

    private List<FinanceAppFollowOrder> orders;

    /**
     * An Activity rather than a plain Context, because it is handed to
     * IntentUtils.entryDeclaration and also used to look up colours.
     */
    private final Activity context;

    public ReservationsAdapter(Activity context, List<FinanceAppFollowOrder> orders) {
        super();
        this.orders = orders;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<FinanceAppFollowOrder> list) {
        this.orders = list;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reservation_list_item, null);
            viewHolder.productNameTv = (TextView) convertView.findViewById(R.id.productNameTvId);
            viewHolder.reservationTimeTv = (TextView) convertView.findViewById(R.id.reservationTimeTvId);
            viewHolder.custormNameTv = (TextView) convertView.findViewById(R.id.custormNameTvId);
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTvId);
            viewHolder.vdeclarationTv = (TextView) convertView.findViewById(R.id.vdeclarationTvId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listener below can capture the order bound to this
        // row.
        final FinanceAppFollowOrder followOrder = orders.get(position);

        viewHolder.productNameTv.setText(followOrder.getProduct_name());
        viewHolder.reservationTimeTv.setText(followOrder.getCreated_at());
        viewHolder.custormNameTv.setText(followOrder.getCustomer_name());
        viewHolder.moneyTv.setText(followOrder.getSubscription_amount());

        //预约
        if (followOrder.getOrders_status() == 10) {
            // The status-10 branch is the only one that sets a background and a click listener.
            viewHolder.vdeclarationTv.setText("报单");
            viewHolder.vdeclarationTv.setTextColor(context.getResources().getColor(R.color.finance_blue));
            viewHolder.vdeclarationTv.setBackgroundResource(R.drawable.finance_blue_circle_line);
            viewHolder.vdeclarationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入报单
                    IntentUtils.entryDeclaration(context, followOrder, false);
                }
            });
        } else if (followOrder.getOrders_status() == 2 || followOrder.getOrders_status() == 11) {
            //审核中
            viewHolder.vdeclarationTv.setOnClickListener(null);
            viewHolder.vdeclarationTv.setBackgroundResource(0);
            viewHolder.vdeclarationTv.setText("审核中");
            viewHolder.vdeclarationTv.setTextColor(context.getResources().getColor(R.color.font_gray));
        } else if (followOrder.getOrders_status() == -1) {
            //取消
            viewHolder.vdeclarationTv.setOnClickListener(null);
            viewHolder.vdeclarationTv.setBackgroundResource(0);
            viewHolder.vdeclarationTv.setText("取消");
            viewHolder.vdeclarationTv.setTextColor(context.getResources().getColor(R.color.font_gray));
        } else if (followOrder.getOrders_status() == 12) {
            //预约失败
            viewHolder.vdeclarationTv.setOnClickListener(null);
            viewHolder.vdeclarationTv.setBackgroundResource(0);
            viewHolder.vdeclarationTv.setText("预约失败");
            viewHolder.vdeclarationTv.setTextColor(context.getResources().getColor(R.color.font_gray));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView productNameTv;
        TextView reservationTimeTv;
        TextView custormNameTv;
        TextView moneyTv;
        TextView vdeclarationTv;
    }

}
