/*
 * Lets the user type a search term or pick one, then opens SearchResultsActivity with it under the
 * "keyWord" extra. Past terms are kept as a JSON string array in SPUtils under "hotSearch".
 * getSearchHistory reads that array, saveSearchHistory appends to it, and the click, long-press
 * and delete handlers rewrite it. The history adapter is filled from the same array in the same
 * order, so a row's position equals its index in storage. A second wrapping list shows suggestion
 * items that loadFind gets from the server, and tapping one searches by its firm name.
 */
package com.ixvera.backduofen.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.search.adapter.SearchFindAdapter;
import com.ixvera.backduofen.search.adapter.SearchHistoryAdapter;
import com.ixvera.backduofen.search.bean.FindBean;
import com.ixvera.backduofen.search.bean.HistoryBean;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity
        extends BaseActivity {


    @BindView(R2.id.ed_search)
    EditText edSearch;
    @BindView(R2.id.iv_close)
    ImageView iv_close;

    @BindView(R2.id.ll_search)
    LinearLayout llSearch;
    @BindView(R2.id.iv_black)
    ImageView ivBlack;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.ll_history)
    LinearLayout llHistory;
    @BindView(R2.id.recycle)
    RecyclerView recycle;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;

    @BindView(R2.id.ll_find)
    LinearLayout llFind;
    @BindView(R2.id.recycle_find)
    RecyclerView recycleFind;

    /**
     * Last submitted term, trimmed. Both the keyboard search action and the search icon write it
     * before saving and opening results.
     */
    private String key;
    private SearchHistoryAdapter adapter;
    private SearchFindAdapter findAdapter;
    @BindView(R2.id.tv_not_history)
    TextView tvNotHistory;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // The top padding is the status bar height plus the 10 px margin, so the search row starts
        // below the status bar; with a 24 px status bar the top padding is 34 px.
        llSearch.setPadding(10,
                StatusBarUtils.getStatusBarHeight(this) + 10,
                10, 10);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    key = edSearch.getText()
                            .toString()
                            .trim();
                    // Input made only of spaces trims to an empty string and stops here, so it is
                    // neither saved nor searched.
                    if (TextUtils.isEmpty(key)) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    saveSearchHistory(key);
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", key);
                    openActivity(SearchResultsActivity.class, bundle);
                    // The box is cleared after results open, so coming back to this screen starts
                    // with an empty field.
                    edSearch.setText("");

                    return true;
                }

                return false;
            }
        });

        // The field is made focusable and given focus before showSoftInput, because the input
        // method opens only for a view that has focus.
        edSearch.setFocusable(true);
        edSearch.setFocusableInTouchMode(true);
        edSearch.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edSearch, 0);


        // Both lists use a wrapping row flexbox, so chips of different widths run left to right
        // and continue on a new line when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recycle.setLayoutManager(manager);


        FlexboxLayoutManager findmanager = new FlexboxLayoutManager(this);
        findmanager.setFlexWrap(FlexWrap.WRAP);
        findmanager.setFlexDirection(FlexDirection.ROW);
        findmanager.setAlignItems(AlignItems.STRETCH);
        findmanager.setJustifyContent(JustifyContent.FLEX_START);
        recycleFind.setLayoutManager(findmanager);




        // Each stored term is wrapped in a HistoryBean in stored order. This keeps adapter
        // positions equal to storage indexes, which the click handler's removal relies on.
        List<String> searchHistory = getSearchHistory();
        List<HistoryBean> list = new ArrayList<>();
        for (int i = 0; i < searchHistory.size(); i++) {
            list.add(new HistoryBean(searchHistory.get(i)));
        }

        adapter = new SearchHistoryAdapter();
        findAdapter=new SearchFindAdapter();
        recycleFind.setAdapter(findAdapter);
        recycle.setAdapter(adapter);

        adapter.addNewData(list);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                HistoryBean historyBean =
                        ((SearchHistoryAdapter) adapter).getData()
                                .get(position);
                // an item marked by long press is removed on click
                if (historyBean.isShow()) {
                    ((SearchHistoryAdapter) adapter).removeAt(position);
                    // The stored list is edited at the same index as the adapter row. For example,
                    // removing position 1 from [a, b, c] drops b from both and saves [a, c].
                    List<String> history = getSearchHistory();
                    history.remove(position);
                    SPUtils.getInstance().put(SearchActivity.this, "hotSearch", new Gson().toJson(history));
                    // When the last entry is removed, the empty-state text replaces the delete
                    // icon, matching what getSearchHistory shows for an empty store.
                    if (history.isEmpty()) {
                        tvNotHistory.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.GONE);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", historyBean.getName());
                    openActivity(SearchResultsActivity.class, bundle);
                }
            }
        });




        findAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                FindBean historyBean =
                        ((SearchFindAdapter) adapter).getData()
                                .get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", historyBean.getFirmName());
                    openActivity(SearchResultsActivity.class, bundle);

            }
        });


        // A long press only marks the item and redraws that one row. The next tap on that row then
        // deletes it instead of searching.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                HistoryBean historyBean =
                        (HistoryBean) ((SearchHistoryAdapter) adapter).getData()
                                .get(position);
                historyBean.setShow(true);
                adapter.notifyItemChanged(position);
                return true;
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edSearch.setText("");
            }
        });

        loadFind();

    }


    /**
     * Requests suggestion items once when the screen is set up. The list is filled only when the
     * response reports success; on failure, or when isSucc is false, it stays as it was.
     */
    private void loadFind(){

        ProRequest.get(this)
                .setUrl(HomeRequestApi.getUrl("/api/v1/634525f028a1d"))
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<FindBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<FindBean>> data) {
                        if (data.isSucc()){
                            List<FindBean> list=data.data;
                            findAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {

                    }
                });

    }




    /**
     * Rebuilds the history rows from storage on return from another screen, so terms saved or
     * removed there are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        List<String> searchHistory = getSearchHistory();
        List<HistoryBean> list = new ArrayList<>();
        for (int i = 0; i < searchHistory.size(); i++) {
            list.add(new HistoryBean(searchHistory.get(i)));
        }

        adapter.addNewData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The annotation takes R2 ids because ButterKnife needs compile-time constants in a library
     * module, while the runtime comparisons below use R ids.
     */
    @OnClick({R2.id.iv_black, R2.id.iv_search, R2.id.iv_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_black) {
            finish();

        } else if (id == R.id.iv_search) {
            key = edSearch.getText()
                    .toString()
                    .trim();

            // The same empty check as the keyboard path, so a blank field is neither saved nor
            // searched.
            if (TextUtils.isEmpty(key)) {
                toast("请输内容后再搜索");
                return;
            }
            saveSearchHistory(key);
            Bundle bundle = new Bundle();
            bundle.putString("keyWord", key);
            openActivity(SearchResultsActivity.class, bundle);
            edSearch.setText("");
        } else if (id == R.id.iv_delete) {
            // Only the confirm button acts. The cancel callback is empty, so the history is left
            // untouched.
            showTwoDialog("", "确定删除历史记录？", "取消", "确定", new QuickActivity.IDialogListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {
                    // An empty string is what getSearchHistory treats as no history, so later
                    // reads return an empty list.
                    SPUtils.getInstance().put(SearchActivity.this, "hotSearch", "");
                    adapter.addNewData(new ArrayList<>());
                    toast("删除成功");
                    tvNotHistory.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.GONE);
                }
            });


        }
    }


    /**
     * Appends key to the stored history unless it is already there. A duplicate returns early and
     * leaves storage, adapter and views unchanged, so a repeated term keeps its old place. For
     * stored [a, b] and key c, both adapter and store become [a, b, c]; for key a, nothing
     * changes.
     */
    private void saveSearchHistory(String key) {


        List<HistoryBean> mHomeHotSearchList = new ArrayList<>();
        List<String> history = getSearchHistory();
        if (history == null) {
            history = new ArrayList<>();
        }

        for (int i = 0; i < history.size(); i++) {
            if (key.equals(history.get(i))) {
                return;
            } else {
                mHomeHotSearchList.add(new HistoryBean(history.get(i)));
            }

        }
        history.add(key);
        mHomeHotSearchList.add(new HistoryBean(key));


        // The list holds at least the new key at this point, so the empty-state text is hidden and
        // the delete icon shown.
        if (!mHomeHotSearchList.isEmpty()) {
            tvNotHistory.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
        }


        adapter.addNewData(mHomeHotSearchList);


        SPUtils.getInstance().put(this, "hotSearch", new Gson().toJson(history));
    }

    /**
     * Parses the stored JSON into a list that callers then edit with add and remove. When nothing
     * is stored, it also switches to the empty-state views, so even callers that only read can
     * change visibility.
     */
    private List<String> getSearchHistory() {
        Gson gson = new Gson();
        String value = (String) SPUtils.getInstance().get(this, "hotSearch", "");
        if (StringUtils.isEmpty(value)) {
            tvNotHistory.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            return new ArrayList<>();
        }

        List<String> mNewList = gson.fromJson(value, new TypeToken<List<String>>() {
        }.getType());

        return mNewList;
    }



}
