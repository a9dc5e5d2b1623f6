/*
 * Standalone screen version of the poster category browser. It reads a title, category id and mode
 * from the launching intent, then wires the search box, clear icon, tab list and pager as
 * ClassicFragmnet does. In mode 1, initData fetches categories and setData builds one page
 * fragment, pager title and TabModel per category in the same order; other modes show a single
 * page. The back button and a matching string event on the event bus both finish the activity.
 */
package com.ixvera.backduofen.posters;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.tablayout.SlidingTabLayout;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.scenario.CaseListBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/classic_posters")
public class ClassicPostersActivity extends BaseActivity {
    /**
     * Default category id, overwritten from the intent extras whenever extras exist.
     */
    private String cid="1";
    @BindView(R2.id.viewpager)
    MyViewPager viewpager;

    @BindView(R2.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.et_search)
    EditText et_search;

    @BindView(R2.id.iv_close)
    ImageView iv_close;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabAdapter tabAdapter;
    private String title;
    /**
     * Stays at the int default 0 unless read from extras.
     */
    private int type;
    private String keyWord;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_classic_case;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Without any extras, type keeps 0 and cid stays "1", so the single-page branch runs. With
        // extras but no "type" key, getInt falls back to 1. A missing "c_id" makes cid null,
        // because getString returns null for absent keys.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            title = bundle.getString("title_name");
            cid = bundle.getString("c_id");
            type = bundle.getInt("type",1);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        tabAdapter = new TabAdapter();
        recyclerView.setAdapter(tabAdapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean IsSend = false;
                // Only the search action is consumed. The trimmed term is given to every page
                // fragment, and each must be a PostersListFragmnet for the cast to succeed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = et_search.getText().toString().trim();
                    for (int i = 0; i < fragments.size(); i++) {
                        PostersListFragmnet listFragmnet = (PostersListFragmnet) fragments.get(i);
                        listFragmnet.setKeyWord(keyWord);
                    }
                    IsSend = true;
                }
                return IsSend;
            }
        });

        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only moves the pager; onPageSelected below then moves the highlight.
                viewpager.setCurrentItem(position);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the text back after clearing it yields "", so every page receives an
                // empty term.
                et_search.setText("");
                keyWord =et_search.getText().toString().trim();
                for (int i = 0; i < fragments.size(); i++) {
                    PostersListFragmnet listFragmnet = (PostersListFragmnet) fragments.get(i);
                    listFragmnet.setKeyWord(keyWord);
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every tab and flags only the selected position, which works because tab i
                // and page i come from the same category in setData. The list then scrolls to keep
                // that tab visible.
                List<TabModel> tabModels = tabAdapter.getData();
                for (int i = 0; i < tabModels.size(); i++) {
                    tabModels.get(i).setSelect(false);
                }
                tabModels.get(position).setSelect(true);
                tabAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initTitle(title);

        // Mode 1 shows the tab list and loads categories; any other mode hides it and builds one
        // page with category id 0 and a single empty title.
        if (type==1){
            recyclerView.setVisibility(View.VISIBLE);
            viewpager.setScrollble(false);
            initData();
        }else{
            recyclerView.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            fragments.add(PostersListFragmnet.getInstance(0,type));
            String[] tistStrings={""};
            slidingTabLayout.setViewPager(viewpager,tistStrings, mActivity, fragments);
        }
    }
    private void initData(){
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/63439519c4b8f"))
                .addParam("type",0)
                .addParam("c_id",cid)
                .build().postAsync(new ICallback<MyBaseResponse<List<CaseListBean>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<CaseListBean>> listMyBaseResponse) {
                // Both callbacks skip their work once the activity is finishing, so a closing
                // screen gets no view updates or toasts. On failure the server message is shown
                // briefly.
                if (isFinishing()){
                    return;
                }
                setData(listMyBaseResponse.data);
            }

            @Override
            public void onFail(int code, String msg) {
                if (isFinishing()){
                    return;
                }
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(List<CaseListBean> caseList){

        List<String> list =new ArrayList<>();
        List<TabModel> tabModels =new ArrayList<>();

        // Replacing the list keeps the search handlers in step with the new pages. For categories
        // [A, B, C], the page, title and tab at index 0 are all A, and only tab 0 starts selected,
        // matching the pager's first page. An empty list yields no pages.
        fragments = new ArrayList<>();
        String[] titleStr = new String[caseList.size()];
        for (int i=0;i<caseList.size();i++){
            fragments.add(PostersListFragmnet.getInstance(caseList.get(i).getId(),type));
            list.add(caseList.get(i).getCategory_name());
            titleStr[i]=caseList.get(i).getCategory_name();
            if (i==0){
                tabModels.add(new TabModel(caseList.get(i).getCategory_name(),true));
            }else{
                tabModels.add(new TabModel(caseList.get(i).getCategory_name(),false));
            }
        }
        tabAdapter.setList(tabModels);
        slidingTabLayout.setViewPager(viewpager,titleStr, mActivity, fragments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the rl_left click handler once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.rl_left)
    public void onViewClicked() {
        finish();
    }

    @Subscribe
    public void finshActivity(String type) {
        if ("关闭".equals(type)) {
            finish();
        }
    }




}
