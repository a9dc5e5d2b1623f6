/*
 * Walks the user through closing their account across panels in one layout: tips, choosing a
 * reason and typing extra text, a final check, and a status panel. onViewClicked moves between the
 * panels in that order. The reason list is built locally by getClearAccountData, and a row tap
 * updates mReason and moves the adapter's check mark. After a second confirmation,
 * submitClearAccount sends the reason and the typed text to the server, and only a successful
 * response shows the status panel.
 */
package com.ixvera.backduofen.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClearAccountActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rcv_reason)
    RecyclerView rcvReason;
    @BindView(R.id.ed_write_reason)
    EditText edWriteReason;
    @BindView(R.id.tv_write_next)
    TextView tvWriteNext;
    @BindView(R.id.tv_check_ok)
    TextView tvCheckOk;
    @BindView(R.id.tv_check_cancel)
    TextView tvCheckCancel;
    @BindView(R.id.tv_check_clear)
    TextView tvCheckClear;
    @BindView(R.id.ll_check_clear)
    LinearLayout llCheckClear;
    @BindView(R.id.ll_write_clear)
    LinearLayout llWriteClear;
    @BindView(R.id.ll_clear_status)
    LinearLayout llClearStatus;
    @BindView(R.id.ll_write_other)
    LinearLayout llWriteOther;
    @BindView(R.id.ll_tips_clear)
    LinearLayout llTipsClear;

    private ClearReasonAdapter mAdapter;
    /**
     * Reason text sent as unset_type. It starts as the first list entry, so a submit without
     * tapping a row still sends a value, and each row tap replaces it.
     */
    private String mReason;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clear_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // ClearAccountActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("注销账号");

        rcvReason.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClearReasonAdapter();
        rcvReason.setAdapter(mAdapter);

        // A row tap copies the bean's text into mReason and shows the free-text area only for the
        // "其他" reason. Text typed earlier is still sent even if another reason is picked
        // afterwards.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ClearReasonBean reasonBean = (ClearReasonBean) adapter.getData().get(position);
                mReason = reasonBean.reason;
                if ("其他".equals(mReason)) {
                    llWriteOther.setVisibility(View.VISIBLE);
                } else {
                    llWriteOther.setVisibility(View.GONE);
                }
                mAdapter.setSelect(position);
            }
        });
        getClearAccountData();
    }


    /**
     * Each button moves one step: tv_next swaps tips for the reason panel, tv_write_next shows the
     * check panel, tv_check_ok asks again before submitting, and tv_check_cancel closes the screen
     * without any request.
     */
    @OnClick({R.id.tv_check_ok, R.id.tv_next, R.id.tv_check_cancel, R.id.tv_write_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                llTipsClear.setVisibility(View.GONE);
                llWriteClear.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_write_next:
                llWriteClear.setVisibility(View.GONE);
                llCheckClear.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_check_ok:
                // Only the right button submits; the left button's callback does nothing.
                showTwoDialog("提示", "请再次确认，您已了解了注销风险，并要继续执行该操作", "取消", "确定", new QuickActivity.IDialogListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        submitClearAccount();
                    }
                });
                break;
            case R.id.tv_check_cancel:
                finish();
                break;
        }
    }

    /**
     * Wraps each string in a ClearReasonBean and marks the first one selected, matching the
     * default mReason. reasonData must be non-empty, since get(0) is read unconditionally.
     */
    public void setReasonData(List<String> reasonData) {
        List<ClearReasonBean> reasonBeanList = new ArrayList<>();
        for (String reason : reasonData) {
            ClearReasonBean reasonBean = new ClearReasonBean();
            reasonBean.reason = reason;
            reasonBeanList.add(reasonBean);
        }
        reasonBeanList.get(0).isSelected = true;
        // setNewInstance replaces the adapter's whole list; curSelect is filled in when convert
        // binds the selected row.
        mAdapter.setNewInstance(reasonBeanList);
    }

    /**
     * Builds the fixed three-reason list locally, without a network request, and sets mReason to
     * the first entry so it matches the row shown as checked.
     */
    public void getClearAccountData() {
        List<String> reasonData = new ArrayList<>();
        reasonData.add("多账号，释放手机号");
        reasonData.add("不想使用了");
        reasonData.add("其他");
        mReason = reasonData.get(0);
        setReasonData(reasonData);
    }

    public void submitClearAccount() {
        showProgress();
        // Posts unset_type (the chosen reason) and unset_reason (the typed text, possibly empty)
        // while the progress dialog is shown. Both callbacks call hideProgress, so the spinner
        // closes on either outcome.
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/60fa21d76a8f1")).addParam("unset_type", mReason).addParam("unset_reason", edWriteReason.getText().toString()).build().postAsync(true, new ICallback<MyBaseResponse>() {
            @Override
            public void onSuccess(MyBaseResponse data) {
                // Panels switch to the status view only when the server reports success. A failed
                // result leaves the confirmation panel in place and shows a message.
                if (data.isSucc()) {
                    llWriteClear.setVisibility(View.GONE);
                    llCheckClear.setVisibility(View.GONE);
                    llClearStatus.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ClearAccountActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure only hides the spinner: the panels stay as they are and no message is
                // shown, so confirm can be pressed again.
                hideProgress();
            }
        });
    }
}
