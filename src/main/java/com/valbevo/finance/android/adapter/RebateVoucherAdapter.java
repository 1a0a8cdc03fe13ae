/*
 * Lists interest-rebate vouchers, showing each one's amount, type, applicable product, validity
 * and status text. Vouchers flagged as unclaimed get a translucent overlay with a claim deadline.
 * The voucher whose id equals currentRebate's is marked with a check image. Rows are recycled
 * through a ViewHolder, so every bind sets the visibility of both the overlay and the check.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SpannableStringUtils;

import java.util.List;

/**
 * 返息券Adapter
 */
public class RebateVoucherAdapter extends BaseAdapter {

    private List<FinanceAppRebate> rebates;

    private final Context context;

    /**
     * Voucher currently chosen, compared by voucher id; null means nothing is selected and no row
     * shows the check.
     */
    private FinanceAppRebate currentRebate;

    public RebateVoucherAdapter(Context context, List<FinanceAppRebate> rebates, FinanceAppRebate currentRebate) {
        super();
        this.rebates = rebates;
        this.context = context;
        this.currentRebate = currentRebate;
    }

    public void setList(List<FinanceAppRebate> list) {
        this.rebates = list;
    }

    @Override
    public int getCount() {
        return rebates == null ? 0 : rebates.size();
    }

    @Override
    public FinanceAppRebate getItem(int position) {
        return rebates.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.rebate_voucher_list_item, null);
            viewHolder.getTypeRl = convertView.findViewById(R.id.getTypeRlId);
            viewHolder.expiryDateTv = (TextView) convertView.findViewById(R.id.expiryDateTvId);
            viewHolder.rebateMoneyTv = (TextView) convertView.findViewById(R.id.rebateMoneyTvId);
            viewHolder.rebateTypeTv = (TextView) convertView.findViewById(R.id.rebateTypeTvId);
            viewHolder.productNameTv = (TextView) convertView.findViewById(R.id.productNameTvId);
            viewHolder.validityTv = (TextView) convertView.findViewById(R.id.validityTvId);
            viewHolder.userStateTv = (TextView) convertView.findViewById(R.id.userStateTvId);
            viewHolder.isSelectedIv = (ImageView) convertView.findViewById(R.id.isSelectedIvId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FinanceAppRebate rebate = rebates.get(position);

        // Only is_unclaimed equal to 1 shows the overlay; any other value hides it, which also
        // clears the overlay from a recycled row.
        if (rebate.getIs_unclaimed() == 1) {
            viewHolder.getTypeRl.setVisibility(View.VISIBLE);
            // Drawable alpha ranges from 0 to 255, so 100 makes the overlay background about 39%
            // opaque.
            viewHolder.getTypeRl.getBackground().setAlpha(100);
            // The deadline is shown as the "截止：" prefix followed by get_expire as it stands, with
            // no date formatting here.
            viewHolder.expiryDateTv.setText("截止：" + rebate.getGet_expire());
        } else {
            viewHolder.getTypeRl.setVisibility(View.GONE);
        }

        // For example, a par value of "50" shows as "￥" at normal size followed by "50" at double
        // size, both in blue.
        viewHolder.rebateMoneyTv.setText(rebateVoucherSpannableString("￥", rebate.getPar_value()));
        viewHolder.rebateTypeTv.setText(rebate.getType());
        viewHolder.productNameTv.setText(rebate.getSuit_in());
        viewHolder.validityTv.setText(rebate.getExpire());
        viewHolder.userStateTv.setText(rebate.getStatus_string());

        //是否选择了加息券
        if (currentRebate != null && currentRebate.getVoucher_id() == rebate.getVoucher_id()) {
            viewHolder.isSelectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isSelectedIv.setVisibility(View.GONE);
        }


        return convertView;
    }

    public class ViewHolder {
        View getTypeRl;
        TextView expiryDateTv;
        TextView rebateMoneyTv;
        TextView rebateTypeTv;
        TextView productNameTv;
        TextView validityTv;
        TextView userStateTv;
        ImageView isSelectedIv;
    }

    /**
     * 返回券面金额的着色文字，第二段文字放大两倍
     */
    public SpannableStringBuilder rebateVoucherSpannableString(String text1, String text2) {
        SpannableStringUtils.SpanText span1 = new SpannableStringUtils.SpanText(text1, GlobalUtils.getColorById(R.color.finance_blue), 1.0f);
        SpannableStringUtils.SpanText span2 = new SpannableStringUtils.SpanText(text2, GlobalUtils.getColorById(R.color.finance_blue), 2.0f);
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.makeSpannableString(span1, span2);
        return spannableStringBuilder;
    }

}
