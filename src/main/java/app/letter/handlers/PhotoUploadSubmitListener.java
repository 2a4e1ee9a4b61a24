/*
 * Builds a multipart form from every selected image path plus the typed text. It sends the form's
 * parts through the upload API with the activity's user ID and authorization, and the reply goes
 * to PhotoUploadResponseCallback. The upload button is disabled right after sending.
 */
package app.letter.handlers;

import android.view.View;
import android.widget.Toast;

import com.landetec.letter.controller.activity.PhotoUploadActivity;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PhotoUploadSubmitListener implements View.OnClickListener {
    public final PhotoUploadActivity activity;
    public final List<String> photoPaths;

    public PhotoUploadSubmitListener(PhotoUploadActivity activity, List<String> photoPaths) {
        this.activity = activity;
        this.photoPaths = photoPaths;
    }

    @Override
    public void onClick(View view) {
        // 获取内容文本
        String content = " ".concat(activity.contentEdit.getText().toString());
        
        // 构建 MultipartBody
        MediaType mediaType = MediaType.parse("image/*");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        
        // 添加图片文件
        for (String path : photoPaths) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        
        // 添加内容文本
        builder.addFormDataPart("content", content);
        
        MultipartBody multipartBody = builder.build();
        // For two photos the list holds three parts: two file parts in path order, then the
        // content part, whose value begins with a space.
        List<MultipartBody.Part> parts = multipartBody.parts();
        
        // 调用 API 上传
        activity.apiService.uploadPhotos(
                activity.userId,
                activity.authorization,
                parts
        ).enqueue(new PhotoUploadResponseCallback(activity));
        
        Toast.makeText(activity, "正在上传...", Toast.LENGTH_SHORT).show();
        activity.uploadButton.setEnabled(false);
    }
}
