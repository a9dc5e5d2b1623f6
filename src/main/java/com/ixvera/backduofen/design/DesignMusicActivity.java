/*
 * The activity lists the phone's songs from LocalMusicUtils.getMusicData in a DesignMusicAdapter.
 * The adapter's click callback puts the song at the tapped position into the result Intent and
 * finishes the activity.
 */
package com.ixvera.backduofen.design;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.design.adapter.DesignMusicAdapter;

/**
 * The phone's music (LocalMusicUtils); a tapped song is returned as the Song "data" extra with
 * RESULT_OK.
 */
public class DesignMusicActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_design_music;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("本地音乐");
        RecyclerView recycle = findViewById(R.id.recycle_music);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        DesignMusicAdapter adapter = new DesignMusicAdapter();
        recycle.setAdapter(adapter);
        adapter.addNewData(LocalMusicUtils.getMusicData(this));
        // The layout_emp_data view is shown when the list has no songs.
        adapter.setEmptyView(R.layout.layout_emp_data);
        adapter.setOnClick(position -> {
            Intent intent = new Intent();
            // The song is looked up by position in the adapter's current data.
            intent.putExtra("data", adapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public boolean isDark() {
        return false;
    }
}
