/*
 * Shows search results for a keyword passed in through the launching intent, in two tabbed pages,
 * and lets the user run a new search from the bar at the top. The keyword from the intent fills
 * the edit box and is handed to both page fragments before they are attached to the tab layout.
 * Later searches, from the keyboard's search action or the search icon, trim the text, reject
 * empty input with a toast and go through saveSearchHistory. That method pushes the keyword into
 * the page fragments and appends it to a JSON string list in shared preferences under "hotSearch",
 * which getSearchHistory reads back.
 */
package com.ixvera.backduofen.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.tablayout.SlidingTabLayout;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.posters.PostersListFragmnet;
import com.ixvera.backduofen.search.adapter.PostersAdapter;
import com.ixvera.backduofen.search.bean.HistoryBean;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends BaseActivity {

    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.ed_search)
    EditText edSearch;
    @BindView(R2.id.iv_black)
    ImageView ivBlack;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R2.id.view_page)
    ViewPager viewPage;
    private String keyWord;
    private boolean isLatest = true;
    @BindView(R2.id.iv_close)
    ImageView iv_close;
    /**
     * Fragment for the first tab; saveSearchHistory calls it without a null check, so initRecycle
     * must have run before any search.
     */
    private PostersListFragmnet instance;
    private SearchCircleFragment searchCircleFragment;
    private SearchGoodsFragmnet searchGoodsFragmnet;
    private PostersAdapter adapter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_results;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        keyWord = intent.getStringExtra("keyWord");
        edSearch.setText(keyWord);
        // The cursor is moved to the end only for a non-empty keyword.
        if (!StringUtils.isEmpty(keyWord)) {
            edSearch.setSelection(keyWord.length());
        }
        // The top padding adds the status bar height so the search bar sits below the status bar;
        // these values are raw pixels.
        llSearch.setPadding(10, StatusBarUtils.getStatusBarHeight(this) + 10, 10, 10);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both search paths return true, even for empty input, so the keyboard treats the
                // action as handled; any other action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //做自己的搜索
                    keyWord = edSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    saveSearchHistory(keyWord);
                    return true;
                }
                return false;
            }
        });
        initRecycle();
        ivBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only clears the text; keyWord and the fragments keep the last searched keyword until a
        // new search runs.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });
    }

    private void initRecycle() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Titles are matched to fragmentList by index, so the order here must follow the order of
        // the adds below.
        String[] titles = new String[]{"官方", "原创"};
        //官方
        instance = PostersListFragmnet.getInstance(0, 2);
        instance.setKeyWord(keyWord);
        fragmentList.add(instance);
        //原创
        searchCircleFragment = new SearchCircleFragment();
        searchCircleFragment.setKeyWord(keyWord);
        fragmentList.add(searchCircleFragment);

        tabTitle.setViewPager(viewPage, titles, mActivity, fragmentList);
    }

    @OnClick({R2.id.iv_black, R2.id.iv_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_black) {
            finish();
        } else if (id == R.id.iv_search) {
            keyWord = edSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                toast("搜索内容不能为空");
                return;
            }
            saveSearchHistory(keyWord);
        }
    }

    /**
     * Updates the keyword in every page fragment that exists, then records the keyword in the
     * saved history unless it is already there.
     */
    private void saveSearchHistory(String v) {
        instance.setKeyWord(v);
        if (searchGoodsFragmnet != null) {
            searchGoodsFragmnet.setKeyWord(v);
        }
        if (searchCircleFragment != null) {
            searchCircleFragment.setKeyWord(v);
        }
        List<HistoryBean> mList = new ArrayList<>();
        List<String> search = getSearchHistory();
        // Guards against a null list, which Gson can return when the stored text is JSON null.
        if (search == null) {
            search = new ArrayList<>();
        }
        // A repeat keyword returns before anything is written, so it keeps its old place; new ones
        // are appended at the end with no limit. Example: stored ["a","b"] with v "b" stops at
        // index 1 and saves nothing; v "c" saves ["a","b","c"].
        for (int i = 0; i < search.size(); i++) {
            if (v.equals(search.get(i))) {
                return;
            } else {
                mList.add(new HistoryBean(search.get(i)));
            }
        }
        search.add(v);
        mList.add(new HistoryBean(v));
        SPUtils.getInstance().put(this, "hotSearch", new Gson().toJson(search));
    }

    //搜索历史
    private List<String> getSearchHistory() {
        Gson gson = new Gson();
        // An empty string is the default when the key was never written; the cast expects the
        // value to have been stored as a String.
        String search = (String) SPUtils.getInstance().get(this, "hotSearch", "");
        List<String> mList;
        if (StringUtils.isEmpty(search)) {
            mList = new ArrayList<>();
        } else {
            mList = gson.fromJson(search, new TypeToken<List<String>>() {
            }.getType());
        }
        return mList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

}
