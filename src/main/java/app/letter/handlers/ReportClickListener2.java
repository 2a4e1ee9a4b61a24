package app.letter.handlers;

import android.view.View;

import com.landetec.letter.controller.activity.ReportActivity;

/**
 * On click, opens the report-type dialog of the given ReportActivity.
 */
public class ReportClickListener2 implements View.OnClickListener{


    public final ReportActivity activity;

    public ReportClickListener2(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ReportActivity.showReportTypeDialog(activity);

    }
}
