/*
 * Hosts a text-editing screen that previews text in tvText, lets the user change its wording,
 * color and font, and returns the result to the caller. Startup in initViewsAndEvents either
 * downloads the font named by the intent or fetches a font list and downloads its first entry,
 * then fills the preview and wires a two-tab pager. Color and font choices arrive as EventBus
 * events (EventColorBean, TextFontBean); each one, like each text edit, ends in refresh, which
 * posts a RefreshFontEvent snapshot. The textFontBean field is shared by all these paths, and the
 * tv_complete click packs the same state into the result intent.
 */
package com.ixvera.backduofen.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.DesignRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.adapter.ViewPagerTitleAdapter;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.base.utils.DownloadUtils;
import com.ixvera.backduofen.design.bean.EventColorBean;
import com.ixvera.backduofen.design.bean.RefreshFontEvent;
import com.ixvera.backduofen.design.bean.TextFontBean;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesignTextActivity extends AppCompatActivity {


    /**
     * Tab titles. The order must match the fragments added in initViewsAndEvents: MineTextFragment
     * first, then ColorFragment.
     */
    private List<String> list = Arrays.asList("字体样式", "字体颜色");


    @BindView(R.id.tab_view)
    View tabView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_edit_text)
    LinearLayout ll_edit_text;
    @BindView(R.id.et_text)
    EditText editText;
    @BindView(R.id.tv_achieve)
    TextView tv_achieve;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * The font currently chosen for the preview; null until the startup fetch or a TextFontBean
     * event sets it. The download callbacks compare against it so that a late download cannot
     * override a newer choice.
     */
    private TextFontBean textFontBean;
    /**
     * Font URL from the launching intent; when non-empty, startup downloads this file instead of
     * requesting the font list.
     */
    private String material_url;
    private String textId;
    /**
     * File path of the intent's font, written from the download finish callback; refresh and the
     * complete click need it non-empty before they build a TextFontBean from the intent values.
     */
    private String localPath;
    private TextFontBean textFontBean1;

    /**
     * Builds a snapshot of the preview (color event, text, color list, font) and posts it to
     * EventBus subscribers. If no font was chosen but the intent's font has finished downloading,
     * it first builds a TextFontBean from material_url, localPath and textId; textId must then
     * parse as an int, since Integer.parseInt throws otherwise. Once built, that bean stays in
     * textFontBean, so later calls reuse it.
     */
    public void refresh() {
        if (textFontBean == null && !StringUtils.isEmpty(material_url) && !StringUtils.isEmpty(localPath)) {
            textFontBean = new TextFontBean();
            textFontBean.setMaterial_url(material_url);
            textFontBean.setPath(localPath);
            textFontBean.setId(Integer.parseInt(textId));
        }
        RefreshFontEvent refreshFontEvent = new RefreshFontEvent();
        refreshFontEvent.colorData = rxBean;
        refreshFontEvent.text = tvText.getText().toString();
        refreshFontEvent.color = tvText.getTextColors();
        refreshFontEvent.textFontBean = textFontBean;
        EventBus.getDefault().post(refreshFontEvent);
    }

    protected int getContentViewLayoutID() {
        return R.layout.activity_design_text;
    }

    /**
     * Last color event received; stays null until the color tab posts one, and until then refresh
     * and the result intent carry null.
     */
    private EventColorBean rxBean;

    /**
     * Runs once from onCreate after views are bound. The font download or request only starts here
     * and completes later in a callback, so the text and color set further down are already in
     * place when a typeface is applied.
     */
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        String textContent = getIntent().getStringExtra("textContent");
        material_url = getIntent().getStringExtra("material_url");

        Log.e("tag", "initViewsAndEvents: " + material_url);
        // With a font URL from the caller only that file is downloaded; its bean is built lazily
        // later, once localPath is known.
        if (!StringUtils.isEmpty(material_url)) {
            textId = getIntent().getStringExtra("textID");

            DownloadUtils downloadUtils = new DownloadUtils(this);
            downloadUtils.downloadTTF(material_url, new DownloadUtils.DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int currentLength) {

                }

                @Override
                public void onFinish(String localPath) {
                    // Recording the path here is what lets refresh and the complete click build
                    // the font bean from the intent values.
                    DesignTextActivity.this.localPath = localPath;
                    Log.e("myLog", "onFinish: " + localPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dissDialog();
                            Typeface typeface = null;
                            try {
                                File file = new File(localPath);
                                // A missing or unreadable file leaves the preview in its current
                                // typeface, because the exception is swallowed; so does a font
                                // picked in the meantime.
                                if (file.exists() && (textFontBean == null || localPath.equals(textFontBean.getPath()))) {
                                    typeface = Typeface.createFromFile(localPath);
                                    tvText.setTypeface(typeface);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });

                }

                @Override
                public void onFailure(final String erroInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.dissDialog();
                        }
                    });
                }
            });
        }else{
            // Without a font URL, the font list is requested and its first entry becomes the
            // default font; a null or empty list, or a failed request, leaves textFontBean null
            // and tvText in its current typeface.
            ProRequest.get(this).setUrl(DesignRequestApi.getUrl("/api/v1/6343aa49de3e9")).build().postAsync(new ICallback<MyBaseResponse<List<TextFontBean>>>() {
                @Override
                public void onSuccess(MyBaseResponse<List<TextFontBean>> data) {
                    if(data.data!=null&&!data.data.isEmpty()){
                        textFontBean = data.data.get(0);
                        DownloadUtils downloadUtils = new DownloadUtils(DesignTextActivity.this);
                        downloadUtils.downloadTTF(textFontBean.getMaterial_url(), new DownloadUtils.DownloadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int currentLength) {

                            }

                            @Override
                            public void onFinish(String localPath) {
                                // Sets the path on the same list element that textFontBean refers
                                // to, so refresh and the result intent carry the downloaded file.
                                data.data.get(0).setPath(localPath);
                                Log.e("myLog", "onFinish: " + localPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressUtils.dissDialog();
                                        Typeface typeface = null;
                                        try {
                                            File file = new File(localPath);
                                            // Reference comparison: if the user picked another
                                            // font while this download ran, textFontBean no longer
                                            // points at this list element and the default typeface
                                            // is not applied.
                                            if (file.exists() && textFontBean == data.data.get(0)) {
                                                typeface = Typeface.createFromFile(localPath);
                                                tvText.setTypeface(typeface);
                                            }
                                        } catch (Exception e) {
                                        }

                                    }
                                });

                            }

                            @Override
                            public void onFailure(final String erroInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressUtils.dissDialog();
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }

        // When the caller sends no color extra, 16777215 is used as the preview color.
        int currentTextColor = getIntent().getIntExtra("currentTextColor", 16777215);
        Log.e("tag", "initViewsAndEvents: " + currentTextColor);
        tvText.setText(textContent);
        tvText.setTextColor(currentTextColor);

        // Sizes the tab_view spacer to the status bar height read at runtime.
        tabView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new MineTextFragment());
        fragments.add(new ColorFragment());
        // The tabs take their titles from list, one per fragment in the same position.
        ViewPagerTitleAdapter adapter = new ViewPagerTitleAdapter(getSupportFragmentManager(), fragments, list);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);


        // The placeholder text is not copied, so the editor opens empty rather than holding that
        // wording. The watcher is attached only after this, so this initial setText does not
        // trigger refresh.
        if (!"双击进行编辑".equals(textContent)) {
            editText.setText(textContent);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvText.setText(s.toString());
                refresh();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutID());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the rxBean subscribers from touching the views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.tv_text, R.id.tv_achieve, R.id.view_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_complete: {
                // The first tap while the keyboard is up only hides it; the next tap returns the
                // result. Example: with the editor open, tapping tv_complete twice finishes the
                // screen.
                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                } else {
                    Intent i = new Intent();
                    i.putExtra("colorData", rxBean);
                    i.putExtra("text", tvText.getText().toString());
                    i.putExtra("color", tvText.getTextColors());

                    // Same lazy build as in refresh, so the result carries the intent's font even
                    // if refresh never ran.
                    if (textFontBean == null && !StringUtils.isEmpty(material_url) && !StringUtils.isEmpty(localPath)) {
                        textFontBean = new TextFontBean();
                        textFontBean.setMaterial_url(material_url);
                        textFontBean.setPath(localPath);
                        textFontBean.setId(Integer.parseInt(textId));
                    }
                    i.putExtra("TextFontBean", textFontBean);
                    // The caller gets extras colorData, text, color and TextFontBean; colorData
                    // and TextFontBean can be null.
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
            break;
            // Tapping the preview opens the edit panel seeded with the current text, with the
            // cursor at the end. Setting the editor's text fires the watcher, so refresh also runs
            // once here.
            case R.id.tv_text: {
                ll_edit_text.setVisibility(View.VISIBLE);
                editText.setText(tvText.getText().toString());
                editText.setSelection(tvText.getText().toString().length());
                editText.requestFocus();
            }
            break;
            case R.id.tv_achieve:
            // Both close the keyboard if it is up, otherwise finish without setResult, so the
            // caller receives RESULT_CANCELED and none of the changes.
            case R.id.view_line:
                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom lies above two thirds of the
     * decor view height. Example: a height of 2400 gives a threshold of 1600; a bottom of 1300
     * counts as shown, 2400 as hidden.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxBean(EventColorBean bean) {
        rxBean = bean;
        if (!StringUtils.isEmpty(rxBean.color)) {
            tvText.setTextColor(Color.parseColor(rxBean.color));
        } else {
            tvText.setTextColor(rxBean.ColorInt);
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxBean(TextFontBean bean) {
        this.textFontBean = bean;
        ProgressUtils.showDialog(this, "数据加载中...");
        DownloadUtils downloadUtils = new DownloadUtils(this);
        downloadUtils.downloadTTF(textFontBean.getMaterial_url(), new DownloadUtils.DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                // The path is set on the picked bean itself, so refresh and the result intent
                // carry it. If the download fails, textFontBean stays set without a path and the
                // preview keeps its old typeface.
                bean.setPath(localPath);
                Log.e("myLog", "onFinish: " + localPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.dissDialog();
                        try {
                            // Here there is no file-exists or identity check; an exception from
                            // reading the file is swallowed and refresh still runs.
                            Typeface typeface = Typeface.createFromFile(localPath);
                            tvText.setTypeface(typeface);
                        } catch (Exception e) {
                        }
                        refresh();
                    }
                });

            }

            @Override
            public void onFailure(final String erroInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.dissDialog();
                    }
                });
            }
        });

    }
}
