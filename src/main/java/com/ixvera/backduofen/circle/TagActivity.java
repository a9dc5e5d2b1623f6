/*
 * Runs a two-pane tag picker: the left list shows categories and the right list shows the children
 * of the one marked selected. loadData fetches categories of type 3 for the current search text,
 * and each category's select flag decides which children the right list shows. Tapping a left row
 * moves that flag. Submitting a search from the keyboard refetches, and clearing the input
 * restores the selected category's children from data already loaded. Tapping a right row returns
 * that child as the "data" extra with RESULT_OK and closes the screen.
 */
package com.ixvera.backduofen.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.TagAdapter;
import com.ixvera.backduofen.circle.adapter.TitleAdapter;
import com.ixvera.backduofen.circle.model.CaseListBean;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子标签选择
 */
public class TagActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so no view may be touched before
     * that call.
     */
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.title_recyclerView)
    RecyclerView titleRecyclerView;
    @BindView(R2.id.tag_recyclerView)
    RecyclerView tagRecyclerView;
    @BindView(R2.id.iv_close)
    ImageView iv_close;
    /**
     * titleAdapter holds the categories and tagAdapter holds the children of whichever category
     * has its select flag set.
     */
    private TitleAdapter titleAdapter;
    private TagAdapter tagAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        addTopMargin(llTitle);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleAdapter = new TitleAdapter();
        titleRecyclerView.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 左侧滑动 右侧更新下对应的列表
                List<CaseListBean> titleDatas = titleAdapter.getData();
                for (int i = 0; i < titleDatas.size(); i++) {
                    titleDatas.get(i).setSelect(false);
                }
                etInput.setText("");
                titleDatas.get(position).setSelect(true);
                tagAdapter.setList(titleDatas.get(position).getChildren());
                // setSelect changes only the models, so a full refresh is needed to redraw the
                // highlight on the left.
                titleAdapter.notifyDataSetChanged();
            }
        });

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagAdapter = new TagAdapter();
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // The tapped child is cast to Parcelable, so the child type must implement it or
                // the cast throws ClassCastException.
                intent.putExtra("data", (Parcelable) tagAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a fetch with the current text, but the listener
                // returns true for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                    return true;
                }
                return true;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers afterTextChanged, which puts back the selected
                // category's children.
                etInput.setText("");
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query restores the right list without a request, using the children of
                // the first category flagged as selected; if none is flagged, the list is left as
                // it is.
                if (StringUtils.isEmpty(editable.toString())) {
                    List<CaseListBean> titleDatas = titleAdapter.getData();
                    for (int i = 0; i < titleDatas.size(); i++) {
                        if (titleDatas.get(i).isSelect()) {
                            tagAdapter.setList(titleDatas.get(i).getChildren());
                            break;
                        }
                    }
                }
            }
        });
        // The input is empty at this point, so the first request asks for the full unfiltered
        // category list.
        loadData();
    }

    /**
     * Sends the trimmed input as the search keyword with type 3 and replaces both lists from the
     * reply; an unsuccessful, null or empty reply leaves the lists unchanged.
     */
    void loadData() {
        ProRequest.get(this)
                .setUrl(CircleRequestApi.getUrl("/api/v1/63439519c4b8f"))
                .addParam("search", etInput.getText().toString().trim()) //中文搜索 关键字
                .addParam("type", 3)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<CaseListBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<CaseListBean>> data) {
                        // The reply can arrive after the screen has started closing, and its views
                        // are then not updated.
                        if (isFinishing()) return;
                        if (data.isSucc()) {
                            if (data.data != null) {
                                if (!data.data.isEmpty()) {
                                    List<CaseListBean> nodeBeans = new ArrayList<>();
                                    for (int i = 0; i < data.data.size(); i++) {
                                        // With a keyword, categories without children are dropped;
                                        // for example, if the reply has three categories and one
                                        // has no children, two are shown.
                                        if (data.data.get(i).getChildren() != null && !data.data.get(i).getChildren().isEmpty()) {
                                            nodeBeans.add(data.data.get(i));
                                        }
                                    }
                                    // With an empty keyword the filter is undone and every
                                    // returned category is listed, including childless ones.
                                    if (StringUtils.isEmpty(etInput.getText().toString().trim())) {
                                        nodeBeans.clear();
                                        nodeBeans.addAll(data.data);
                                    }

                                    if (!nodeBeans.isEmpty()) {
                                        titleRecyclerView.setVisibility(View.VISIBLE);
                                        // The first listed category becomes the selected one and
                                        // its children fill the right list.
                                        nodeBeans.get(0).setSelect(true);
                                        titleAdapter.setList(nodeBeans);
                                        tagAdapter.setList(nodeBeans.get(0).getChildren());
                                        tagAdapter.setEmptyView(R.layout.layout_emp_data);
                                    } else {
                                        // When no category matches, the left pane is hidden and
                                        // the right list is emptied so that its empty view shows.
                                        titleRecyclerView.setVisibility(View.GONE);
                                        titleAdapter.setList(nodeBeans);
                                        tagAdapter.setList(new ArrayList<>());
                                        tagAdapter.setEmptyView(R.layout.layout_emp_data);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The back arrow only closes the screen, so no result is set.
     */
    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
