/*
 * Settings screen that shows the version state, cache size, help links and a logout button, and
 * acts on taps on them. onCreate builds the fixed rows, counts the cache size on a worker thread
 * and requests the config info; onResume requests the user info each time. Results return through
 * onAPIDataSuccess and onAPIDataFailure, told apart by request tag: config info drives the version
 * row or an update dialog, and user info wires up the remaining rows. Dialog taps go to
 * VersionSelectScrollListener, which downloads an update or logs out.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppVersion;
import com.valbevo.finance.android.service.FinanceConfigInfoCtr;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.VersionDownLoadManager;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener{
	/**
	 * Created in onCreate before loadConfig because the config response is read back through
	 * isHaveNewVersion, getVersion and isForceUpdate on this same object.
	 */
	private FinanceConfigInfoCtr configInfoCtr;
	/**
	 * Set just before an update dialog is shown; VersionSelectScrollListener reads its URL when an
	 * update button is tapped.
	 */
	private FinanceAppVersion version;
	/**
	 * Holds the update or logout dialog shown last, so the listener can dismiss it.
	 */
	private Dialog settingDialog;
	private FinanceMemberCtr memberCtr;
	private Dialog cacheDialog;
	private TextView cacheValue;
	private TextView versionValue;
	private View versionIc;
	/**
	 * 1 for the request sent from onCreate, which only marks the version row; tapping the row sets
	 * 2, after which every config response opens a dialog or a toast instead.
	 */
	private int type = 1;//判断是否进入该界面获取版本更新信息，或者在设置中获取版本更新信息
	/**
	 * Written by the initCache worker and by a failed delete, and read on the main thread; the
	 * not-mounted delete path sends whatever value it last held.
	 */
	private String cacheSize;
	/**
	 * Message codes for the handler in deleteHandler; both carry the label text in obj.
	 */
	private static final int ACTION_DELETE_CACHE_SUC = 1;
	private static final int ACTION_DELETE_CACHE_FAIL = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initTitle();
		initView();
		configInfoCtr = new FinanceConfigInfoCtr(this);
		memberCtr = new FinanceMemberCtr(this);
		loadConfig();
	}

	private void initTitle() {
		setTitle(R.string.title_setting);
	}

	private void initView(){
		versionIc = findViewById(R.id.versionICId);
		TextView versionName = (TextView)versionIc.findViewById(R.id.LeftItemTvId);
		versionName.setText("版本更新");
		versionValue = (TextView)versionIc.findViewById(R.id.rightItemTvId);
		// The row starts as up to date and changes only if the first config response reports a new
		// version.
		versionValue.setText("当前已是最新版本");
		versionValue.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
		View cacheIc = findViewById(R.id.cacheICId);
		TextView cacheName = (TextView)cacheIc.findViewById(R.id.LeftItemTvId);
		cacheName.setText(R.string.settting_cache_str);
		cacheValue = (TextView)cacheIc.findViewById(R.id.rightItemTvId);
		cacheValue.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
		// The version row gets no click listener here, so it does nothing until a new version is
		// found.
		cacheIc.setOnClickListener(this);
		TextView tvPhone = (TextView) findViewById(R.id.phoneTvId);
		tvPhone.setOnClickListener(this);
		initCache();

	}

	/**
	 * 更新界面显示
	 */
	private void refreshView(){
		// Runs on each successful user info response and is where the about, phone, feedback and
		// logout rows get their click listeners, so those rows do nothing before the first such
		// response.
		TextView aboutUsTv = (TextView)findViewById(R.id.aboutUsICId);
		aboutUsTv.setText("关于我们");
		aboutUsTv.setOnClickListener(this);


		View phoneIc = findViewById(R.id.phoneICId);
		TextView phoneName = (TextView)phoneIc.findViewById(R.id.LeftItemTvId);
		phoneName.setText("客服电话");
		TextView phoneValue = (TextView)phoneIc.findViewById(R.id.rightItemTvId);
		phoneValue.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
		phoneValue.setText("400-000-0000");
		phoneIc.setOnClickListener(this);

		TextView feekbackTv = (TextView)findViewById(R.id.feekbackICId);
		feekbackTv.setText("意见反馈");
		feekbackTv.setOnClickListener(this);


		Button settingBtn = (Button)findViewById(R.id.settingBtnId);
		settingBtn.setText(R.string.logout);
		settingBtn.setOnClickListener(this);
	}

	/**
	 * Called from onResume, so the user info is fetched again whenever the screen returns.
	 */
	private void loadData(){
		memberCtr.sendUserInfoRequest();
	}
	
	private void loadConfig(){
		configInfoCtr.sendGetConfigInfoRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phoneTvId:
			GlobalUtils.phoneDialog("400-000-0000", this);
			break;
		case R.id.versionICId:
			// Reachable only after the first config response found a new version; switching type
			// makes the next response open a dialog.
			type = 2;
			loadConfig();
			break;
		case R.id.aboutUsICId:
			// The link comes from cached config info and gets the current version name as a query
			// parameter; an empty link makes the tap do nothing.
			if (!StringUtils.isEmptyString(MemoryCache.getInstance().getConfigInfo().getAbout_link())) {
				CustomURLUtils.goToFinanceURL(this, MemoryCache.getInstance().getConfigInfo().getAbout_link()+"?version="+GlobalUtils.getVersionName(),1);
			}
			break;
		case R.id.phoneICId://客服电话
			GlobalUtils.phoneDialog("400-000-0000", this);
			break;
		case R.id.feekbackICId://意见反馈
			Intent intent = new Intent();
			intent.setClass(this, ConversationDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.cacheICId://清除缓存
			// The loading dialog is shown before the worker starts; the handler in deleteHandler
			// dismisses it when either result arrives.
			cacheDialog = LoadingDialog.createLoadingDialog(this,R.string.prompt_deleting_cache,false);
			cacheDialog.show();
			deleteHandler();
			break;
		case R.id.settingBtnId:
			if (!IntentUtils.isNeedLogin(this)) {
				// The codes {1,4} line up with the labels; selectType treats 4 as logout and for 1
				// only dismisses the dialog.
				settingDialog = LoadingDialog.createCommoneDialog(this, "退出登录", "确认登出吗？", new VersionSelectScrollListener(), new int[]{1,4}, new String[]{"取消","确定"});
				settingDialog.show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
		loadData();
	};

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
			// With type 1 only the version row is updated and the method returns here.
			if (type == 1) {
				if (configInfoCtr.isHaveNewVersion()) {
					versionValue.setText("有新版本");
					versionValue.setTextColor(GlobalUtils.getColorById(R.color.finance_red));
					versionIc.setOnClickListener(this);
				}
				return;
			}else{
				//设置--一直弹出新版本
				if (configInfoCtr.isHaveNewVersion()) {
					version = configInfoCtr.getVersion();
					// A forced update gets the single code 3, which selectType maps to a download,
					// and an outside tap cannot close the dialog.
					if (configInfoCtr.isForceUpdate()) {
						settingDialog = LoadingDialog.createCommoneDialog(this, "新版本", version.getDescription(), new VersionSelectScrollListener(), new int[]{3}, new String[]{"更新"});
						settingDialog.setCanceledOnTouchOutside(false);
						settingDialog.show();
					}else{
						if (configInfoCtr.isHaveNewVersion()) {
							// Code 2 downloads; code 1 only closes the dialog.
							settingDialog = LoadingDialog.createCommoneDialog(this, "新版本", version.getDescription(), new VersionSelectScrollListener(), new int[]{1,2}, new String[]{"取消","确定"});
							settingDialog.show();
						}
					}
				}else{
					CustormToast.showToast("当前已经是最新版本！");
				}
			}
		}else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
			refreshView();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Only config failures show a toast: the server text when non-empty, otherwise a generic
		// message.
		if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("请求失败失败，请重试!");
			}
		}
		dialog.dismiss();
	}
	/**
	 * Receives the code of the tapped dialog button: 2 and 3 download the APK from version, 4 logs
	 * out, and every code reaches the dismiss at the end. The parameter type hides the activity's
	 * type field.
	 */
	class VersionSelectScrollListener implements FinanceSelectScrollListener{
		@Override
		public void selectType(int type) {
			if (type == 2 || type == 3) {
				VersionDownLoadManager versionDownLoadManager = new VersionDownLoadManager(SettingActivity.this);
				versionDownLoadManager.downLoadApk(version.getUrl());
			}else if (type == 4) {
				// Logout clears the global login URL, reports RESULT_OK and finishes; the two
				// broadcasts after finish() still go out because finish only schedules the close.
				GlobalUtils.logout();
				Const.LOGIN_URL = "";
				CustormToast.showToast("已退出登录");
				SettingActivity.this.setResult(RESULT_OK);
				SettingActivity.this.finish();
				sendBroadcast(new Intent("user_info_change"));
				sendBroadcast(new Intent("upload_list_date"));

			}
			settingDialog.dismiss();
		}
	}

	// 清除缓存UI更新Handler
	private void deleteHandler() {
		// A no-argument Handler binds to the calling thread's looper, the main thread here, so the
		// label is updated there; it dismisses the cleaning dialog before reading the result.
		Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				cacheDialog.dismiss();
				switch (msg.what) {
					case ACTION_DELETE_CACHE_SUC:
						String s = (String) msg.obj;
						cacheValue.setText(s);
						break;
					case ACTION_DELETE_CACHE_FAIL:
						 s = (String) msg.obj;
						cacheValue.setText(s);
						break;
				}
			};
		};

		new Thread(new Runnable(){
			@Override
			public void run() {
				Message msg = null;
				// Without mounted external storage nothing is deleted and the FAIL message repeats
				// the stored cacheSize.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					Runtime runtime = Runtime.getRuntime();
					String cmd;
					// 缓存文件路径
					String file = GlobalUtils.getCacheDirectory();
					// exec launches rm -R; the "0KB" success message is sent once the process
					// has finished.
					cmd = "rm -R " + file;
					try {
						Process process = runtime.exec(cmd);
						// The process streams are closed since no input or output is used; waitFor
						// then blocks only this worker thread until rm exits.
						process.getOutputStream().close();
						process.getInputStream().close();
						process.getErrorStream().close();
						process.waitFor();
						msg = Message.obtain(handler, ACTION_DELETE_CACHE_SUC,
								"0KB");
					} catch (IOException | InterruptedException e) {
						// When the command cannot be run to completion, the size is measured again
						// so the label shows what is still on disk.
						e.printStackTrace();
						cacheSize = getCacheFilesSize();
						msg = Message.obtain(handler, ACTION_DELETE_CACHE_FAIL,
								cacheSize);
					}
				}else{
					msg = Message.obtain(handler, ACTION_DELETE_CACHE_FAIL,
							cacheSize);
				}

				 // Each branch above sets msg, so one message reaches the handler per tap.
				 handler.sendMessage(msg);
			}
		}).start();
	}
	// 初始化缓存
	private void initCache() {
		// Bound to the main thread; message 0 means the worker has stored a fresh size in the
		// field.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					cacheValue.setText(cacheSize);
					break;
				}
				super.handleMessage(msg);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Walks the cache tree off the main thread; the handler reads the field rather
				// than a message payload.
				cacheSize = getCacheFilesSize();
				handler.sendEmptyMessage(0);
			}
		}).start();

	}
	// 获取缓存文件大小
	private String getCacheFilesSize() {
		// Stays 0, giving "0B", when external storage is not mounted.
		long cacheSize = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File file = new File(GlobalUtils.getCacheDirectory());
			cacheSize = calcFileSize(file);
		}
		return formatFileSize(cacheSize);
	}
	/**
	 * 计算文件的大小
	 */
	private long calcFileSize(File file) {
		// Sums recursively: a file adds its length, a directory adds the sum over its children,
		// and null or a path that is neither gives 0.
		long size = 0;
		if (file == null) {
			return size;
		}
		if (file.isFile()) {
			size += file.length();
		} else if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				size += calcFileSize(f);
			}
		}
		return size;
	}

	/**
	 * 格式化文件大小
	 */
	private String formatFileSize(long fileSize) {
		// Picks the largest unit the size reaches and keeps two decimals by cutting the float's
		// text, not rounding; appending "000" makes sure two digits follow the point. For 1536
		// bytes: 1536/1024 is 1.5, the point is at index 1, and "1.5000" cut to four characters
		// gives "1.50KB".
		String fileSizeString = null;
		if (fileSize >= 1073741824) {
			// 显示单位为GB
			int sub_string = String.valueOf((float) fileSize / 1073741824)
					.indexOf(".");
			fileSizeString = ((float) fileSize / 1073741824 + "000").substring(
					0, sub_string + 3) + "GB";
		} else if (fileSize >= 1048576) {
			// 显示单位为MB
			int sub_string = String.valueOf((float) fileSize / 1048576).indexOf(
					".");
			fileSizeString = ((float) fileSize / 1048576 + "000").substring(0,
					sub_string + 3) + "MB";
		} else if (fileSize >= 1024) {
			// 显示单位为KB
			int sub_string = String.valueOf((float) fileSize / 1024)
					.indexOf(".");
			fileSizeString = ((float) fileSize / 1024 + "000").substring(0,
					sub_string + 3) + "KB";
		} else if (fileSize < 1024) {
			// The raw byte count is shown, so 500 gives "500B".
			fileSizeString = Long.toString(fileSize) + "B";
		}
		return fileSizeString;
	}
}
