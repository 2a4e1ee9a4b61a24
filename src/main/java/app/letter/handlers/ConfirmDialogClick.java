/*
 * Dialog button listener that calls MainActivity's static showStartDownloadToast with the stored
 * activity; the dialog and the button index are not used.
 */
package app.letter.handlers;

import android.content.DialogInterface;

import com.landetec.letter.controller.activity.MainActivity;

public class ConfirmDialogClick implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmDialogClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.showStartDownloadToast(activity);
    }
}
