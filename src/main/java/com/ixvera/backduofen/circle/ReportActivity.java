/*
 * Runs a report screen: it loads a list of reasons from the server, shows them as a single-choice
 * list, counts the typed text and posts the chosen reason with that text. initViewsAndEvents sets
 * up the adapter and listeners, then calls loadData. The choice lives only in the isSelect flags
 * of the adapter's ReportModel items, which the item click listener rewrites and report reads
 * back. The id of the reported item comes from the launching intent.
 */
package com.ixvera.backduofen.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.ReportAdapter;
import com.ixvera.backduofen.circle.model.ReportModel;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ReportActivity extends BaseActivity {
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R2.id.tv_size)
    TextView tv_size;
    @BindView(R2.id.tv_save)
    TextView tv_save;
    private ReportAdapter reportAdapter;
    /**
     * Read from the intent's "id" extra; if the caller passed none it is null and goes to addParam
     * as is.
     */
    private String id;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("举报");
        id=getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new ReportAdapter();
        recyclerView.setAdapter(reportAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so surrounding spaces are not counted:
                // typing "  ab " shows 2/300.
                tv_size.setText(s.toString().trim().length()+"/300");
            }
        });
        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Keeps one item selected: every flag is cleared, then the tapped one is set. With row
            // 0 selected and row 2 tapped, the flags go from true,false,false to false,false,true;
            // notifyDataSetChanged redraws every row because two of them changed.
            List<ReportModel> reportModels = reportAdapter.getData();
            for (int i = 0; i < reportModels.size(); i++) {
                reportModels.get(i).isSelect=false;
            }
            reportModels.get(position).isSelect=true;
            reportAdapter.notifyDataSetChanged();
        }
    });
    loadData();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });

    }
    void report() {
        // If no item is selected, for example because the list never loaded, title stays empty and
        // type_name is sent empty; if several were flagged, the first one wins.
        String title="";
        for (int i = 0; i < reportAdapter.getData().size(); i++) {
                if (reportAdapter.getData().get(i).isSelect){
                    title=reportAdapter.getData().get(i).title;
                    break;
                }
        }
        // The parameters are the item id, the chosen reason title and the trimmed text, the same
        // trimmed text the counter measures.
        ProRequest.get(this)
                .setUrl(CircleRequestApi.getUrl("/api/v1/634d1ae324d58"))
                .addParam("id",id)
                .addParam("type_name",title)
                .addParam("body",editText.getText().toString().trim())
                .build()
                .postAsync(new ICallback<MyBaseResponse>() {
                    @Override
                    public void onSuccess(MyBaseResponse backResponse) {
                        // Only a successful response closes the screen. Otherwise the server's
                        // message shows and the screen stays open with its input.
                        if (backResponse.isSucc()){
                            toast("举报成功");
                            finish();
                        } else {
                            toast(backResponse.msg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // A failure only shows the error text; the input and the selection stay,
                        // so save can be tapped again.
                        toast(errorMsg);
                    }
                });
    }
    void loadData() {
        ProRequest.get(this)
                .setUrl(CircleRequestApi.getUrl("/api/v1/63523fe94e3ba"))
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<ReportModel>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<ReportModel>> backResponse) {
                        // A reply that is not successful shows nothing here, and an empty list
                        // leaves the adapter unchanged.
                        if (backResponse.isSucc()){
                            if (!backResponse.data.isEmpty()){
                                // Preselecting the first reason means report finds a title after
                                // any successful, non-empty load.
                                backResponse.data.get(0).isSelect=true;
                                reportAdapter.setList(backResponse.data);
                            }

                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        toast(errorMsg);
                    }
                });
    }
}
