/*
 * Closes the report screen on click by finishing the ReportActivity it was built with; nothing is
 * submitted.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ReportActivity;

public class ReportCloseClickListener implements View.OnClickListener{


    public final ReportActivity activity;

    public ReportCloseClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
