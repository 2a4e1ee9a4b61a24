/*
 * Drives report submission in three steps. A click opens the gallery for one image of at most 10
 * MB, and the chosen path goes through PermissionHelper. Once it is granted, the image is
 * previewed and the upload button is shown and wired. Pressing upload checks that a report type is
 * chosen, then sends target, content, type and the image file as a multipart form with the
 * reporter id and bearer token, and ReportResponseCallback finishes the flow.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landetec.letter.controller.activity.ReportActivity;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiClientHolder;
import app.api.ReportApi;
import app.util.ImageConfig;
import app.letter.util.PermissionHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportSubmitListener implements View.OnClickListener{

    public final ReportActivity activity;
    public final String content;

    public ReportSubmitListener(ReportActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        PictureSelectionModel selectionModel =
                PictureSelector.create(activity).openGallery(SelectMimeType.ofImage());
        selectionModel.setImageEngine(ImageConfig.getInstance());
        selectionModel.setMaxSelectNum(1);
        // 10485760 bytes is 10 × 1024 × 1024, that is 10 MB.
        selectionModel.setSelectMaxFileSize(10485760L);
        selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            // Cancelling leaves the screen as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia imageItem : result) {
                    paths.add(imageItem.getRealPath());
                }
                // Only the paths the helper passes to onSuccess are used; a refusal does nothing.
                PermissionHelper.getInstance().request(activity, paths, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(List<String> data) {
                        // With one image allowed this loop runs once; each pass sets the preview
                        // and replaces the upload listener, so the last path is the one uploaded.
                        for (String path : data) {
                            Glide.with(activity)
                                    .load(path)
                                    .into(activity.imageView);

                            activity.uploadButton.setVisibility(View.VISIBLE);
                            activity.uploadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The type label must be non-empty; content may be empty and
                                    // is still sent.
                                    if (activity.typeView.getText().toString().isEmpty()){
                                        Toast.makeText(activity, "请选择举报类型", Toast.LENGTH_SHORT).show();
                                    }else {
                                        ReportApi reportApi = ApiClientHolder.getInstance().create(ReportApi.class);
                                        MediaType mediaType = MediaType.parse("image/*");
                                        MultipartBody.Builder builder = new MultipartBody.Builder();
                                        builder.setType(MultipartBody.FORM);
                                        // Field values are read when upload is pressed, so edits
                                        // made after picking the image are included.
                                        builder.addFormDataPart("target", activity.targetId);
                                        builder.addFormDataPart("content", activity.contentEdit.getText().toString());
                                        builder.addFormDataPart("type", activity.reportType);
                                        File file = new File(path);
                                        RequestBody requestBody = RequestBody.create(mediaType, file);
                                        builder.addFormDataPart("file", file.getName(), requestBody);
                                        // Only the parts are passed on, because reportUser takes
                                        // the list of parts rather than the built body.
                                        List<MultipartBody.Part> parts = builder.build().parts();
                                        // The token goes in as a Bearer value, and the reply
                                        // closes the screen through ReportResponseCallback.
                                        reportApi.reportUser(activity.reporterUid, "Bearer " + activity.sxToken, parts)
                                                .enqueue(new ReportResponseCallback(activity));
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(int requestCode, Throwable throwable) {
                    }
                });
            }
        });
    }
}
