/*
 * Marks the man option as chosen on the gender screen by showing manImage and hiding womanImage,
 * so only one mark stays visible.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.GenderSetActivity;

public class ChooseManClickListener implements View.OnClickListener{
    public final GenderSetActivity activity;

    public ChooseManClickListener(GenderSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manImage.setVisibility(View.VISIBLE);
        activity.womanImage.setVisibility(View.GONE);
    }
}
