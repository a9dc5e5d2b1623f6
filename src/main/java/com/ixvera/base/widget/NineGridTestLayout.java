/*
 * Lays out up to nine images in three columns of equal square cells with a gap between them, and
 * loads each URL through ImageLoader. setUrlList rebuilds the children and asks for a new layout.
 * onMeasure sizes the cells from the available width, and onLayout places each child by its index.
 * A tap on a cell reports that cell's index together with the list that was given.
 */
package com.ixvera.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.base.R;
import com.ixvera.base.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in rows of three, square cells with a small gap; a tap on one hands its index
 * and the whole list to the ImageLoaderListener.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int gap;
    private List<String> urls = new ArrayList<>();
    private ImageLoaderListener listener;

    public interface ImageLoaderListener {
        void onLoadImgList(int index, List<String> imgs);
    }

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4 dp converted to pixels and truncated: at density 2.625 it is 10.5, which
        // becomes 10 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnImageLoaderListener(ImageLoaderListener listener) {
        this.listener = listener;
    }

    public void setUrlList(List<String> list) {
        // A null list is treated as empty. The given list is kept as it is and is what taps
        // report, including any entries past the ninth.
        urls = list == null ? new ArrayList<String>() : list;
        removeAllViews();
        // Only the first nine URLs get a cell.
        for (int i = 0; i < Math.min(9, urls.size()); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setId(R.id.ngv_image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onLoadImgList(index, urls);
                }
            });
            addView(image);
            ImageLoader.loadNetImage(getContext(), urls.get(i), image);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 px with no padding and an 8 px gap gives cells of (300 - 16) / 3
        // = 94 px.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rows round up: five children make two rows, so the height is 2 * 94 + 8 = 196 px plus
        // the vertical padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Clamped at zero, so a width smaller than the padding plus the gaps gives empty cells
        // instead of a negative spec.
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // Child 4 goes in column 1 of row 1. Its size comes from the measured width, which
            // onMeasure made equal to the height.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
