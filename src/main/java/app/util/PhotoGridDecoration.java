/*
 * Item decoration that gives every grid cell the same inset on all four sides, computed once at
 * construction from 2 dp.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of the photo upload grid.
 */
public class PhotoGridDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public PhotoGridDecoration(Context context) {
        this.space = UiUtils.dpToPx(context, 2.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add this inset, so the gap between two cells is twice the gap at
        // the outer edge.
        outRect.set(space, space, space, space);
    }
}
