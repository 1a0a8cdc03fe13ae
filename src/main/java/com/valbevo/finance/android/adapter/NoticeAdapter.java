/*
 * Shows a list of Notice messages with an edit mode in which rows can be ticked for batch actions.
 * The selection lives in selectPo as notice ids in string form: taps on a row's icon toggle it,
 * setState with isAllSel fills it with every id, getSelect exports it as a comma list, and
 * deleteSuccess or readSuccess apply it to the notices. Each row's text is assembled from mixed
 * content pieces into colored spans, with a dot for unread notices. setState does not redraw by
 * itself, and binding rows outside edit mode drops the selection.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.StringMap;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.Notice;
import com.valbevo.finance.android.mode.NoticeContent;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Notice> notices;
    private Context context;
    private boolean isEdit = false;
    private boolean isAllSel = false;

    /**
     * Ids are built with getNotice_id() + "" everywhere, so contains and remove match the same
     * string form.
     */
    private List<String> selectPo = new ArrayList<>();

    public NoticeAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    /**
     * With isAllSel true the selection is replaced by every current notice id; with false the
     * existing selection is left untouched.
     */
    public void setState(boolean isEdit, boolean isAllSel) {
        this.isEdit = isEdit;
        this.isAllSel = isAllSel;
        if (isAllSel) {
            allSelect();
        }
    }

    /**
     * Returns null when nothing is selected, otherwise the ids joined by commas with no trailing
     * comma, e.g. a selection of "3" and "7" gives "3,7".
     */
    public String getSelect() {
        String ids = null;
        if (selectPo.size() <= 0) {
            return ids;
        } else {
            ids = "";
        }
        for (int i = 0; i < selectPo.size(); i++) {
            ids += selectPo.get(i);
            if (i < selectPo.size() - 1) {
                ids += ",";
            }
        }

        return ids;
    }

    public void clearSelect() {
        selectPo.clear();
    }

    private void allSelect() {
        clearSelect();
        for (int i = 0; i < notices.size(); i++) {
            selectPo.add(notices.get(i).getNotice_id() + "");
        }
    }

    /**
     * Removes each notice whose id is selected, through the iterator so the list can change during
     * the loop, then empties the selection; the caller's list is modified in place, and nothing
     * happens when the selection is empty.
     */
    public void deleteSuccess() {
        if (selectPo.size() > 0) {
            Iterator<Notice> iter = notices.iterator();
            while (iter.hasNext()) {
                Notice notice = iter.next();
                if (selectPo.contains(notice.getNotice_id() + "")) {
                    iter.remove();
                }
            }
            clearSelect();
        }
    }

    /**
     * Sets read to 1 on each selected notice but, unlike deleteSuccess, keeps the selection.
     */
    public void readSuccess() {
        for (int i = 0; i < notices.size(); i++) {
            if (selectPo.contains(notices.get(i).getNotice_id() + "")) {
                notices.get(i).setRead(1);
            }
        }
    }

    public interface ItemClickListener {
        public void onItemClick();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        TextView  niTime;
        TextView  noticeItemName;
        ImageView niIsSelect;
        View      niIsNewMsg;
    }

    private ItemClickListener listener;

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
            viewHolder.niIsNewMsg = convertView.findViewById(R.id.niIsNewMsg);
            viewHolder.niTime = (TextView) convertView.findViewById(R.id.niTime);
            viewHolder.noticeItemName = (TextView) convertView.findViewById(R.id.noticeItemName);
            viewHolder.niIsSelect = (ImageView) convertView.findViewById(R.id.niIsSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // In edit mode the icon carries the notice id as its tag so onClick can tell which notice
        // was tapped; the adapter itself is the click listener.
        if (isEdit) {
            String id = notices.get(i).getNotice_id() + "";
            viewHolder.niIsSelect.setTag(notices.get(i).getNotice_id() + "");
            viewHolder.niIsSelect.setVisibility(View.VISIBLE);
            viewHolder.niIsSelect.setOnClickListener(this);
            // While isAllSel is set every row shows the selected icon, whatever selectPo holds.
            if (isAllSel || selectPo.contains(id)) {
                viewHolder.niIsSelect.setImageResource(R.drawable.notice_select);
            } else {
                viewHolder.niIsSelect.setImageResource(R.drawable.people_select_normal);
            }

        } else {
            // Binding any row outside edit mode discards the selection, so it does not survive
            // leaving edit mode.
            if (selectPo.size() > 0) {
                selectPo.clear();
            }

            viewHolder.niIsSelect.setVisibility(View.GONE);
        }
        Notice notice = notices.get(i);
        // Content pieces are plain Strings, drawn in the default color, or Gson StringMap entries
        // giving a value text and an optional color; texts and colors each gain one entry per
        // recognised piece, so they stay the same length, and pieces of any other type are
        // skipped.
        List<Object> targetObjcs = notice.getContent();
        List<String> texts = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (targetObjcs != null && targetObjcs.size() > 0) {
            for (Object obj : targetObjcs) {
                if (obj instanceof String) {
                    texts.add((String) obj);
                    colors.add(context.getResources().getColor(R.color.font_black_new));
                } else if (obj instanceof StringMap) {
                    StringMap map = (StringMap) obj;
                    texts.add((String) map.get(NoticeContent.value));
                    String color = (String) map.get(NoticeContent.color);
                    if (color != null) {
                        color = color.trim();
                    }
                    // Only "#" plus six characters is parsed, e.g. "#FF3300"; "#F30", "#80FF3300"
                    // or a missing color fall back to the default, and non-hex characters in a
                    // 7-character value make Color.parseColor throw.
                    if (!StringUtils.isEmptyString(color) && color.startsWith("#") && color.length() == 7) {
                        colors.add(Color.parseColor(color));
                    } else {
                        colors.add(context.getResources().getColor(R.color.font_black_new));
                    }

                }
            }

            viewHolder.noticeItemName.setText(GlobalUtils.registerSpannableString(texts, colors));
            viewHolder.niTime.setText(StringUtils.getDateString(notice.getCreated_at(), 4));
            // A read value of 0 means unread; INVISIBLE rather than GONE keeps the row layout the
            // same either way.
            if (notice.getRead() == 0) {
                viewHolder.niIsNewMsg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.niIsNewMsg.setVisibility(View.INVISIBLE);
            }
        } else {
            // Null or empty content blanks the row, which also clears text left over from a
            // recycled view.
            viewHolder.noticeItemName.setText("");
            viewHolder.niTime.setText("");
            viewHolder.niIsNewMsg.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.niIsSelect:
                if (listener != null) {
                    listener.onItemClick();
                }
                // The tag is the String id set in getView, so remove resolves to remove(Object)
                // and drops that id rather than an index; the listener is told before the toggle,
                // and notifyDataSetChanged redraws the icons afterwards.
                String i = (String) view.getTag();
                if (selectPo.contains(i)) {
                    selectPo.remove(i);
                    notifyDataSetChanged();
                } else {
                    selectPo.add(i);
                    notifyDataSetChanged();
                }


                break;
        }
    }


}
