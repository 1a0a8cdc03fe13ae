/*
 * Shows the about screen by placing an AboutFragment into the activity's flContent container on
 * creation. The fragment fills in the title bar and the version text. It also owns a
 * FinanceConfigInfoCtr that reports back through the FinanceActivityListener callbacks. When a
 * config result says a newer version exists, the fragment stores that version and opens a dialog
 * whose buttons map to type codes. VersionSelectScrollListener turns the chosen code into a
 * download, a logout or nothing, then closes the dialog, and both callbacks end by dismissing the
 * inherited dialog whatever the request tag.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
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
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.VersionDownLoadManager;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

public class AboutActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_layout);
        loadFragment();
    }

    /**
     * Uses replace rather than add, so the container holds a single fragment; on a recreated
     * activity onCreate runs again and swaps in a fresh AboutFragment.
     */
    private void loadFragment() {
        AboutFragment mMainFragment = new AboutFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flContent, mMainFragment);
        transaction.commit();
    }

    @SuppressLint("ValidFragment")
    public static class AboutFragment extends BaseFragment implements FinanceActivityListener {

        protected static final String Tag = "SiftFragment";
        /**
         * Created in onCreate with this fragment as its listener, so its request results arrive in
         * onAPIDataSuccess and onAPIDataFailure below.
         */
        private FinanceConfigInfoCtr configInfoCtr;
        private Dialog settingDialog;
        /**
         * Set only when a config result reports a new version; the download branch of
         * VersionSelectScrollListener reads its URL, so that branch relies on this having been set
         * first.
         */
        private FinanceAppVersion version;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            configInfoCtr = new FinanceConfigInfoCtr(this);

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.about_layout, container, false);
            initUI(v);
            return v;
        }

        private void initUI(View v) {
            initTitle(v);
            initVersion(v);
        }

        private void initTitle(View v) {
            TextView titleRigthTv = (TextView) v.findViewById(R.id.titleRigthTvId);
            // Clears every compound drawable on the right title text, so that slot shows no icon
            // on this screen.
            titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            TextView titleLeftTv = (TextView) v.findViewById(R.id.titleLeftTvId);
            titleLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            TextView titleNameTvId = (TextView) v.findViewById(R.id.titleNameTvId);
            titleNameTvId.setText(getResources().getString(R.string.about_me));
        }

        private void initVersion(View v) {
            TextView versionValue = (TextView) v.findViewById(R.id.versionId);
            // Prefixes the version name with v, so a version name of 1.2.0 displays as v1.2.0.
            versionValue.setText("v" + GlobalUtils.getVersionName());
        }


        @Override
        public void onAPIDataSuccess(String requestTag) {
            if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
                if (configInfoCtr.isHaveNewVersion()) {
                    version = configInfoCtr.getVersion();
                    // A forced update offers only the type 3 button and, with outside touches
                    // disabled below, the user has to pick it; otherwise the dialog offers cancel
                    // as type 1 and confirm as type 2.
                    if (configInfoCtr.isForceUpdate()) {
                        settingDialog = LoadingDialog.createCommoneDialog(getActivity(), "新版本", version.getDescription(),
                                new VersionSelectScrollListener(),
                                new int[]{3},
                                new String[]{"更新"}
                        );
                        settingDialog.setCanceledOnTouchOutside(false);
                        settingDialog.show();
                    } else if (configInfoCtr.isHaveNewVersion()) {
                        settingDialog = LoadingDialog.createCommoneDialog(getActivity(), "新版本", version.getDescription(),
                                new VersionSelectScrollListener(),
                                new int[]{1, 2},
                                new String[]{"取消", "确定"}
                        );
                        settingDialog.show();
                    }
                } else {
                    // Shown when the config result reports no new version.
                    CustormToast.showToast("当前已经是最新版本！");
                }
            }

            // Runs for every tag, not just the config tag, so any success closes the inherited
            // dialog.
            dialog.dismiss();
        }


        @Override
        public void onAPIDataFailure(String error, String requestTag) {
            // An empty or missing server message falls back to a fixed retry prompt.
            if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
                if (!StringUtils.isEmptyString(error)) {
                    CustormToast.showToast(error);
                } else {
                    CustormToast.showToast("请求失败失败，请重试!");
                }
            }
            dialog.dismiss();
        }

        class VersionSelectScrollListener implements FinanceSelectScrollListener {
            @Override
            public void selectType(int type) {
                // 3: forced update, 2: confirm -> download the new APK; 4: logout
                switch (type) {
                    case 3:
                    case 2:

                        new VersionDownLoadManager(getActivity()).downLoadApk(version.getUrl());
                        break;
                    case 1:

                        break;
                    case 4:
                        GlobalUtils.logout();
                        CustormToast.showToast(R.string.logout);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        break;
                }
                // Runs after every type, including codes the switch does not list, so each button
                // press closes the version dialog.
                settingDialog.dismiss();
            }
        }
    }


}
