/*
 * Feeds an endlessly scrolling Gallery of advertisement images. The adapter reports a huge count
 * and maps each position back into the list with a modulo, so the banner wraps around. Each item
 * is one image, sized to the screen width at half that height and loaded by the shared
 * ImageLoader.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

public class BarberGalleryAdapter extends BaseAdapter {
    private Context context;

    private List<FinanceAppAdvertise> lists;

    private Gallery gallery;

    public BarberGalleryAdapter(Context cnt, List<FinanceAppAdvertise> list, Gallery gallery) {
        context = cnt;
        this.lists = list;
        this.gallery = gallery;
    }

    public List<FinanceAppAdvertise> getLists() {
        return lists;
    }

    public void setLists(List<FinanceAppAdvertise> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // 循环轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Wraps the position: with 3 ads, position 7 gives 7 % 3 = 1, the second ad. The list must
        // not be empty, because size 0 makes the modulo divide by zero.
        return lists.get(i % lists.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.header_gallery_item, viewGroup, false);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.home_img);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        int w = GlobalUtils.getWidthPixels(context);
        // Recomputed on every bind; a 1080 px wide screen gives a 540 px tall image.
        int h = (int) (w * 0.5);// 2:1的比例

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);

        viewHolder.imageView.setLayoutParams(p);// 设置成2:1比例

        // Skipping the empty list avoids the modulo by zero, and the recycled image view then
        // keeps its earlier picture.
        if (lists.size() != 0) {
            ImageLoader.getInstance().displayImage(lists.get(i % lists.size()).getImage(), viewHolder.imageView, GlobalUtils.getDisplayImageOptions());
        }
        return view;
    }

    public class ViewHolder{
        ImageView imageView;
    }
}
