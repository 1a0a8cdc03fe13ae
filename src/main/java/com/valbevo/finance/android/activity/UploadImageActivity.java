/*
 * Lets the user view, add, remove and upload images attached to an order, for one of four kinds
 * chosen by the image_upload_type extra. The image lists live in static Bimp fields shared with
 * other screens: drr holds the grid's images, del the removed ones, and upload the prepared files,
 * while max counts how many drr entries are prepared. On creation the order's existing images are
 * fetched and appended to drr. On each resume, reLoadView first sends pending remote deletions;
 * otherwise a background thread prepares new entries and posts grid refreshes through the handler.
 * Uploading sends drr, then registers the results against the order, and finishes with result 100.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.UploadImageGridAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.pickimage.Bimp;
import com.valbevo.finance.android.utils.pickimage.FileUtils;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends BaseActivity implements
        FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {

    //图片上传的标识
    private int type;
    /**
     * Order whose images are shown, read from the orderDetial extra; loadData and the upload chain
     * both call its getOrder_id.
     */
    private FinanceAppFollowOrder order;

    private FinanceReservationCtr reservationCtr;
    protected FinanceMemberCtr memberCtr;
    protected TextView titleRigthTv;

    protected GridView gridview;

    private UploadImageGridAdapter adapter;
    /**
     * Output file path for a camera capture, set when the camera is launched and saved across
     * recreation so onActivityResult can still add it.
     */
    private String path;
    /**
     * True while the background thread is preparing an entry; while it is set, upload taps and
     * grid taps are ignored.
     */
    protected boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_image_layout);
        // Restores the camera path when the activity was recreated while the camera was open.
        if (null != savedInstanceState) {
            path = savedInstanceState.getString("path");
        }
        type = getIntent().getIntExtra("image_upload_type", 0);
        order = (FinanceAppFollowOrder) getIntent().getSerializableExtra("orderDetial");
        // Caps the grid at 20 images, a cap that onActivityResult checks before adding a capture;
        // Bimp is reset before loadData appends the order's images to its shared lists.
        Const.PICK_MAX_COUT = 20;
        Bimp.reset();
        reservationCtr = new FinanceReservationCtr(this);
        memberCtr = new FinanceMemberCtr(this);

        initTitle();
        initView();
        loadData();
    }

    protected void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        // The title follows type: 1 agreement, 2 voucher, 3 bank, 4 investor; any other value
        // keeps the layout's title.
        if (type == 1) {
            titleNameTv.setText(R.string.title_agreement);
        } else if (type == 2) {
            titleNameTv.setText(R.string.title_voucher);
        } else if (type == 3) {
            titleNameTv.setText(R.string.title_bank);
        } else if (type == 4) {
            titleNameTv.setText(R.string.title_investor);
        }
        titleRigthTv = (TextView) findViewById(R.id.titleRigthTvId);
        // Clears any icon on the right title view so it shows only the upload text.
        titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleRigthTv.setText(R.string.me_upload_image);
        titleRigthTv.setOnClickListener(this);
    }

    private void initView() {
        gridview = (GridView) findViewById(R.id.imageGvId);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new UploadImageGridAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    protected void loadData() {
        // The dialog is dismissed in onAPIDataSuccess or onAPIDataFailure once the show request
        // answers.
        dialog.show();
        reservationCtr.sendShowUploadImage(order.getOrder_id(), type);
    }

    /**
     * 重置图片总数或变化时View
     */
    public void reLoadView() {
        // Pending deletions are handled before any new images are prepared; the thread branch runs
        // only once del is empty.
        if (Bimp.del != null && Bimp.del.size() > 0) {
            StringBuffer ids = new StringBuffer();
            for (FinanceAppImage image : Bimp.del) {
                // Only images whose img_md5 holds an http or https URL exist on the server, and
                // their orders_source_id values are joined with pipes: ids 5 and 9 give 5|9|,
                // which is trimmed to 5|9.
                if (image.img_md5.contains("http://") || image.img_md5.contains("https://")) {
                    ids.append(image.orders_source_id).append("|");
                }
            }
            if (StringUtils.isEmptyString(ids.toString())) {
                // Only local pictures were removed: nothing to delete on the server.
                Bimp.del.clear();
                // The recursive call now takes the else branch, since del is empty.
                reLoadView();
            } else {
                String sourceIds = ids.toString();
                if (sourceIds.endsWith("|")) {
                    sourceIds = sourceIds.substring(0, sourceIds.toString().length() - 1);
                }
                // Both response handlers clear del and refresh the grid, whether the delete
                // succeeds or fails.
                reservationCtr.sendDeleteUploadImage(sourceIds);
            }

        } else {

            // Works through drr from index max until max equals its size, so each entry is
            // prepared once even though this runs on every resume.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        isLoading = false;
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                isLoading = true;
                                String path = Bimp.drr.get(Bimp.max).img_md5;
                                if (path.contains("http://") || path.contains("https://")) {
                                    // Remote images get a null slot in upload because they need no
                                    // local file.
                                    Bimp.upload.add(null);

                                } else {
                                    Bitmap bm = Bimp.revitionImageSize(path);
                                    // The saved file is named after the path's last segment
                                    // without its extension: /sdcard/DCIM/a.jpg gives a, and
                                    // /tmp/photo, with no dot after the last slash, gives photo.
                                    String newStr = path.substring(
                                            path.lastIndexOf("/") + 1,
                                            path.lastIndexOf(".") > path.lastIndexOf("/") ? path.lastIndexOf(".") : path.length());
                                    Bimp.upload.add(FileUtils.saveBitmap(bm, "" + newStr));
                                }

                                // Advancing max lets the next pass move on, and the message makes
                                // the handler refresh the grid on the main thread.
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                // Skips the entry that could not be prepared, keeping
                                // Bimp.upload aligned index for index with Bimp.drr.
                                Bimp.upload.add(null);
                                Bimp.max += 1;
                            }
                        }
                    }
                }
            }).start();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera path so a capture still lands if the system recreates the activity.
        outState.putString("path", path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.titleRigthTvId:
                //上传
                if (!isLoading) {
                    if (Bimp.drr == null || Bimp.drr.size() == 0) {
                        CustormToast.showToast("请上传图片");
                        return;
                    }
                    dialog.show();
                    // The dialog is passed along and left open, and onAPIDataSuccess chains the
                    // add request when the upload tag answers.
                    memberCtr.sendUploadImageRequest(Bimp.drr, dialog);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("UploadImageActivity");
        MobclickAgent.onResume(this);

        // Runs on every resume, so deletions and picks made in other screens are applied when the
        // user returns.
        reLoadView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("UploadImageActivity");
        MobclickAgent.onPause(this);

        MobclickAgent.onEvent(this, "UPLOAD_ENCOLSURE_PAGE");
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppAddUploadImageRequestTag")) {
            CustormToast.showToast("上传成功");
            setResult(100);
            finish();
        } else if (requestTag.equals("kFinanceAppUploadImageRequestTag")) {
            // Registers the uploaded images with the order, flattening memberCtr.imageMd5 through
            // GlobalUtils.getStringForMap.
            reservationCtr.sendAddUploadImage(order.getOrder_id(),
                    GlobalUtils.getStringForMap(memberCtr.imageMd5), type);
            // The dialog stays until the add request answers.
            return;
        } else if (StringUtils.isEqual("kFinanceAppShowUploadImageRequestTag", requestTag)) {
            // Server images are appended to drr after any entries already there, then reLoadView
            // prepares them.
            List<FinanceAppImage> images = reservationCtr.getImages();
            if (images.size() > 0) {
                for (FinanceAppImage image : images) {
                    Bimp.drr.add(image);
                }
            }
            reLoadView();
        } else if (StringUtils.isEqual("kFinanceAppDeleteUploadImageRequestTag", requestTag)) {
            // Clearing del lets the next reLoadView go on to prepare images.
            Bimp.del.clear();
            adapter.notifyDataSetChanged();
            CustormToast.showToast("\u522a\u9664\u6210\u529f");
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppAddUploadImageRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("上传失败，请重试!");
            }
        } else if (requestTag.equals("kFinanceAppUploadImageRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("上传失败，请重试!");
            }
        } else if (!StringUtils.isEqual("kFinanceAppShowUploadImageRequestTag", requestTag)
                && StringUtils.isEqual("kFinanceAppDeleteUploadImageRequestTag", requestTag)) {
            // A failed delete also clears del, so those removals are not retried on later resumes;
            // a failed show request only dismisses the dialog.
            Bimp.del.clear();
            adapter.notifyDataSetChanged();
            CustormToast.showToast("图片删除失败");
        }
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the camera capture started by SelectLifePopScrollListener; the photo
        // at the path saved then is added only when drr holds fewer than PICK_MAX_COUT images.
        switch (requestCode) {
            case 0:
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (Bimp.drr.size() < Const.PICK_MAX_COUT) {
                        if (resultCode == RESULT_OK) {
                            Bimp.drr.add(new FinanceAppImage(path,0));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        if (!isLoading) {
            // Position drr.size is the cell just past the last image and opens the camera or album
            // chooser; any other cell opens PhotoActivity with the tapped index and the order
            // status.
            if (arg2 == Bimp.drr.size()) {
                SelectTypePopupWindow.getInstance().startDialog(this,
                        gridview, new SelectLifePopScrollListener(),
                        R.string.share_picture_type_txt, getPopupCardData());
            } else {
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("ID", arg2);
                intent.putExtra("orders_status", order.getOrders_status());
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the two chooser entries, camera first and album second, each with its text, icon and
     * view id.
     */
    public List<FinanceAppPopup> getPopupCardData() {
        List<FinanceAppPopup> popups = new ArrayList<FinanceAppPopup>();
        FinanceAppPopup cameraPopup = new FinanceAppPopup(R.string.camera,
                R.drawable.choose_camera_img, R.id.chooseOneTvId);
        FinanceAppPopup picturePopup = new FinanceAppPopup(R.string.picture,
                R.drawable.choose_picture_img, R.id.chooseTwoTvId);
        popups.add(cameraPopup);
        popups.add(picturePopup);
        return popups;
    }

    class SelectLifePopScrollListener implements FinanceSelectScrollListener {

        @Override
        public void selectType(int type) {
            // Type 1 starts the camera with request code 2 and keeps the returned output path; any
            // other type opens the album through IntentUtils.entryBucket.
            if (type == 1) {
                path = IntentUtils.entryPhoneFromCamera(UploadImageActivity.this, 2);
            } else {
                IntentUtils.entryBucket(UploadImageActivity.this);
            }
        }

    }

}
