/*
 * Lists bank card records using the address row layout, relabelling its three rows for account
 * holder, card number and bank. getView binds one BankInfo into a recycled row and tags the select
 * and edit controls with the row position and the delete control with the record id. onClick reads
 * those tags back and calls the owning BankInfoActivity to set the default, edit or delete. An
 * is_default value of "1" marks the default card.
 */
package com.valbevo.finance.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BankInfoActivity;
import com.valbevo.finance.android.mode.BankInfo;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

public class BankInfoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * May be null, giving a count of 0; setBankInfos replaces the list without refreshing the
     * view.
     */
    private List<BankInfo> bankInfos;


    /**
     * Holds a row's child views; the field names follow the shared address layout although they
     * show bank data.
     */
    public class ViewHolder {
        TextView nameLable ;
        TextView numberLable ;
        TextView addressLable ;

        TextView name ;
        TextView number ;
        TextView address ;
        View aiiBottomLine;
        View aiiDelete;
        View aiiEdit;
        ImageView aiiIsSelect;
        View aiiIsSelectLL;
    }

    private BankInfoActivity context ;

    public BankInfoAdapter(BankInfoActivity context, List<BankInfo> bankInfos) {

        this.context = context;
        this.bankInfos = bankInfos;
    }

    public void setBankInfos(List<BankInfo> bankInfos) {
        this.bankInfos = bankInfos;
    }

    @Override
    public int getCount() {
        return bankInfos == null ? 0 : bankInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return bankInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder ;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Reuses address_info_item, so its view ids carry address names.
            convertView = LayoutInflater.from(context).inflate(R.layout.address_info_item, null);
            viewHolder.aiiIsSelect = (ImageView) convertView.findViewById(R.id.aiiIsSelect);

            // Each label/value pair is found within its own row container because the inner ids
            // repeat across rows.
            viewHolder.nameLable = (TextView) convertView.findViewById(R.id.addressNameLL).findViewById(R.id.nameItemTvId);
            viewHolder.numberLable = (TextView) convertView.findViewById(R.id.addressNumberLL).findViewById(R.id.nameItemTvId);
            viewHolder.addressLable = (TextView) convertView.findViewById(R.id.addressInfoLL).findViewById(R.id.nameItemTvId);
            viewHolder.name = (TextView) convertView.findViewById(R.id.addressNameLL).findViewById(R.id.rightItemTvId);
            viewHolder.number = (TextView) convertView.findViewById(R.id.addressNumberLL).findViewById(R.id.rightItemTvId);
            viewHolder.address = (TextView) convertView.findViewById(R.id.addressInfoLL).findViewById(R.id.rightItemTvId);

            viewHolder.aiiBottomLine = convertView.findViewById(R.id.aiiBottomLine);
            viewHolder.aiiDelete = convertView.findViewById(R.id.aiiDelete);
            viewHolder.aiiEdit = convertView.findViewById(R.id.aiiEdit);
            viewHolder.aiiIsSelectLL = convertView.findViewById(R.id.aiiIsSelectLL);

            convertView.setTag(viewHolder);

        }else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        BankInfo bankInfo = bankInfos.get(position);

        // Bound on every call so recycled rows get this row's position and id.
        viewHolder.aiiEdit.setOnClickListener(this);
        viewHolder.aiiIsSelectLL.setOnClickListener(this);

        viewHolder.aiiEdit.setTag(position);
        viewHolder.aiiIsSelectLL.setTag(position);

        viewHolder.aiiDelete.setOnClickListener(this);
        // Delete is keyed by the record id, which onClick casts back to String.
        viewHolder.aiiDelete.setTag(bankInfo.getId());

        viewHolder.nameLable.setText("账户名：");
        viewHolder.numberLable.setText("银行卡号：");
        viewHolder.addressLable.setText("开户行：");

        viewHolder.name.setText(bankInfo.getRecipient_name());
        viewHolder.number.setText(bankInfo.getRecipient_bank_account());
        viewHolder.address.setText(bankInfo.getRecipient_bank());

        // The last row has no divider; with 2 cards, only position 1 hides it.
        if (position == getCount() -1) {
            viewHolder.aiiBottomLine.setVisibility(View.GONE);
        }else {
            viewHolder.aiiBottomLine.setVisibility(View.VISIBLE);
        }
        // Only "1" shows the selected icon; any other value shows the normal one.
        if (StringUtils.isEqual(bankInfo.getIs_default() , "1")) {
            viewHolder.aiiIsSelect.setImageResource(R.drawable.notice_select);
        }else {
            viewHolder.aiiIsSelect.setImageResource(R.drawable.people_select_normal);
        }

        viewHolder.aiiIsSelectLL.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.aiiIsSelectLL: {

                int positionSe = (int) view.getTag();

                BankInfo bankInfo = bankInfos.get(positionSe);
                // Only a card flagged "0" changes: it is set to "1" locally and passed to
                // setDefaultBank, while other cards' flags are left as they are here.
                if (StringUtils.isEqual(bankInfo.getIs_default() , "0")) {

                    bankInfo.setIs_default("1");
                    context.setDefaultBank(bankInfo);
                }

                break;
            }
            case R.id.aiiEdit:

                // The position from the tag picks the card handed to the edit screen.
                int position = (int) view.getTag();
                IntentUtils.entryAddBankInfo(this.context, bankInfos.get(position));
                break;
            case R.id.aiiDelete:

                // The id is passed on; the adapter does not remove the row itself.
                String delId = (String) view.getTag();
                context.setDelBank(delId);
                break;
        }
    }
}
