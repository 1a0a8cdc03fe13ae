/*
 * Lets the user pick phone numbers from the device contacts and hands them back to the screen that
 * opened it. onCreate reads every phone row of the contacts provider, sorted by display name, into
 * contacts as name/number pairs and binds them to the list. A row tap toggles that row's number in
 * selected and redraws the list, so each check box follows selected. The confirm button only
 * writes the temp data when at least one number is chosen, then closes in either case.
 */
package com.valbevo.finance.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人: the checked numbers go back to DevelopDispalyActivity, comma separated, through
 * MemoryCache's temp data.
 */
public class DevelopContactListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Each entry is {display name, cleaned number}; the adapter and onItemClick both index it by
	 * list position.
	 */
	private final List<String[]> contacts = new ArrayList<String[]>();
	/**
	 * Holds numbers, not positions, so two contacts sharing one number are checked and unchecked
	 * together; a number is never held twice because onItemClick removes before it adds.
	 */
	private final List<String> selected = new ArrayList<String>();
	private ContactAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_view);
		setTitleName("选择联系人");
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Spaces and dashes are dropped, e.g. "138 0013-8000" becomes "13800138000".
				contacts.add(new String[] { cursor.getString(0), cursor.getString(1).replaceAll("[\\s-]", "") });
			}
			cursor.close();
		}
		ListView contactLv = (ListView) findViewById(R.id.contact_list);
		adapter = new ContactAdapter();
		contactLv.setAdapter(adapter);
		contactLv.setOnItemClickListener(this);
		findViewById(R.id.sureTvId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen the temp data is not written, so the caller's onResume finds
				// no new string from this visit.
				if (selected.size() > 0) {
					StringBuilder mobiles = new StringBuilder();
					for (String mobile : selected) {
						// The separator goes in only once the builder has content, e.g. selected
						// ["13800138000", "13900139000"] gives "13800138000,13900139000" with no
						// leading comma.
						mobiles.append(mobiles.length() > 0 ? "," : "").append(mobile);
					}
					MemoryCache.getInstance().setmTempData(mobiles.toString());
				}
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String mobile = contacts.get(position)[1];
		// remove returns false when the number was not chosen yet, so the first tap adds it and
		// the next tap takes it out again.
		if (!selected.remove(mobile)) {
			selected.add(mobile);
		}
		// Redrawing makes getView read selected again for every visible check box.
		adapter.notifyDataSetChanged();
	}

	private class ContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(DevelopContactListActivity.this).inflate(R.layout.contact_list_item, parent, false);
				viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
				viewHolder.numberTv = (TextView) convertView.findViewById(R.id.number);
				viewHolder.selectCB = (CheckBox) convertView.findViewById(R.id.selectCBId);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String[] contact = contacts.get(position);
			viewHolder.nameTv.setText(contact[0]);
			viewHolder.numberTv.setText(contact[1]);
			// The check box is set on every bind from selected, so a recycled row never keeps the
			// state of the contact it showed before.
			viewHolder.selectCB.setChecked(selected.contains(contact[1]));
			return convertView;
		}

		public class ViewHolder {
			TextView nameTv;
			TextView numberTv;
			CheckBox selectCB;
		}
	}
}
