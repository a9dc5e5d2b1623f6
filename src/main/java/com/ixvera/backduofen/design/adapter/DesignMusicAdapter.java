package com.ixvera.backduofen.design.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvera.backduofen.design.LocalMusicUtils;
import com.ixvera.backduofen.design.R;
import com.ixvera.backduofen.design.bean.Song;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;

/**
 * Fills music rows with a song's name, size in megabytes, last-modified time and formatted
 * duration, and reports row taps by position. The size is computed from the song's byte count with
 * BigDecimal. LocalMusicUtils formats the file time from the path and the duration.
 */
public class DesignMusicAdapter extends CommonQuickAdapter<Song> {
    
    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public DesignMusicAdapter() {
        super(R.layout.item_design_music);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Song musicItemDTO) {
        Log.e("tag", "convert: " + musicItemDTO.getSize());
        // Going through String.valueOf keeps the byte count as an exact decimal rather than a
        // binary floating-point value.
        BigDecimal m =new BigDecimal(String.valueOf(musicItemDTO.getSize()));
        BigDecimal k=new BigDecimal("1024");
        // The first divide has no scale, which is fine because dividing by 1024 always ends in a
        // finite decimal; the second keeps two places with rounding mode 2, ROUND_CEILING. For
        // 1,000,000 bytes: 976.5625, then 0.95367…, rounded up to 0.96, so the row shows "0.96M".
        BigDecimal divide = m.divide(k).divide(k,2,2);
        String s=divide.toPlainString();
        // Concatenating with "" means a null name shows as the text "null" instead of throwing.
        baseViewHolder.setText(R.id.tv_music_name,""+musicItemDTO.getName())
        .setText(R.id.tv_music_size,s+"M")
                .setText(R.id.tv_time, LocalMusicUtils.getFileLastModifiedTime(musicItemDTO.getPath()))
                .setText(R.id.tv_music_time, LocalMusicUtils.formatTime(musicItemDTO.getDuration()));
        LinearLayout linearLayout = baseViewHolder.findView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClick!=null){
                    onClick.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnClick {
        void onClick(int position);
    }
}
