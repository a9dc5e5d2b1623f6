/*
 * Shows poster categories as pages of a pager, each page a PostersListFragmnet, with a vertical
 * tab list and a search box. initViewsAndEvents first wires the search box, clear icon, tab list
 * and pager listeners. In mode 1 it then calls initData, which fetches the categories, and
 * setData, which builds one fragment, one pager title and one TabModel per category in the same
 * order. Tab clicks move the pager, and the pager's page-selected callback moves the highlight, so
 * both stay on the same index.
 */
package com.ixvera.backduofen.posters;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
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

@Route(path = "/home/classic")
public class ClassicFragmnet extends BaseFragment{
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

    /**
     * Page fragments in category order, replaced wholesale by setData; every element must be a
     * PostersListFragmnet because the search handlers cast each one.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabAdapter tabAdapter;
    private String title;
    private String cid="1";
    /**
     * Mode flag: 1 selects the tab list with categories loaded from the server; it is also handed
     * to each page fragment.
     */
    private int type=1;
    private String keyWord;

    @Override
    protected  int getContentViewLayoutID(){
        return R.layout.fragmnet_classic;
    }

    @Override
    protected  void initViewsAndEvents(View view, Bundle savedInstanceState){

        // The tab list is laid out vertically, and its adapter must exist before the click
        // listener is attached below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        tabAdapter = new TabAdapter();
        recyclerView.setAdapter(tabAdapter);


        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean IsSend = false;
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the editor's default handling still runs. The term
                // is trimmed, so "  shoes " is sent as "shoes", and it goes to every page, not
                // just the visible one.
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
        //删除
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the box and sends an empty term to every page fragment.
                et_search.setText("");
                keyWord = "";
                for (int i = 0; i < fragments.size(); i++) {
                    PostersListFragmnet listFragmnet = (PostersListFragmnet) fragments.get(i);
                    listFragmnet.setKeyWord(keyWord);
                }
            }
        });

        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only moves the pager; the highlight is then updated by onPageSelected below.
                viewpager.setCurrentItem(position);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every tab's flag and sets only the selected one, which works because tab
                // i and page i come from the same category in setData. The list then scrolls so
                // the selected tab is visible.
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
        // Mode 1 shows the tab list and loads categories asynchronously; any other mode hides it
        // and shows one page with category id 0 and a single empty title.
        if (type==1){
            recyclerView.setVisibility(View.VISIBLE);
            viewpager.setScrollble(false);
            initData();
        }else{
            recyclerView.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            fragments.add(PostersListFragmnet.getInstance(0,type));
            String[] tistStrings={""};
            slidingTabLayout.setViewPagerChild(viewpager, tistStrings, this,fragments);
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState){}

    private void initData(){
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/63439519c4b8f"))
                .addParam("type",0)
                .addParam("c_id",cid)
                .build().postAsync(new ICallback<MyBaseResponse<List<CaseListBean>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<CaseListBean>> listMyBaseResponse) {
                // The reply can arrive after the fragment has left its activity, and then the
                // views are not touched.
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                setData(listMyBaseResponse.data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
    private void setData(List<CaseListBean> caseList){

        List<String> list =new ArrayList<>();
        List<TabModel> tabModels =new ArrayList<>();

        // A fresh list replaces the old one, so the search handlers reach only the new pages. The
        // three outputs share indexes: for categories [A, B, C], page 0, title 0 and tab 0 are all
        // A, and only tab 0 starts selected, matching the pager's first page. An empty reply gives
        // no pages and no tabs.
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
        slidingTabLayout.setViewPagerChild(viewpager,titleStr, this, fragments);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields against the root view produced by the base class.
        ButterKnife.bind(rootView);
        return rootView;
    }



}
