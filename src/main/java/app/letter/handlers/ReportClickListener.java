/*
 * Opens ReportActivity from the MoreActivity on click, passing the target id given at construction
 * under the key "targetID", which the report screen reads with the same key.
 */
package app.letter.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.controller.activity.ReportActivity;

public class ReportClickListener implements View.OnClickListener {
    public final MoreActivity activity;
    public final String targetId;

    public ReportClickListener(MoreActivity activity,String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportActivity.class);
        //通过一个Bundle对象存储需要传递的数据
        Bundle bundle=new Bundle();
        bundle.putSerializable("targetID",targetId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
