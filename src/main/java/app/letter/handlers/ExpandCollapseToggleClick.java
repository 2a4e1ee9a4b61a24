/*
 * Switches the photo detail text between a two-line view that ends in an ellipsis and its full
 * length, and sets the toggle's label to the action the next tap will take.
 */
package app.letter.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landetec.letter.controller.activity.PhotoDetailPageActivity;

/**
 * <p>点击时切换文章省略了的内容的显示和不显示，并适时更新按钮文字。</p>
 */
public class ExpandCollapseToggleClick implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;

    public ExpandCollapseToggleClick(PhotoDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 展开当前截断内容，切换成折叠（点击后）。
        if (activity.contentView.getMaxLines() == 2) {
            // Integer.MAX_VALUE removes the line limit; the ellipsize setting stays in place but
            // has no effect when no line is cut.
            activity.contentView.setMaxLines(Integer.MAX_VALUE);
            activity.openContentView.setText("折叠");
        } else {
            // 折叠当前内容，切换成展开（点击后）
            activity.contentView.setMaxLines(2);
            activity.contentView.setEllipsize(TextUtils.TruncateAt.END);
            activity.openContentView.setText("展开");
        }

    }
}
