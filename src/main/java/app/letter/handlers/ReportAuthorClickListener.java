/*
 * Click listener that opens ReportActivity for a target id fixed at construction. The id travels
 * in the intent's extras, so the report screen learns which author is being reported.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.controller.activity.ReportActivity;

public class ReportAuthorClickListener implements View.OnClickListener {
    public final PhotoDetailPageActivity activity;
    public final String targetId;

    public ReportAuthorClickListener(PhotoDetailPageActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportActivity.class);
        Bundle bundle = new Bundle();
        // The String is stored as a Serializable under "targetID", so the receiving screen must
        // read that exact key, with the same case.
        bundle.putSerializable("targetID", targetId);
        // 将bundle放入意图
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
