/*
 * Stand-in for the QBadgeView badge library (no registry serves it here). Only what the app calls: a small
 * round label bound into a target ViewGroup that shows a number, nothing at 0, and "99+" above 99 unless exact.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView {
    private int badgeNumber;
    private boolean exact;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setPadding(12, 2, 12, 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(40);
        setBackground(background);
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View target) {
        if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (group.getChildAt(i) instanceof QBadgeView) {
                    group.removeViewAt(i);
                }
            }
            group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        badgeNumber = number;
        if (number <= 0) {
            setText("");
            setVisibility(GONE);
        } else {
            setText(!exact && number > 99 ? "99+" : String.valueOf(number));
            setVisibility(VISIBLE);
        }
        return this;
    }

    public QBadgeView setExactMode(boolean exact) {
        this.exact = exact;
        return setBadgeNumber(badgeNumber);
    }
}
