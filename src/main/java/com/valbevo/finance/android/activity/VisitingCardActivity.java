/*
 * Lets the current member view the stored business-card image and replace it with a photo from the
 * camera or the album. The card image is tappable only when the member is not registered or has no
 * card text; tapping opens a two-item popup whose choice launches the camera or album for a
 * result. onActivityResult resolves the chosen image into the shared path field and starts an
 * upload. When the upload succeeds, a modify-user request follows, and only that second success
 * shows the toast, sets result 100 and finishes.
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
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片上传
 */
public class VisitingCardActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {
    private ImageView visitingTv;
    /**
     * File path of the image to upload, read by uploadImage. It is filled from the album result
     * or, before the camera starts, with the camera's output file. It is saved and restored across
     * recreation so a camera result with request code 2 still knows which file to send.
     */
    private String path;
    private FinanceMemberCtr memberCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visiting_card_layout);
        // Restores the path saved in onSaveInstanceState, so a pending camera capture can still be
        // uploaded after the activity is recreated.
        if (null != savedInstanceState) {
            path = savedInstanceState.getString("path");
        }

        initTitle();
        initView();
        loadData();

        memberCtr = new FinanceMemberCtr(this);
    }

    private void initTitle() {
        setTitle(R.string.me_visiting_card);
    }

    private void initView() {
        visitingTv = (ImageView) findViewById(R.id.visitingTvId);
        // Short-circuit evaluation means the current member is only read when the user is
        // registered. A registered member with card text gets the text shown and no click
        // listener, so the image cannot be replaced.
        if (MemoryCache.getInstance().isRegisterUser() && !StringUtils.isEmptyString(MemoryCache.getInstance().getCurrentMember().getBusiness_card_str())) {
            TextView visitingStrTv = (TextView) findViewById(R.id.visitingStrTvId);
            visitingStrTv.setText(MemoryCache.getInstance().getCurrentMember().getBusiness_card_str());
        } else {
            visitingTv.setOnClickListener(this);
        }
    }

    protected void loadData() {
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        // Display needs a non-null card image whose small value is non-empty; otherwise the view
        // keeps whatever the layout shows.
        if (member.getCard_img() != null && !StringUtils.isEmptyString(member.getCard_img().small)) {
            List<FinanceAppImage> images = new ArrayList<>();
            images.add(new FinanceAppImage(member.getCard_img().small, 0));

            if (images.size() > 0) {
                ImageLoader.getInstance().displayImage(images.get(0).img_md5, visitingTv, GlobalUtils.getDisplayImageOptions());
            }
        }
    }

    private void uploadImage() {
        // The dialog stays up until a callback dismisses it; the upload success path deliberately
        // skips dismissal so it covers the follow-up request too.
        dialog.show();
        memberCtr.sendUploadVisitingImageRequest(path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visitingTvId:
                // The popup lists the items from getPopupCardData, and the selection comes back
                // through SelectLifePopScrollListener.selectType.
                SelectTypePopupWindow.getInstance().startDialog(VisitingCardActivity.this, visitingTv, new SelectLifePopScrollListener(), R.string.share_picture_type_txt, getPopupCardData());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VisitingCardActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VisitingCardActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The two tags form a chain: image upload first, then the profile modification.
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("名片上传成功");
            setResult(100);
            finish();
        } else if (requestTag.equals("kFinanceAppUploadImageRequestTag")) {
            // The second step sends the controller's image md5 data, converted from a map to a
            // string, as the card image with an empty first argument. The return keeps the dialog
            // showing until this request answers.
            memberCtr.sendModifyUserRequest("", GlobalUtils.getStringForMap(memberCtr.imageMd5));
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Both failure branches show the server's error when one is given, else a generic retry
        // message. The dialog is dismissed for any tag.
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("名片上传失败，请重试!");
            }
        } else if (requestTag.equals("kFinanceAppUploadImageRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("名片上传失败，请重试!");
            }
        }
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from entryPhoneFromAlbum and code 2 from entryPhoneFromCamera.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (null == cursor) {
                        CustormToast.showToast(R.string.prompt_no_image);
                        return;
                    }
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // An empty cursor or a missing DATA column yields null, which leads to the
                    // no-image toast and no upload.
                    path = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
                    cursor.close();
                    if (TextUtils.isEmpty(path)) {
                        CustormToast.showToast(R.string.prompt_no_image);
                        return;
                    }
                } else {
                    path = uri.getPath();
                }
                uploadImage();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The camera wrote its image to the file whose path was stored before launch, so that
            // path is uploaded as is.
            uploadImage();
        }
    }

    private void entryPhoneFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    private String entryPhoneFromCamera() {
        // Capture needs mounted external storage, since the camera is told through the "output"
        // extra to write the full image into a file in the screenshot directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File filePicScreenshot = GlobalUtils.getScreenshot();
                String localTempImageFileName = GlobalUtils.getFileName();
                if (!filePicScreenshot.exists()) {
                    filePicScreenshot.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File imageFile = new File(filePicScreenshot, localTempImageFileName);
                Uri imageUri = Uri.fromFile(imageFile);
                intent.putExtra("orientation", 0);
                intent.putExtra("output", imageUri);
                startActivityForResult(intent, 2);
                // The returned absolute path is stored in path by selectType before the result
                // arrives.
                return imageFile.getAbsolutePath();
            } catch (ActivityNotFoundException e) {
                CustormToast.showToast("未找到相机应用");
            }
        } else {
            CustormToast.showToast("请插入sd后，再试一下.");
        }
        // An empty string is returned when storage is missing or no camera app exists; no result
        // with code 2 follows in either case.
        return "";
    }

    /**
     * Builds the two popup entries in order, camera first and album second, each with a label, an
     * icon and a view id.
     */
    public List<FinanceAppPopup> getPopupCardData() {
        List<FinanceAppPopup> popups = new ArrayList<>();
        FinanceAppPopup cameraPopup = new FinanceAppPopup(R.string.camera, R.drawable.choose_camera_img, R.id.chooseOneTvId);
        FinanceAppPopup picturePopup = new FinanceAppPopup(R.string.picture, R.drawable.choose_picture_img, R.id.chooseTwoTvId);
        popups.add(cameraPopup);
        popups.add(picturePopup);
        return popups;
    }

    class SelectLifePopScrollListener implements FinanceSelectScrollListener {
        /**
         * 弹出框选择回调
         *
         * @param type 相机1，其他为相册
         */
        @Override
        public void selectType(int type) {
            // Type 1 opens the camera and stores its target file in path immediately; every other
            // value opens the album.
            if (type == 1) {
                path = entryPhoneFromCamera();
            } else {
                entryPhoneFromAlbum();
            }
        }
    }
}
