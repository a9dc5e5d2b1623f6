/*
 * Shows a three-column grid of the picked images passed in the launching intent, and lets the user
 * drop any of them. The remaining list goes back as the activity result. The adapter holds the
 * only state: a deletion edits its data directly, and the confirm button copies whatever the
 * adapter holds at that moment.
 */
package com.ixvera.backduofen.design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.design.adapter.ImageSelectAdapter;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The pictures just picked ("images"): one can be taken out with its cross; "完成" returns the
 * rest under "data".
 */
public class PreviewPhotoActivity extends BaseActivity {
    private ImageSelectAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The extra comes back as a Serializable, so an unchecked cast to ArrayList is needed; a
        // missing extra becomes an empty list.
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("images");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageSelectAdapter();
        adapter.setShow(true);
        recycle.setAdapter(adapter);
        adapter.addNewData(images == null ? new ArrayList<>() : images);
        adapter.setOnItemChildClickListener((BaseQuickAdapter<?, ?> a, @NonNull View view, int position) -> {
            if (view.getId() == R.id.iv_lib_delete) {
                // The adapter's own position is used, so the grid and the list returned on confirm
                // stay in step.
                adapter.removeAt(position);
            }
        });
        // Back finishes without setting a result, so the caller sees RESULT_CANCELED.
        findViewById(R.id.iv_black).setOnClickListener(v -> finish());
        findViewById(R.id.tv_complete).setOnClickListener(v -> {
            Intent data = new Intent();
            // A new list is built from the adapter's data, so the result does not share the
            // adapter's list object.
            data.putParcelableArrayListExtra("data", new ArrayList<>(adapter.getData()));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public boolean isDark() {
        return false;
    }
}
