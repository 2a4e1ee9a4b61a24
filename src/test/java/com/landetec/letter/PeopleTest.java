/*
 * Drives the app under Robolectric through another user's details, the report screen and the
 * blacklist, and checks each screen against the local backend. Each test first builds a second
 * account with otherUser, which logs in over REST, sets nickname, gender and signature, and
 * uploads picture posts through send. The test then logs its own account into the app, walks the
 * screens by clicks, and uses waitUntil for anything loaded asynchronously. Picture bytes come
 * from png, so an uploaded evidence image can be compared byte for byte with what was sent.
 * Helpers such as createAccount, login, launched, click, http and server are inherited from
 * AppTestCase.
 */
package com.landetec.letter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.HomeFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landetec.letter.controller.activity.BlackListActivity;
import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.FriendSignActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.controller.activity.OtherActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.controller.activity.PhotosActivity;
import com.landetec.letter.controller.activity.ReportActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.BackendServer;

public class PeopleTest extends AppTestCase {

    /** J23: from B's post, A opens B's details: avatar, nickname, gender, signature and its screen, album, chat, more. */
    @Test
    public void friendDetailsFromAPost() throws Exception {
        // b is {user id, email} from otherUser; gender 1 is the value later expected as the
        // ic_man12 icon, and the four posts are the album size checked below.
        String[] b = otherUser("小蓝", 1, "今天也要开心", 4);
        String a = createAccount("secret123");
        MainActivity main = login(a, "secret123");
        // The home feed is taken as the main activity's first fragment, so the cast fails if that
        // fragment order changes.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so the
        // row must exist before its click below.
        waitUntil("B's post in the feed", () -> home.adapter != null && home.adapter.getItemCount() > 0
                && b[0].equals(home.adapter.photos.get(0).getUserid())
                && home.recyclerView.findViewHolderForAdapterPosition(0) != null);
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item_rec).performClick();
        PhotoDetailPageActivity post = launched(PhotoDetailPageActivity.class);
        // The test waits for a click listener because performClick on a view without one does
        // nothing.
        waitUntil("avatar clickable", () -> post.findViewById(R.id.iv_photo_detail_faceURL).hasOnClickListeners());
        click(post, R.id.iv_photo_detail_faceURL);

        FriendDetailsActivity details = launched(FriendDetailsActivity.class);
        // photo3 having a drawable means at least three of B's pictures are shown in the details;
        // photo1 and photo2 are checked after.
        waitUntil("B's profile", () -> "小蓝".equals(text(details, R.id.tv_friend_details_nickname))
                && details.photo3.getDrawable() != null && details.facePhoto.getDrawable() != null);
        // getCreatedFromResId ties the shown drawable to the resource it was inflated from, so
        // this checks the icon chosen for gender 1.
        assertEquals(R.drawable.ic_man12, shadowOf(details.genderImage.getDrawable()).getCreatedFromResId());
        assertEquals("今天也要开心", text(details, R.id.tv_friend_details_sign));
        assertNotNull(details.photo1.getDrawable());
        assertNotNull(details.photo2.getDrawable());

        click(details, R.id.iv_friend_details_face);
        OtherActivity face = launched(OtherActivity.class);
        // The expected avatar URL is read from the backend itself, not from the app, so the intent
        // extra is checked against the stored value.
        String faceUrl = JsonParser.parseString(http("GET", "user/info/" + b[0], null)).getAsJsonObject()
                .getAsJsonObject("data").get("faceURL").getAsString();
        assertEquals(faceUrl, face.getIntent().getStringExtra("imageUrl"));

        // The same details instance is clicked again for each row, so every launched screen here
        // starts from B's details.
        click(details, R.id.ll_friend_details_sign);
        assertEquals("今天也要开心", text(launched(FriendSignActivity.class), R.id.tv_friend_sign));

        click(details, R.id.ll_friend_details_photos);
        PhotosActivity album = launched(PhotosActivity.class);
        waitUntil("B's album", () -> "小蓝".equals(text(album, R.id.tv_user_photos))
                && album.photosAdapter != null && album.photosAdapter.getItemCount() == 4);

        // createAccount yields the login email, so A's user id has to be fetched with a REST
        // login.
        String aId = restLogin(a, "secret123").get("userid").getAsString();
        click(details, R.id.tv_friend_details_message);
        ChatActivity chat = launched(ChatActivity.class);
        assertEquals(b[0], chat.getIntent().getStringExtra("friendID"));
        assertEquals(aId, chat.getIntent().getStringExtra("userID"));
        click(details, R.id.btn_friend_details_more);
        assertEquals(b[0], launched(MoreActivity.class).getIntent().getStringExtra("friendID"));
    }

    /** J24: A reports B from B's details with a typed text, an evidence image and (after the refusal) a reason. */
    @Test
    public void reportFromFriendDetails() throws Exception {
        // B needs no signature and no posts here, only an identity to report.
        String[] b = otherUser("小红", 0, "", 0);
        String a = createAccount("secret123");
        login(a, "secret123");
        // The details screen is started directly with B's id, skipping the feed.
        FriendDetailsActivity details = start(FriendDetailsActivity.class, new Intent().putExtra("friendID", b[0]));
        waitUntil("more clickable", () -> details.moreButton.hasOnClickListeners());
        click(details, R.id.btn_friend_details_more);
        click(launched(MoreActivity.class), R.id.tv_more_report);
        ReportActivity report = launched(ReportActivity.class);
        waitUntil("B's nickname", () -> "小红".equals(text(report, R.id.tv_report_nickname)));

        // Gives pending work a second to run before the picture button is pressed.
        runFor(1000);
        click(report, R.id.ib_report_select_picture);
        // No real picker runs: the started intent is only checked, and the picked file is handed
        // back through the selector's result callback below.
        Intent gallery = shadowOf(report).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery hands back the picked file, as the device's picker would.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "evidence.png");
        // The file holds png(40), the same bytes the stored image is compared with at the end.
        Files.write(picked.toPath(), png(40));
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        media.setPath(picked.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calling the callback kept in the selector's shared config stands where the picker would
        // finish with this list.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        waitUntil("upload button", () -> report.uploadButton.isShown() && report.imageView.getDrawable() != null);

        type(report, R.id.et_report_content, "他发了骚扰信息");
        // The count is taken first so the checks find exactly one new report, whatever earlier
        // tests stored.
        int before = server.reports().size();
        click(report, R.id.btn_upload_report);
        // Submitting with no report type chosen only shows this toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        click(report, R.id.ll_report_type);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dialog.getListView();
        // Picks the second entry (position 1) of the dialog list; the row view is built from the
        // adapter only to pass to performItemClick.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        assertEquals("色情低俗", text(report, R.id.tv_report_type));
        click(report, R.id.btn_upload_report);
        waitForToast("举报成功");
        assertTrue(report.isFinishing());
        assertEquals(before + 1, server.reports().size());
        // The new report sits at index before, since the checks count on reports being appended in
        // order.
        BackendServer.Report stored = server.reports().get(before);
        assertEquals(restLogin(a, "secret123").get("userid").getAsString(), stored.reporter);
        assertEquals(b[0], stored.target);
        assertEquals("色情低俗", stored.type);
        assertEquals("他发了骚扰信息", stored.content);
        // png(40) is rebuilt rather than kept, which works because png returns the same bytes for
        // the same size.
        try (InputStream in = new URL(stored.imageUrl).openStream()) {
            assertArrayEquals(png(40), in.readAllBytes());
        }
    }

    /** J25: after A blocks B (in B's "more" screen) A's blacklist lists B; after unblocking it does not. */
    @Test
    public void blacklistListsBlockedUsers() throws Exception {
        String[] b = otherUser("小黑", 1, "", 0);
        String a = createAccount("secret123");
        login(a, "secret123");
        MoreActivity more = start(MoreActivity.class, new Intent().putExtra("friendID", b[0]));
        // The block is made from the more screen started directly with B's id, not from a feed.
        click(more, R.id.tv_more_add_black);
        waitForToast("添加黑名单成功");

        BlackListActivity list = start(BlackListActivity.class, new Intent());
        // getChildCount counts laid-out rows, so a value of 1 also shows that only B is listed.
        waitUntil("B listed", () -> list.adapter != null && list.recyclerView.getChildCount() == 1);
        RecyclerView.ViewHolder row = list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("小黑", ((TextView) row.itemView.findViewById(R.id.tv_item_black_nickname)).getText().toString());
        waitUntil("B's avatar", () -> ((ImageView) row.itemView.findViewById(R.id.iv_item_black_faceUrl)).getDrawable() != null);

        // The unblock goes through the same more screen instance.
        click(more, R.id.tv_more_remove_black);
        waitForToast("解除拉黑成功");
        // A new list screen is started so the list is loaded again after the unblock.
        BlackListActivity after = start(BlackListActivity.class, new Intent());
        waitUntil("empty list", () -> after.adapter != null);
        assertEquals(0, after.adapter.getItemCount());
    }

    /** Registers another user and, as that user's own device would, sets the profile and posts pictures. */
    private static String[] otherUser(String nickname, int gender, String sign, int posts) throws Exception {
        // Returns {user id, email}; the email is used by callers that log in as this user.
        String email = createAccount("secret123");
        JsonObject login = restLogin(email, "secret123");
        String uid = login.get("userid").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", nickname);
        profile.addProperty("gender", gender);
        profile.addProperty("ex", sign);
        // Port 50002 takes the profile update with the token from data.token in a "token" header;
        // the signature travels in the "ex" field.
        send(50002, "user/set_self_info", "token", login.getAsJsonObject("data").get("token").getAsString(),
                "application/json", profile.toString().getBytes(StandardCharsets.UTF_8));
        // Each post gets its own text "post i" and a picture of side 20 + i, so post 0 carries a
        // 20x20 image and post 3 a 23x23 one.
        for (int i = 0; i < posts; i++) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Parts are CRLF-separated and use boundary "x", which must match the boundary in the
            // Content-Type passed to send.
            body.write(("--x\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\npost " + i
                    + "\r\n--x\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(png(20 + i));
            body.write("\r\n--x--\r\n".getBytes(StandardCharsets.UTF_8));
            // Picture uploads go to port 9001 with the sxToken as a Bearer token, a different
            // token from the profile update.
            send(9001, "photos/upload/" + uid, "Authorization", "Bearer " + login.get("sxToken").getAsString(),
                    "multipart/form-data; boundary=x", body.toByteArray());
        }
        return new String[]{uid, email};
    }


    private static void send(int port, String path, String header, String value, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty(header, value);
        c.setRequestProperty("Content-Type", type);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // HttpURLConnection.getInputStream throws for an error status, so a refused request fails
        // the test here.
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The reply must carry "code" or "errCode" equal to 20000 or 0 followed by a comma;
            // (?s) lets .* span newlines. {"code":20000,"data":{}} passes, but a reply where the
            // code is the last field fails.
            assertTrue(reply, reply.matches("(?s).*\"(code|errCode)\":(20000|0),.*"));
        }
    }

    /**
     * Returns a size by size black PNG with one red pixel at (1,1), so size must be at least 2;
     * equal sizes give equal bytes.
     */
    private static byte[] png(int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
