/*
 * Hosts the "more" screen. The activity only swaps a MoreFragment into its content container, and
 * the fragment builds the title bar, the about and service-phone rows, and a version row. Tapping
 * the version row shows the inherited loading dialog and asks the config controller for config
 * info. On return, the fragment reads the controller's version flags and either toasts that the
 * app is current or shows an update dialog. Buttons in that dialog arrive as numeric types at
 * VersionSelectScrollListener, which starts an APK download, logs out, or just closes the dialog.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppVersion;
import com.valbevo.finance.android.service.FinanceConfigInfoCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.VersionDownLoadManager;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

public class MoreActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_layout);
        loadFragment();
    }

    private void loadFragment() {

        // replace() removes any fragment already in flContent before adding the new one; commit()
        // schedules the change rather than running it at once.
        MoreFragment mMainFragment = new MoreFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flContent, mMainFragment);
        transaction.commit();
    }



    /**
     * 更多界面
     */
    public static class MoreFragment extends BaseFragment implements FinanceActivityListener {

        protected static final String Tag = "SiftFragment";
        private Dialog settingDialog;// 设置弹框
        /**
         * Set only when a new version is reported; the dialog listener reads its download URL
         * later.
         */
        private FinanceAppVersion version;
        /**
         * Created in onCreate with the fragment as listener. It holds the result state
         * (new-version flag, force-update flag, version object) that onAPIDataSuccess reads back.
         */
        private FinanceConfigInfoCtr configInfoCtr;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            configInfoCtr = new FinanceConfigInfoCtr(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.more_layout, container, false);
            initUI(v);
            return v;
        }

        private void initUI(View v) {
            initTitle(v);
            initVersion(v);
            //初始化电话
            ((TextView) v.findViewById(R.id.tvServicePhone)).setText("400-123-4567");
            //关于
            v.findViewById(R.id.llAboutMe).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentUtils.entryAbout(getActivity());

                }
            });
            //拨打电话
            v.findViewById(R.id.llServicePhone).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GlobalUtils.phoneDialog("400-123-4567", getActivity());
                        }
                    });
        }

        private void initTitle(View v) {
            // 标题
            TextView titleRigthTv = (TextView) v.findViewById(R.id.titleRigthTvId);
            // All zeros strip drawables from the right title view, while the left one gets the
            // side-slide icon on its right edge.
            titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            TextView titleMenuTv = (TextView) v.findViewById(R.id.titleLeftTvId);
            titleMenuTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.side_slide, 0);

            TextView titleNameTvId = (TextView) v.findViewById(R.id.titleNameTvId);
            titleNameTvId.setText(getResources().getString(R.string.more));
        }


        private void initVersion(View v) {
            // 版本
            View versionIc = v.findViewById(R.id.versionICId);
            ((TextView) v.findViewById(R.id.LeftItemTvId))
                    .setText(R.string.version);
            TextView versionValue = (TextView) v.findViewById(R.id.rightItemTvId);
            // Shows the installed version name beside the version label.
            versionValue.setText(GlobalUtils.getVersionName());
            versionIc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is shown before the request so it covers the wait; both result
                    // callbacks dismiss it.
                    dialog.show();
                    configInfoCtr.sendGetConfigInfoRequest();
                }
            });

        }

        @Override
        public void onAPIDataSuccess(String requestTag) {
            if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
                // A forced update gets a single button of type 3 and cannot be dismissed by
                // touching outside, so updating is the only exit. Otherwise the dialog offers
                // types 1 (cancel) and 2 (confirm). With no new version reported, only a toast
                // appears.
                if (configInfoCtr.isHaveNewVersion()) {
                    version = configInfoCtr.getVersion();
                    if (configInfoCtr.isForceUpdate()) {
                        settingDialog = LoadingDialog.createCommoneDialog(getActivity(), "新版本", version.getDescription(), new VersionSelectScrollListener(),
                                new int[]{3}, new String[]{"更新"});
                        settingDialog
                                .setCanceledOnTouchOutside(false);
                        settingDialog.show();
                    } else {
                        if (configInfoCtr.isHaveNewVersion()) {
                            settingDialog = LoadingDialog.createCommoneDialog(getActivity(), "新版本", version.getDescription(), new VersionSelectScrollListener(),
                                    new int[]{1,
                                            2}, new String[]{"取消",
                                    "确定"});
                            settingDialog.show();
                        }
                    }

                } else {
                    CustormToast.showToast("当前已经是最新版本！");
                }


            }

            // Dismissed for any tag, balancing the show() in the version row's click handler.
            dialog.dismiss();
        }

        @Override
        public void onAPIDataFailure(String error, String requestTag) {
            if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
                if (!StringUtils.isEmptyString(error)) {
                    CustormToast.showToast(error);
                } else {
                    CustormToast.showToast("请求失败失败，请重试!");
                }
            }

            dialog.dismiss();
        }


        /**
         * 版本选择监听
         *
         */
        class VersionSelectScrollListener implements FinanceSelectScrollListener {

            /**
             * Types 2 (optional dialog) and 3 (forced dialog) both download from the stored
             * version URL. Type 4 logs out, returns RESULT_OK to the hosting activity and closes
             * it. Type 1, or any other value, only closes the dialog. For example, tapping confirm
             * in the optional dialog passes 2, starts the download, then dismisses.
             */
            @Override
            public void selectType(int type) {
                // 2：确定，3：强制更新，4：退出登录
                if (type == 2
                        || type == 3) {
                    VersionDownLoadManager downLoadManager = new VersionDownLoadManager(getActivity());
                    downLoadManager.downLoadApk(version.getUrl());
                } else if (type == 4) {
                    GlobalUtils.logout();
                    CustormToast.showToast(R.string.logout);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                // Runs after every branch so the update dialog always closes once a button is
                // handled.
                settingDialog.dismiss();
            }
        }


    }
}
