/*
 * Shows one category's large image for an order and, when the screen is opened for editing, lets
 * the user replace it with a camera photo or a gallery pick and upload it. The title's right
 * button opens a two-entry popup. Its listener starts the camera (request code 2) or the gallery
 * (request code 1), and onActivityResult then sets path before uploadImage sends it with orderId
 * and the category id. Because path must survive until the upload runs, it is also kept in the
 * instance state. The upload callbacks either hand the path and the server's image hash back to
 * the caller with RESULT_OK, or show an error.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看每个分类的图片大图
 */
public class ImageNewDetailActivity extends BaseActivity implements View.OnClickListener, FinanceActivityListener {

    //类别信息
    private FinanceAppCategory category;

    //图像所显示的位置
    private ImageView imageIv;

    //是否已经上传
    private boolean isRead;

    //请求接口
    private FinanceMemberCtr memberCtr;

    //本地存放的图片路径
    private String path;

    //保单Id
    private int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_new_layout);
        memberCtr = new FinanceMemberCtr(this);

        // The field's own initial value, 0, is the default when the caller passes no "orderId"
        // extra.
        orderId = getIntent().getIntExtra("orderId", orderId);

        category = (FinanceAppCategory) getIntent().getSerializableExtra("category");
        // A missing "isUpload" extra counts as true, which keeps the screen read-only and hides
        // the edit button in initTitleView.
        isRead = getIntent().getBooleanExtra("isUpload", true);
        // Restoring path covers the camera case: the camera writes to the file chosen in
        // entryPhoneFromCamera, and if this activity is recreated meanwhile, the request-code-2
        // branch of onActivityResult still needs that path.
        if (null != savedInstanceState) {
            path = savedInstanceState.getString("path");
        }

        initTitleView();
        initView();
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {

        View v = findViewById(R.id.titleIcId);
        v.setBackgroundColor(GlobalUtils.getColorById(R.color.finance_title));
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);

        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        titleNameTv.setText("");

        TextView titleRigthTv = (TextView) findViewById(R.id.titleRigthTvId);
        // Only editable screens get the edit icon and a click handler, so a hidden button never
        // reaches onClick.
        if (isRead) {
            titleRigthTv.setVisibility(View.GONE);
        } else {
            titleRigthTv.setVisibility(View.VISIBLE);

            titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_title_edit, 0);

            titleRigthTv.setOnClickListener(this);
        }

    }

    private void initView() {
        imageIv = (ImageView) findViewById(R.id.imageIvId);

        // category comes from the "category" extra and is used here without a null check, so
        // callers must pass it; getBig supplies the image address that the loader fetches.
        ImageLoader.getInstance().displayImage(category.getBig(), imageIv, GlobalUtils.getImageOptions());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageNewDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageNewDetailActivity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            // The popup is anchored on imageIv and reports the chosen entry to
            // SelectLifePopScrollListener.selectType.
            case R.id.titleRigthTvId:
                //上传照片
                SelectTypePopupWindow.getInstance().startDialog(this, imageIv, new
                        SelectLifePopScrollListener(), R.string.share_picture_type_txt, getPopupCardData());
                break;
        }
    }

    /**
     * The result arrives in onAPIDataSuccess or onAPIDataFailure, and both dismiss the dialog
     * shown here.
     */
    private void uploadImage() {
        dialog.show();
        memberCtr.sendUploadImageRequest(path, orderId, category.getCategoryId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick from entryPhoneFromAlbum; 2 is the camera capture
        // from entryPhoneFromCamera.
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    Uri originalUri = data.getData();

                    // A URI with an authority is resolved to a file path through the "_data"
                    // column; a URI without one, such as a file URI, already carries the path.
                    if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                        Cursor cursor = getContentResolver().
                                query(originalUri, new String[]{"_data"}, null, null, null);
                        if (null == cursor) {
                            CustormToast.showToast(R.string.prompt_no_image);
                            return;
                        }
                        int index = cursor.getColumnIndex("_data");
                        // An empty cursor and a provider without the "_data" column both end here
                        // with a toast and no upload; the cursor is closed on every exit.
                        if (!cursor.moveToFirst() || index < 0) {
                            cursor.close();
                            CustormToast.showToast(R.string.prompt_no_image);
                            return;
                        }
                        path = cursor.getString(index);
                        cursor.close();
                    } else {
                        path = originalUri.getPath();
                    }

                    uploadImage();
                }
            }
        } else if (requestCode == 2) {
            // The camera returns no path, so the upload uses the path set when the capture
            // started, or the one restored in onCreate.
            if (resultCode == Activity.RESULT_OK) {
                uploadImage();
            }
        }
    }

    /**
     * 从相册进入
     */
    private void entryPhoneFromAlbum() {
        // 设计一个intent进入相册
        Intent intent = new Intent();
        // 设定intent的动作"挑选内容"
        intent.setAction(Intent.ACTION_PICK);
        // 设定intent的数据类型"图片文件"
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 从相机进入
     */
    private String entryPhoneFromCamera() {
        // Capture needs mounted external storage because the photo is written to a file under
        // GlobalUtils.getScreenshot().
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File f = GlobalUtils.getScreenshot();
                String fileName = GlobalUtils.getFileName();
                // Creates the directory so the camera app can write the output file into it.
                if (!f.exists()) {
                    f.mkdirs();
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(f, fileName);
                Uri cameraUri = Uri.fromFile(file);
                cameraIntent.putExtra("orientation", 0);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, 2);
                // The listener stores this path for the later upload; when no capture starts, the
                // fallback return below replaces path instead.
                return file.getAbsolutePath();
            } catch (ActivityNotFoundException e) {
                CustormToast.showToast("未找到相机应用");
            }
        } else {
            CustormToast.showToast("请插入sd后，再试一下.");
        }
        return "";
    }

    /**
     * 获取图片上传方式
     *
     * @return List<FinanceAppPopup>
     */
    public List<FinanceAppPopup> getPopupCardData() {

        // The popup shows entries in list order, camera first and then gallery; each entry pairs a
        // label, an icon and a view id.
        List<FinanceAppPopup> typeList = new ArrayList<>();
        FinanceAppPopup typeCamera = new FinanceAppPopup(R.string.camera,
                R.drawable.choose_camera_img, R.id.chooseOneTvId);
        FinanceAppPopup accountStatement = new FinanceAppPopup(R.string.picture,
                R.drawable.choose_picture_img, R.id.chooseTwoTvId);

        typeList.add(typeCamera);
        typeList.add(accountStatement);
        return typeList;
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")) {

        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUploadOneImageRequestTag")) {
            // The caller receives the local file path under "imgPath" and memberCtr.imgMd5 under
            // "imgMd5".
            CustormToast.showToast("图片上传成功");
            Intent intent = new Intent();
            intent.putExtra("imgPath", path);
            intent.putExtra("imgMd5", memberCtr.imgMd5);
            setResult(Activity.RESULT_OK, intent);
            finish();
            dialog.dismiss();
        }
    }

    @Override
    public void onAPIDataFailure(String errMessage, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")) {
            CustormToast.showToast("网络可能有问题，请重试!");
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUploadOneImageRequestTag")) {
            // The server's message is preferred, and the generic text is used only when it is
            // empty.
            if (!StringUtils.isEmptyString(errMessage)) {
                CustormToast.showToast(errMessage);
            } else {
                CustormToast.showToast("图片上传失败，请重试!");
            }
            dialog.dismiss();
        }
    }

    /**
     * 选择框第二种选择方式事件监听类
     */
    class SelectLifePopScrollListener implements FinanceSelectScrollListener {
        @Override
        public void selectType(int viewId) {
            // A viewId of 1 starts the camera and keeps the returned file path; any other value
            // opens the gallery, whose path is set later in onActivityResult.
            if (viewId == 1) {
                path = entryPhoneFromCamera();
            } else {
                entryPhoneFromAlbum();
            }
        }
    }
}
