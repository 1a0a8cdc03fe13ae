/*
 * Shows ContractAddress rows in a list and turns taps on each row's select, edit and delete
 * controls into calls on the owning AddressInfoActivity. getView binds one address into a recycled
 * row and tags each control with what onClick needs: the row position for select and edit, the
 * address id for delete. An is_default value of "1" marks the default address. The adapter changes
 * that flag locally and leaves saving and deleting to the activity.
 */
package com.valbevo.finance.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.AddressInfoActivity;
import com.valbevo.finance.android.mode.ContractAddress;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

public class AddressInfoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * May be null, in which case getCount reports 0; setAddresses swaps the list without
     * notifying, so the caller must call notifyDataSetChanged.
     */
    private List<ContractAddress> addresses;

    /**
     * Caches a row's child views so recycled rows skip findViewById; stored as the row's tag.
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

    private AddressInfoActivity context ;

    public AddressInfoAdapter(AddressInfoActivity context, List<ContractAddress> addresses) {

        this.context = context;
        this.addresses = addresses;
    }

    public void setAddresses(List<ContractAddress> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder ;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.address_info_item, null);
            viewHolder.aiiIsSelect = (ImageView) convertView.findViewById(R.id.aiiIsSelect);
            // The item layout has three identical label/value rows, so each child is looked up
            // inside its own container because the inner ids repeat.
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

        ContractAddress address = addresses.get(position);

        // Listeners and tags are set on every bind, not only on inflate, so a recycled row always
        // points at its current position and address.
        viewHolder.aiiEdit.setOnClickListener(this);
        viewHolder.aiiEdit.setTag(position);
        viewHolder.aiiIsSelectLL.setOnClickListener(this);
        viewHolder.aiiIsSelectLL.setTag(position);

        viewHolder.aiiDelete.setOnClickListener(this);
        // 删除和地址ID绑定
        viewHolder.aiiDelete.setTag(address.getId());

        viewHolder.nameLable.setText("收件人：");
        viewHolder.numberLable.setText("联系方式：");
        viewHolder.addressLable.setText("地址：");

        viewHolder.name.setText(address.getName());
        viewHolder.number.setText(address.getContact());
        viewHolder.address.setText(address.getAddress());

        // Only the last row hides its divider; with 3 addresses, position 2 has no bottom line.
        if (position == getCount() -1) {
            viewHolder.aiiBottomLine.setVisibility(View.GONE);
        }else {
            viewHolder.aiiBottomLine.setVisibility(View.VISIBLE);
        }
        // Any is_default value other than "1" shows the unselected icon.
        if (StringUtils.isEqual(address.getIs_default() , "1")) {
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
                // The tag is the row position set in getView, unboxed to int.
                int positionSe = (int) view.getTag();
                ContractAddress address = addresses.get(positionSe);
                // Acts only on a row flagged exactly "0": it becomes "1" and the activity is told;
                // other rows keep their flags here, and a row already at "1" is ignored.
                if (StringUtils.isEqual(address.getIs_default() , "0")) {

                    address.setIs_default("1");
                    context.setDefaultAddress(address);
                }

                break;
            }
            case R.id.aiiEdit: {
                int position = (int) view.getTag();
                IntentUtils.entryAddAddressInfo(this.context, addresses.get(position));
                break;
            }
            case R.id.aiiDelete: {
                // The tag is the address id, not a position, so the activity deletes by id.
                String delId = (String) view.getTag();
                context.setDelAddress(delId);
                break;
            }
        }
    }
}
