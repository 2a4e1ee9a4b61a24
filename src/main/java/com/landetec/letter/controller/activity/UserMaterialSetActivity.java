/*
 * Lets the user view and edit profile fields and replace their avatar. onCreate reads the userId
 * extra, binds the rows and has UserMaterialReceiver fill them from the local user store. It also
 * wires each row to a click handler, points Retrofit at port 9001 of ApiClientHolder.HOST and
 * loads the stored token. Picking an avatar passes through onActivityResult twice: the gallery
 * result starts a square UCrop crop, and the crop result is resolved to a file, compressed,
 * downscaled and re-encoded as a small JPEG. That JPEG goes to the server with userId and the
 * bearer token, and only a reply code of 20000 leads uploadAvatar to push the same file through
 * OpenIMClient.
 */
package com.landetec.letter.controller.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.UiUtils;

import app.api.ReportApi;
import app.network.ApiClientHolder;
import app.im.letter.manager.AppExecutors;
import app.letter.handlers.AvatarUploadCallback;
import app.letter.handlers.PickAvatarClickListener;
import app.letter.handlers.OpenNicknameSetClickListener;
import app.letter.handlers.OpenGenderSetClickListener;
import app.letter.handlers.OpenAgeSetClickListener;
import app.letter.handlers.OpenSignSetClickListener;
import app.letter.handlers.MaterialSetCloseListener;
import app.letter.handlers.UserMaterialReceiver;
import app.letter.util.PermissionHelper;
import app.util.UserTokenCallback;

import com.landetec.letter.R;
import com.landetec.letter.entity.BaseBody;
import com.landetec.letter.model.bean.UserToken;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropMultipleActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.PutArgs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserMaterialSetActivity extends AppCompatActivity {
    public ImageButton backButton;
    public RelativeLayout photoLayout;
    public RelativeLayout nicknameLayout;
    public RelativeLayout genderLayout;
    public RelativeLayout ageLayout;
    public RelativeLayout signLayout;
    public ImageView faceImage;
    public TextView signView;
    public TextView nicknameView;
    public TextView genderView;
    /**
     * Filled asynchronously from the token store in onCreate and sent as the bearer token of the
     * avatar check; it stays null until that lookup returns.
     */
    public String token;
    /**
     * Taken from the launching intent's userId extra; it keys both the local profile lookup and
     * the avatar upload request.
     */
    public String userId;
    public String nickname;
    public int gender;
    public int age;
    public String sign;
    public String photoUrl;
    public String phone;
    public String email;
    /**
     * Copied into the intents of the nickname, gender and sign screens, so each of them receives
     * this same bundle.
     */
    public Bundle extras;
    //开启头像选取
    public static void startImagePicker(final UserMaterialSetActivity activity) {
        // Request code 1001 is what onActivityResult matches to start cropping the picked image.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1001);
    }
    // 开启昵称设置
    public static void openNicknameSet(final UserMaterialSetActivity activity) {
        Intent intent = new Intent(activity,NicknameSetActivity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
    // 开启性别设置
    public static void openGenderSet(final UserMaterialSetActivity activity) {
        Intent intent = new Intent(activity,GenderSetActivity.class);
        intent.putExtras(activity.extras);
        activity.startActivity(intent);
    }
    //开启年龄设置
    public static void openAgeSet(final UserMaterialSetActivity activity) {

    }
    // 开启签名设置
    public static void openSignSet(final UserMaterialSetActivity activity) {
         Intent intent = new Intent(activity,SignSetActivity.class);
         intent.putExtras(activity.extras);
         activity.startActivity(intent);
    }
    // 开始上传头像
    public static void uploadAvatar(final UserMaterialSetActivity activity,String picPath) {
        // Runs only after the server has accepted the compressed image; picPath is that saved
        // JPEG, and the outcome of the IM upload goes to AvatarUploadCallback.
        PutArgs putArgs = new PutArgs(picPath);
        // 上传封面(上传文件路径，回调)
        OpenIMClient.getInstance().uploadFile(
                new AvatarUploadCallback(activity), null,putArgs );
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_material_set);
        UiUtils.setStatusBar(this, true, true, R.color.black);
        // 获取组件
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        backButton = findViewById(R.id.ib_material_back);
        photoLayout = findViewById(R.id.rl_material_photo);
        nicknameLayout = findViewById(R.id.rl_material_nickName);
        genderLayout = findViewById(R.id.rl_material_gender);
        ageLayout = findViewById(R.id.rl_material_age);
        signLayout = findViewById(R.id.rl_material_sign);
        faceImage = findViewById(R.id.iv_mine_material_face);
        nicknameView = findViewById(R.id.tv_material_nickName);
        genderView = findViewById(R.id.tv_material_gender);
        signView = findViewById(R.id.tv_material_sign);
        // 获取用户信息
        AppExecutors.instance.userInfoDBEngine.getUserInfoByID(userId,new UserMaterialReceiver(this));
        // 设置监听器
        backButton.setOnClickListener(new MaterialSetCloseListener(this)); // 关闭页面
        photoLayout.setOnClickListener(new PickAvatarClickListener(this)); // 更换头像
        nicknameLayout.setOnClickListener(new OpenNicknameSetClickListener(this)); // 设置昵称
        genderLayout.setOnClickListener(new OpenGenderSetClickListener(this)); // 设置性别
        ageLayout.setOnClickListener(new OpenAgeSetClickListener(this)); // 设置年龄
        signLayout.setOnClickListener(new OpenSignSetClickListener(this)); // 设置签名
        // Sets the manager-wide domain, so the avatar check below is sent to port 9001 of
        // ApiClientHolder.HOST over HTTP.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://" + ApiClientHolder.HOST + ":9001/");
        apiService = ApiClientHolder.getInstance().create(ReportApi.class);
        // The token row is looked up by the fixed key shown, not by userId; its sxToken becomes
        // the bearer token, and a failed lookup leaves token unchanged.
        AppExecutors.instance.userTokenDBEngine.getUserTokenByUserID("shuaxin",new UserTokenCallback() {
            @Override
            public void onDataReceivedSuccess(UserToken userToken) {
                token = userToken.getSxToken();
            }

            @Override
            public void onDataReceivedFailed() {
            }
        });
    }
    // 该方法在选取本地照片或裁剪图片后被回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from either the picker or the cropper ends here with a toast, and
        // super.onActivityResult is not reached.
        if (resultCode == RESULT_CANCELED) {
            //取消了操作
            Toast.makeText(getApplication(),"取消",Toast.LENGTH_LONG).show();
            return;
        }
        // First stage: UCrop copies the picked gallery image into a new file in the app's external
        // files directory.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String destinationFileName = "cropped_image.jpg";
            // Appending the current time gives each crop its own file, e.g. time 12345 gives
            // cropped_image.jpg12345.jpg.
            destinationFileName+= System.currentTimeMillis()+".jpg";
            File appSpecificDir = getExternalFilesDir(null);
            // 创建一个File对象，表示应用沙盒中的文件路径
            File imageFile = new File(appSpecificDir, destinationFileName);
            // 使用Uri.fromFile()将File对象转换为Uri对象
            Uri imageUri = Uri.fromFile(imageFile);
            Bundle bundle = new Bundle();
            // UCrop writes the output file below as PNG at quality 80.
            bundle.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.PNG.name());
            bundle.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 80);
            // 设置隐藏底部控制按钮
            bundle.putBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
            // 设置关闭拖动裁切框
            bundle.putBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false);
            // 设置固定比例宽高比为1:1
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            Intent intent = new Intent();
            Bundle mOptions = new Bundle();
            // UCrop reads its source and target from these extras; the target is the file URI
            // built above.
            mOptions.putParcelable(UCrop.EXTRA_INPUT_URI,uri);
            mOptions.putParcelable(UCrop.EXTRA_OUTPUT_URI,imageUri);
            mOptions.putAll(bundle);
            // 多张图片时使用多图裁剪页面
            ArrayList<String> totalDataSource = mOptions.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource");
            // mOptions holds only the keys put above, so the list lookup returns null and
            // UCropActivity opens; UCropMultipleActivity would be chosen only for a list of more
            // than one entry.
            intent.setClass(this, totalDataSource != null && totalDataSource.size() > 1 ? UCropMultipleActivity.class : UCropActivity.class);
            intent.putExtras(mOptions);
            // UCrop.REQUEST_CROP brings the cropped result back into this method for the second
            // stage below.
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        }
        // Second stage: resolve the cropped image to a file path, then compress it and check it
        // with the server before the IM upload.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            File file = null;
            // UCrop returns the output URI it was given, which came from Uri.fromFile, so crops
            // started above take the file-scheme branch.
            final Uri uri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                String imagePath = uri.getEncodedPath();
                if (imagePath != null) {
                    int imageId = 0;
                    // The encoded path can hold percent escapes such as %20, which must be decoded
                    // to match the path stored by MediaStore.
                    imagePath = Uri.decode(imagePath);
                    ContentResolver cr = getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    buff.append("(")
                            .append(MediaStore.Images.ImageColumns.DATA).append("=")
                            .append("?").append(")");
                    // Looks for a MediaStore row whose DATA column equals the path, passing the
                    // path as a selection argument instead of writing it into the clause.
                    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {
                                    MediaStore.Images.ImageColumns._ID,
                                    MediaStore.Images.ImageColumns.DATA
                            },
                            buff.toString(), new String[] { imagePath }, null);
                    // If several rows match, the last one wins; with no match imageId stays 0 and
                    // imagePath keeps the decoded path, so a crop file MediaStore has not indexed
                    // is still used directly.
                    for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        imageId = cur.getInt(cur
                                .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        imagePath = cur
                                .getString(cur
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                    cur.close();
                    if(imageId != 0) {
                        Uri newUri = Uri.parse("content://media/external/images/media/" + imageId);
                    }
                }
                if (imagePath != null) {
                    file = new File(imagePath);
                }
            } else if ("content".equals(uri.getScheme())) {
                // For content URIs the file path comes from the DATA column of the first row.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
                String imagePath = null;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
                file = new File(imagePath);
            }
            String absolutePath = file.getAbsolutePath();
            System.out.println(absolutePath+"剪辑图片地址");
            // 压缩图片，上传到服务器
            final ArrayList<String> photo = new ArrayList<>();
            // The cropped file's path is the only entry handed to the compressor.
            photo.add(absolutePath);
            // PermissionHelper's compress reports result paths to onSuccess or an error to
            // onError.
            PermissionHelper.getInstance().compress(UserMaterialSetActivity.this, photo,new PermissionHelper.PermissionCallback(){
                @Override
                public void onSuccess(List<String> photo) {
                    // 设置上传的请求图片
                    final File compressed = new File(photo.get(0));
                    System.out.println(compressed.getAbsolutePath()+"压缩图片地址");
                    final Context context = UserMaterialSetActivity.this;
                    Bitmap bitmap;
                    String filePath = photo.get(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this first decode reads only the width and
                    // height and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int inSampleSize = 1;
                    int height = options.outHeight;
                    int width = options.outWidth;
                    // inSampleSize doubles while both halves divided by it stay at least 240. For
                    // example, 1000x800 gives halves 500x400; both pass at 1, so it becomes 2;
                    // then 400/2=200 fails, so the image decodes at 500x400. Images of at most 240
                    // on both sides stay at 1.
                    if (height > 240 || width > 240) {
                        final int halfHeight = height / 2;
                        final int halfWidth = width / 2;
                        
                        while ((halfHeight / inSampleSize) >= 240
                                && (halfWidth / inSampleSize) >= 240) {
                            inSampleSize *= 2;
                        }
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    // The second decode loads the pixels at the reduced size chosen above.
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                    // 以jpeg 10k为目标进行压缩，每次降低10的质量
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int quality = 100;
                    // Tries qualities 100, 90 and so on down to 0, at most eleven encodes,
                    // stopping at the first result of at most 10 whole KB. Integer division lets
                    // up to 11263 bytes pass, and quality 0 is kept whatever its size.
                    while (true) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        if (baos.toByteArray().length / 1024 <= 10 || quality <= 0) {
                            break;
                        }
                        // A fresh stream each round, because compress appends and the size test
                        // must see only the latest encode.
                        baos = new ByteArrayOutputStream();
                        quality -= 10;
                    }
                    // Create an image file name
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "JPEG_" + timeStamp + "_";
                    File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File imageFile2 = null;
                    File savedFile = null;
                    try {
                        imageFile2 = File.createTempFile(
                                imageFileName,  /* prefix */
                                ".jpg",         /* suffix */
                                storageDir      /* directory */
                        );
                    } catch (final Exception e) {
                        Log.e("ImageCompressUtil", "Failed to create image file: " + e.getMessage());
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(imageFile2);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                        // savedFile is set only after the bytes are written and flushed, so it
                        // stays null if creating or writing the file failed.
                        savedFile = imageFile2;
                    } catch (final Exception e) {
                        Log.e("ImageCompressUtil", "Failed to save compressed image: " + e.getMessage());
                    }
                    System.out.println(savedFile.getAbsolutePath()+"压缩图片地址   2 v222222uj");
                    final String uploadPath = savedFile.getAbsolutePath();
                    MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("file", savedFile.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, savedFile));
                    List<MultipartBody.Part> parts = builder.build().parts();
                    // Server check: userId and the bearer token go with the image, and the reply
                    // decides whether the IM upload runs.
                    apiService.uploadAvatar(userId,"Bearer "+ token, parts).
                            enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Only a successful HTTP reply with a body is read; any other
                                    // reply does nothing.
                                    if(response.isSuccessful() && response.body() != null) {
                                        try {
                                            String responseBody = response.body().string();
                                            // 处理成功的响应
                                            Gson gson = new Gson();
                                            BaseBody baseBody = gson.fromJson(responseBody, BaseBody.class);
                                            // Code 20000 means accepted, and the same saved file
                                            // is then uploaded through uploadAvatar; any other
                                            // code shows the rejection toast.
                                            if(baseBody.getCode() == 20000) {
                                                uploadAvatar(UserMaterialSetActivity.this,uploadPath);
                                            } else {
                                                Toast.makeText(UserMaterialSetActivity.this,"上传头像违规，请重新上传",Toast.LENGTH_LONG).show();
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // A network failure shows the exception message.
                                    Toast.makeText(UserMaterialSetActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                @Override
                public void onError(int errorCode, Throwable e) {
                    // A compression failure shows its message.
                    Toast.makeText(UserMaterialSetActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop stores the crop error as a Throwable under EXTRA_ERROR; this branch runs for
            // that result code whatever the request code.
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            Toast.makeText(this,cropError.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // super is called after both stages, so the base class still receives the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
    public ReportApi apiService;
}
