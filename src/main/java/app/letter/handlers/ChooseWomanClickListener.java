/*
 * Marks the woman option as chosen by showing its image and hiding the man image;
 * GenderSaveClickListener reads this visibility to pick gender 0.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.GenderSetActivity;

public class ChooseWomanClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {
        activity.womanImage.setVisibility(View.VISIBLE);
        activity.manImage.setVisibility(View.GONE);
    }

    public final GenderSetActivity activity;

    public ChooseWomanClickListener(GenderSetActivity activity) {
        this.activity = activity;
    }
}
