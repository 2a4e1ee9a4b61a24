/*
 * Dialog list handler for the report screen. The tapped index picks a reason from the array given
 * at construction, shows it in typeView and copies it into reportType.
 */
package app.letter.handlers;

import android.content.DialogInterface;

import com.landetec.letter.controller.activity.ReportActivity;

// 创建一个新的监听器类
public class ReasonChooseListener implements DialogInterface.OnClickListener {
    public final ReportActivity activity;
    public final String[] reasons;


    public ReasonChooseListener(ReportActivity activity, String[] reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes this array, so it must be the same array, in the same order, that the
        // dialog lists.
        String chosenReason = reasons[which];
        activity.typeView.setText(chosenReason);
        activity.reportType = activity.typeView.getText().toString();
    }
}
