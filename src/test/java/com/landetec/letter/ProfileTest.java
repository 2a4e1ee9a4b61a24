package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import app.api.ReportApi;
import app.network.ApiClientHolder;

import com.google.gson.JsonParser;
import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.GenderSetActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.NicknameSetActivity;
import com.landetec.letter.controller.activity.SignSetActivity;
import com.landetec.letter.controller.activity.UserMaterialSetActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

public class ProfileTest extends AppTestCase {

    /** J26: the profile shows one's avatar, nickname, gender and signature as the account has them. */
    @Test
    public void profileShowsOwnMaterial() throws Exception {
        String email = createAccount("secret1");
        UserMaterialSetActivity profile = openProfile(login(email, "secret1"));
        String info = http("GET", "user/info/" + profile.userId, null);
        String nickname = JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").get("nickname").getAsString();
        assertEquals(nickname, text(profile, R.id.tv_material_nickName));
        assertEquals("女", text(profile, R.id.tv_material_gender));
        assertEquals("", text(profile, R.id.tv_material_sign));
        waitUntil("default avatar", () -> centre(profile.faceImage) == Color.rgb(0x7E, 0xA6, 0xE0));
    }

    /** J27: a picked image is cropped 1:1, compressed, audited, uploaded, shown here and to another user. */
    @Test
    public void newAvatarIsCroppedUploadedAndShown() throws Exception {
        MainActivity main = login(createAccount("secret1"), "secret1");
        UserMaterialSetActivity profile = openProfile(main);
        // A cancelled pick is answered by the code's toast and crops nothing.
        ShadowActivity.IntentForResult pick = startedForResult(profile, R.id.rl_material_photo);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        waitForToast("取消");
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        // The gallery (played here) hands back a 400x300 red picture.
        File picked = new File(profile.getCacheDir(), "gallery.png");
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 400, 300);
        ImageIO.write(image, "png", picked);
        pick = startedForResult(profile, R.id.rl_material_photo);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The activity manager (played here) runs the crop screen the app asked for and hands back its result.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        shadowOf(profile).receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        waitForToast("修改成功");
        waitUntil("new avatar shown", () -> isRed(centre(profile.faceImage)));
        UserMaterialSetActivity again = openProfile(main);
        waitUntil("stored avatar shown", () -> isRed(centre(again.faceImage)));

        FriendDetailsActivity details = detailsSeenByAnotherUser(profile.userId);
        assertEquals(profile.nickname, details.nickNameText.getText().toString());
        details.facePhoto.performClick();
        String url = shadowOf(details).getNextStartedActivity().getStringExtra("imageUrl");
        BufferedImage avatar = ImageIO.read(new URL(url));
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
        assertTrue(isRed(avatar.getRGB(150, 150)));
    }

    /** J28: a banned nickname is refused with the code's toast; a clean one is saved, shown and seen by others. */
    @Test
    public void nicknameIsAuditedSavedAndSeen() throws Exception {
        String email = createAccount("secret1");
        MainActivity main = login(email, "secret1");
        UserMaterialSetActivity profile = openProfile(main);
        click(profile, R.id.rl_material_nickName);
        NicknameSetActivity set = launched(NicknameSetActivity.class);
        assertEquals(profile.nickname, text(set, R.id.et_nickname));
        type(set, R.id.et_nickname, "");
        click(set, R.id.btn_nickname_finish);
        waitForToast("\u8f93\u5165\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
        waitUntil("token", () -> set.sxToken != null);
        // With no network, then with a session the server no longer knows, the save is answered and can be retried.
        set.apiService = unreachable();
        type(set, R.id.et_nickname, "晴天");
        answeredAndEnabled(set, R.id.btn_nickname_finish);
        set.apiService = ApiClientHolder.getInstance().create(ReportApi.class);
        String token = set.sxToken;
        set.sxToken = "expired";
        answeredAndEnabled(set, R.id.btn_nickname_finish);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        set.sxToken = token;
        type(set, R.id.et_nickname, "爱赌博的人");
        click(set, R.id.btn_nickname_finish);
        waitForToast("\u4e0a\u4f20\u6635\u79f0\u8fdd\u89c4\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
        assertTrue(set.finishButton.isEnabled());
        type(set, R.id.et_nickname, "晴天");
        click(set, R.id.btn_nickname_finish);
        waitUntil("saved", set::isFinishing);
        assertEquals("晴天", text(openProfile(main), R.id.tv_material_nickName));
        assertEquals("晴天", detailsSeenByAnotherUser(profile.userId).nickNameText.getText().toString());
    }

    /** J29: woman, then man: each choice is saved and the profile shows it. */
    @Test
    public void genderWomanThenManSavedAndShown() throws Exception {
        String email = createAccount("secret1");
        MainActivity main = login(email, "secret1");
        assertEquals("女", text(chooseGender(main, R.id.ll_gender_woman), R.id.tv_material_gender));
        assertEquals("男", text(chooseGender(main, R.id.ll_gender_man), R.id.tv_material_gender));
    }

    /** J30: a signature passes the audit, is saved, shown, and seen in friend details by another user. */
    @Test
    public void signatureSavedAndSeenInFriendDetails() throws Exception {
        String email = createAccount("secret1");
        MainActivity main = login(email, "secret1");
        UserMaterialSetActivity profile = openProfile(main);
        click(profile, R.id.rl_material_sign);
        SignSetActivity set = launched(SignSetActivity.class);
        waitUntil("token", () -> set.sxToken != null);
        // With no network the submit is answered and can be retried.
        set.apiService = unreachable();
        type(set, R.id.et_signset, "今天也要开心");
        answeredAndEnabled(set, R.id.btn_signset_finish);
        set.apiService = ApiClientHolder.getInstance().create(ReportApi.class);
        type(set, R.id.et_signset, "no shit");
        click(set, R.id.btn_signset_finish);
        waitForToast("上传签名违规，请重新上传");
        type(set, R.id.et_signset, "今天也要开心");
        click(set, R.id.btn_signset_finish);
        waitUntil("saved", set::isFinishing);
        assertEquals("今天也要开心", text(openProfile(main), R.id.tv_material_sign));
        assertEquals("今天也要开心", detailsSeenByAnotherUser(profile.userId).signText.getText().toString());
    }

    /** Clicks the view and returns the activity it starts for a result. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, int id) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // Drops what was started before.
        }
        click(activity, id);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Clicks the button and waits for a toast to answer and the button to be enabled again. */
    private static void answeredAndEnabled(Activity activity, int id) {
        int toasts = ShadowToast.shownToastCount();
        click(activity, id);
        waitUntil("answer, button enabled",
                () -> ShadowToast.shownToastCount() > toasts && activity.findViewById(id).isEnabled());
    }

    /** The app's API as it is with no network: nothing answers at that port. */
    private static ReportApi unreachable() {
        return ApiClientHolder.getInstance().newBuilder().client(new OkHttpClient())
                .baseUrl("http://" + ApiClientHolder.HOST + ":9/").build().create(ReportApi.class);
    }

    private static UserMaterialSetActivity chooseGender(MainActivity main, int choice) {
        UserMaterialSetActivity profile = openProfile(main);
        click(profile, R.id.rl_material_gender);
        GenderSetActivity set = launched(GenderSetActivity.class);
        click(set, choice);
        click(set, R.id.btn_gender_save);
        waitUntil("saved", set::isFinishing);
        return openProfile(main);
    }

    /** Opens the profile from the main screen (once it knows the user) and waits for it to load. */
    private static UserMaterialSetActivity openProfile(MainActivity main) {
        final Intent[] next = new Intent[1];
        waitUntil("profile opened", () -> {
            main.findViewById(R.id.tv_main_material).performClick();
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(UserMaterialSetActivity.class.getName())
                    && next[0].getStringExtra("userId") != null;
        });
        UserMaterialSetActivity profile = Robolectric.buildActivity(UserMaterialSetActivity.class, next[0]).setup().get();
        waitUntil("profile loaded", () -> profile.extras != null);
        return profile;
    }

    /** A second account logs in and opens the given user's details. */
    private static FriendDetailsActivity detailsSeenByAnotherUser(String userId) throws Exception {
        login(createAccount("secret2"), "secret2");
        FriendDetailsActivity details = start(FriendDetailsActivity.class, new Intent().putExtra("friendID", userId));
        waitUntil("details loaded", () -> details.nickNameText.getText().length() > 0);
        return details;
    }

    private static int centre(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }
}
