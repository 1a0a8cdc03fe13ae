/*
 * Shows a full-screen pager of the images held in Bimp's static lists and lets the user delete
 * some before confirming. The lists are copied into this activity's drr, upload and max on entry.
 * Edits stay local until the enter button writes them back to Bimp, and the exit button finishes
 * without writing. count follows the visible page through pageChangeListener and picks which image
 * a delete removes, while deleting the last remaining image clears Bimp at once and closes the
 * screen.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.PhonePageAdapter;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.pickimage.Bimp;
import com.valbevo.finance.android.utils.pickimage.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 
 * 这个是用于进行图片浏览时的界面
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
	RelativeLayout phoneRl;
	// 当前显示的图片位置
	private int count;
	public int max;
	// 显示图片的控件
	private ViewPager pager;
	private ArrayList<View> listViews = null;
	/**
	 * drr and upload are treated as index-aligned: a delete removes the same position from both.
	 */
	public List<FinanceAppImage> drr=new ArrayList<FinanceAppImage>();
	public List<String> upload=new ArrayList<String>();
	/**
	 * Deleted images to report back through Bimp.del. Remote images keep their full URL, and local
	 * ones keep only their file name without extension.
	 */
	public List<FinanceAppImage> del=new ArrayList<FinanceAppImage>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_layout);
		initView();
	}
	/**
	 * 初始化界面
	 */
	public void initView() {
		// 实例化各部分的控件
		phoneRl=(RelativeLayout)findViewById(R.id.photoRLId);
		phoneRl.setBackgroundColor(0x70000000);
		//复制数据
		for(int i=0,l=Bimp.drr.size();i<l;i++){
			drr.add(Bimp.drr.get(i));
		}
		for(int i=0,l=Bimp.upload.size();i<l;i++){
			upload.add(Bimp.upload.get(i));
		}
		max=Bimp.max;
		
		
		findViewById(R.id.photoExitBtnId).setOnClickListener(this);
		// An orders_status extra of 6 hides the delete button and leaves it without a listener.
		if(getIntent().getIntExtra("orders_status", 0)==6){
			findViewById(R.id.photoDelBtnId).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.photoDelBtnId).setVisibility(View.VISIBLE);
			findViewById(R.id.photoDelBtnId).setOnClickListener(this);
		}
		findViewById(R.id.photoEnterBtnId).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		for (int i = 0; i < drr.size(); i++) {
			initListViews(drr.get(i));
		}

		adapter = new PhonePageAdapter(listViews);
		pager.setAdapter(adapter);
		// 获取上一个页面传过来的ID
		int id = getIntent().getIntExtra("ID", 0);
		// The pager opens at the ID extra, defaulting to the first image.
		pager.setCurrentItem(id);
	}

	private PhonePageAdapter adapter;

	private void initListViews(FinanceAppImage image) {
		
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		String path=image.img_md5;
		ImageView img = new ImageView(this);// 构造ImageView对象
		img.setBackgroundColor(0xff000000);
		if(path.contains("http://")||path.contains("https://")){
			ImageLoader.getInstance().displayImage(path, img,GlobalUtils.getHeadDisplayImageOptions());
		}else{
			
			try {
				img.setImageBitmap(Bimp
						.revitionImageSize(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listViews.add(img);
	}
	

	/**
	 * 退出当前的activity,作一些数据方面的还原
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 当点击取消时,直接退出当前环境
		case R.id.photoExitBtnId:
			finish();
			break;
			// 当点击删除时,删除图片
		case R.id.photoDelBtnId:
			// With one view left, the whole Bimp state is reset directly, the local file directory
			// is removed and the screen closes, without waiting for the enter button.
			if (listViews.size() == 1) {
				FinanceAppImage image=drr.get(count);
				String path=image.img_md5;
				// Takes the text after the last slash up to the last dot, or to the end when no
				// dot follows that slash. For example, /sdcard/x/a.jpg gives a and /sdcard/x/img
				// gives img.
				String newStr=path.substring(path.lastIndexOf("/")+1, path.lastIndexOf(".")>path.lastIndexOf("/")?path.lastIndexOf("."):path.length());
				if(path.contains("http://")||path.contains("https://")){
					del.add(new FinanceAppImage(path,image.orders_source_id));
				}else{
					del.add(new FinanceAppImage(newStr,image.orders_source_id));
				}
				Bimp.drr.clear();
				Bimp.upload.clear();
				Bimp.max = 0;
				Bimp.del=del;
				FileUtils.deleteDir();
				finish();
			} else {
				FinanceAppImage image=drr.get(count);
				String path=image.img_md5;
				String newStr=path.substring(path.lastIndexOf("/")+1, path.lastIndexOf(".")>path.lastIndexOf("/")?path.lastIndexOf("."):path.length());
				if(path.contains("http://")||path.contains("https://")){
					del.add(new FinanceAppImage(path,image.orders_source_id));
				}else{
					del.add(new FinanceAppImage(newStr,image.orders_source_id));
				}
				// The same index is removed from drr, upload and listViews, and max drops by one,
				// keeping the copies in step with the pager.
				drr.remove(count);
				upload.remove(count);
				max--;
				// The pager's child views are cleared before the adapter receives the shortened
				// list and redraws.
				pager.removeAllViews(); 
				listViews.remove(count); 
				adapter.setListViews(listViews); 
		        adapter.notifyDataSetChanged();
			}
			break;
		// 当点击发送按钮时,直接将选定好的图片赋值给Bimp,然后返回到剪切之前的环境
		case R.id.photoEnterBtnId:
				// Confirming publishes the local copies to Bimp's static fields, replacing its
				// lists rather than copying into them.
				Bimp.drr = drr;
				Bimp.del=del;
				Bimp.upload=upload;
				Bimp.max=max;
				for(int i=0;i<del.size();i++){
					// Each recorded deletion is turned into a file name from its string form plus
					// .JPEG and removed.
					FileUtils.delFile(del.get(i)+".JPEG");
				}
				finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 监听图片滑动,记录当前是第几张
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int arg0) {
			// Keeps count on the page currently shown, which the delete button uses as its index.
			count = arg0;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	};
}
