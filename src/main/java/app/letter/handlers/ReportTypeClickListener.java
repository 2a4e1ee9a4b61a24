/*
 * Opens the report type dialog through ReportActivity.showReportTypeDialog for the stored
 * activity; the clicked view is not used.
 */
package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ReportActivity;

public class ReportTypeClickListener implements View.OnClickListener{


    public final ReportActivity activity;

    public ReportTypeClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ReportActivity.showReportTypeDialog(activity);

    }
}
