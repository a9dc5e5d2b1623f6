/*
 * Collects a feedback type, text, an optional contact and optional images, then posts them to the
 * server. initType loads the type list into a three-column single-choice grid and preselects the
 * first type. On submit, onViewClicked checks the input and builds the parameter map. If images
 * are selected, imageUplad uploads them one at a time and gathers the returned ids in the shared
 * ids string before goFeedback posts the map. The screen closes only when the server answers with
 * code 1, and the right title opens the feedback record screen.
 */
package com.ixvera.backduofen.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.FileBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.settings.adapter.FeedbackTypeAdapter;
import com.ixvera.backduofen.settings.bean.FeedBackTypeData;
import com.ixvera.backduofen.settings.bean.FeedbackTypeBean;
import com.ixvera.base.utils.CommonUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.picture.selectgvimage.CustomSelectImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R2.id.edt_content)
    EditText edtContent;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.iv_select)
    CustomSelectImageView ivSelect;
    @BindView(R2.id.right_title)
    TextView rightRitle;
    @BindView(R2.id.rlv_type)
    RecyclerView rlvType;

    /**
     * Holds the type options. Their select flags are the only record of which type the user chose,
     * and onViewClicked reads them back at submit time.
     */
    private FeedbackTypeAdapter mTypeAdapter;

    /**
     * The image list last handed to imageUplad, which removes entries from it as images are
     * skipped or uploaded.
     */
    private List<String> list;

    /**
     * Rebuilt after every activity result as a new list holding the selector's current selections.
     */
    private List<String> paths;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我要反馈");

        initRightTextTitle("反馈记录");
        rightRitle.setTextColor(Color.parseColor("#1F1F1F"));
        rightRitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Turning off nested scrolling keeps the type grid from handling scroll gestures on its
        // own inside the page.
        rlvType.setNestedScrollingEnabled(false);
        // Camera capture is off, so images come only from the picker. Request code 101 tags the
        // selector's picker result, and onActivityResult passes every result on to the selector.
        ivSelect.setCamera(false);
        ivSelect.setRequestCode(101);
        ivSelect.setOnItemClick();
        initType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to this activity's views.
        ButterKnife.bind(this);
    }


    @OnClick({R2.id.tv_submit, R2.id.right_title})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Returns early on rapid repeated taps, so one tap sequence sends only one submission.
            if (CommonUtil.isFastClick()) {
                return;
            }
            //提交
            String content = edtContent.getText().toString().trim();
            String phone = edtPhone.getText().toString().trim();
            String typeId = "";

            // Scans every type and keeps the id of the last selected one. The click listener keeps
            // at most one selected, and the first is preselected on load. If the list never
            // loaded, typeId stays empty and the check below stops the submission.
            for (int i = 0; i < mTypeAdapter.getItemCount(); i++) {
                if (mTypeAdapter.getItem(i).isSelect()) {
                    typeId = ("" + mTypeAdapter.getItem(i).getId());
                }
            }
            if (typeId.isEmpty()) {
                toast("请选择反馈类型");
                return;
            }
            // The type is checked before the content, so with both missing the user sees only the
            // choose-a-type toast.
            if (StringUtils.isEmpty(content)) {
                toast("请输入反馈内容");
                return;
            }
            // The keys are body for the trimmed content, type for the selected id as text, and
            // contact only when a phone was typed. A thumb entry is added later, and only when
            // images are uploaded.
            Map<String, Object> map = new HashMap<>();
            map.put("body", content);
            map.put("type", typeId);
            if (!StringUtils.isEmpty(phone))
                map.put("contact", phone);
            // With images, the progress dialog is shown and ids is reset before uploading, so ids
            // from an earlier failed attempt are not sent again. Without images, the map is posted
            // at once and no dialog is shown.
            if (!ivSelect.getSelectsImageList().isEmpty()) {
                list = ivSelect.getSelectsImageList();
                ProgressUtils.showDialog(this, "数据提交中...");
                ids = "";
                imageUplad(list, map);
            } else {
                goFeedback(map);
            }
        } else if (view.getId() == R.id.right_title) {
            // Opens FeedbackRecordActicity through the path in its route annotation.
            routeActivity("/settings/feedback_record");
        }
    }

    //初始化类型
    private void initType() {
        // Three columns, so five types lay out as a row of three and a row of two.
        rlvType.setLayoutManager(new GridLayoutManager(this, 3));
        mTypeAdapter = new FeedbackTypeAdapter(R.layout.item_feedback_type, false);
        rlvType.setAdapter(mTypeAdapter);
        // Clears every select flag and then sets the tapped one, so exactly one type is selected
        // after any tap. notifyDataSetChanged redraws every cell because the previous selection
        // could be anywhere in the grid.
        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //单选
                for (int i = 0; i < mTypeAdapter.getItemCount(); i++) {
                    mTypeAdapter.getItem(i).setSelect(false);
                }
                ((FeedbackTypeBean) adapter.getData().get(position)).setSelect(true);
                mTypeAdapter.notifyDataSetChanged();
            }
        });
        // Called after the adapter is attached, so the response has a place to land.
        getFeedbackType();
    }

    /**
     * Posts to its endpoint and does nothing with either the result or a failure.
     */
    private void loadParam() {
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/60e02e247b18e"))

                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    /**
     * The selector handles its own picker result first, whatever the request code. The loop then
     * copies its current selections into a fresh paths list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ivSelect.onActivityResult(requestCode, resultCode, data);
        Iterator<String> iterator = ivSelect.getSelectsImageList().iterator();
        paths = new ArrayList<>();
        while (iterator.hasNext()) {
            if (iterator.hasNext()) {
                String path = iterator.next();
                paths.add(path);
            }
        }
    }


    /**
     * On success, the first type is marked selected before the list is added, so a user who never
     * taps still submits that type. A null response adds nothing and failures are ignored, which
     * leaves the grid empty. Submission is then blocked by the choose-a-type toast.
     */
    public void getFeedbackType() {
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5d63ba953ee01"))

                .build().postAsync(new ICallback<MyBaseResponse<FeedBackTypeData>>() {
            @Override
            public void onSuccess(MyBaseResponse<FeedBackTypeData> data) {
                if (data != null && data.data != null) {
                    if (!data.data.types.isEmpty()) {
                        data.data.types.get(0).setSelect(true);
                    }
                    mTypeAdapter.addNewData(data.data.types);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }


    /**
     * Comma-separated ids of the images uploaded so far in the current submission. onViewClicked
     * resets it before each upload run, and it is read when the map gets its thumb entry.
     */
    String ids = "";

    /**
     * Uploads one image per request and recurses until the list is empty, then submits with
     * "thumb" = ids. It consumes the list it is given by removing the head. Entries starting with
     * "http" are dropped without an upload or an id. Example: [a, b] → a gives id 12, ids "12" →
     * b gives id 15, ids "12,15" → submit.
     */
    public void imageUplad(final List<String> paths, final Map<String, Object> map) {
        if (paths.isEmpty()) {
            // 图片上传结束，提交反馈
            map.put("thumb", ids);
            goFeedback(map);
        } else {

            if (paths.get(0).startsWith("http")) {
                paths.remove(0);
                imageUplad(paths, map);
            } else {
                List<String> pathList = new ArrayList<>();
                pathList.add(paths.get(0));
                HashMap<String, List<String>> param = new HashMap<>();
                param.put("file", pathList);
                ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5d5fa8984f0c2"))

                        .upLoadImages(param).build()

                        .uploadFiles(new ICallback<MyBaseResponse<List<FileBean.DataBean>>>() {
                            @Override
                            public void onSuccess(MyBaseResponse<List<FileBean.DataBean>> data) {

                                // A missing or empty upload result shows the server message and
                                // closes the dialog. The remaining images stay in the list and no
                                // feedback is posted.
                                if (data.data == null || data.data.isEmpty()) {
                                    toast(data.msg);
                                    ProgressUtils.dissDialog();
                                    return;
                                }
                                if (data.data != null) {
                                    String path = data.data.get(0).getPath();
                                    int id = data.data.get(0).getId();
                                    // The head is removed only after a successful upload, so the
                                    // list holds only images that are still to be sent. On the
                                    // last image, the id is appended and the feedback is posted
                                    // right here, not through the empty-list branch.
                                    paths.remove(0);
                                    if (paths.isEmpty()) {
                                        ids += (ids.isEmpty() ? "" : ",") + id;
                                        map.put("thumb", ids);
                                        goFeedback(map);
                                    } else {
                                        ids += (ids.isEmpty() ? "" : ",") + id;
                                        imageUplad(paths, map);
                                    }
                                }

                            }

                            @Override
                            public void onFail(int code, String msg) {
                                // A failed upload ends the chain: no later image is tried and no
                                // feedback is posted.
                                toast(msg);
                                ProgressUtils.dissDialog();
                            }
                        });
            }
        }

    }

    /**
     * Posts the map as request parameters. The dialog is closed on every outcome, and the server
     * message is shown on success. Only code 1 closes this screen, so with any other code the
     * user's input stays for another try.
     */
    public void goFeedback(Map<String, Object> map) {
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5cc3f28296cf0"))
                .addParams(map)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ProgressUtils.dissDialog();
                if (data != null) {
                    showToast(data.msg);
                    if (data.code == 1) {
                        finish();
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ProgressUtils.dissDialog();
                toast(msg);
            }
        });
    }

}
