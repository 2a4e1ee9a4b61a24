/*
 * Exercises the picture-post screens against the backend: a post's detail and full-screen pager,
 * posting from the feed and from the own album, opening and deleting in the own album, the
 * 500-picture cap, and another user's album. Posts are seeded over REST with MainScreenTest's post
 * helper, and picker results are injected by calling the selector config's result callback with
 * files made by galleryImage, so no real gallery runs. Screens are checked after waitUntil through
 * holders and row, while rest reads confirm what the server stored. scrollThrough forces a one-row
 * viewport so that grid rows are bound again while scrolling.
 */
package com.landetec.letter;

import static com.landetec.letter.MainScreenTest.holders;
import static com.landetec.letter.MainScreenTest.nickname;
import static com.landetec.letter.MainScreenTest.post;
import static com.landetec.letter.MainScreenTest.pressLong;
import static com.landetec.letter.MainScreenTest.rest;
import static com.landetec.letter.MainScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.conversation.HomeFragment;
import app.chat.ui.MyPhotosAdapter;
import app.chat.ui.PhotosAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.FullScreenCheckImageActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.controller.activity.OtherActivity;
import com.landetec.letter.controller.activity.PhotoDetailPageActivity;
import com.landetec.letter.controller.activity.PhotoUploadActivity;
import com.landetec.letter.controller.activity.PhotosActivity;
import com.landetec.letter.controller.activity.ReportActivity;
import com.landetec.letter.entity.PhotosCallBackData;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotosTest extends AppTestCase {

    /** J10: a post's detail shows its pictures, text and count, the full-screen pager, and chat/report with the author. */
    @Test
    public void detailOfAnotherUsersPost() throws Exception {
        String annEmail = createAccount("secret1");
        JsonObject ann = restLogin(annEmail, "secret1");
        JsonObject bob = restLogin(createAccount("secret1"), "secret1");
        // nanoTime makes the caption unique, so row finds this post among posts left by other
        // tests.
        String caption = "two pictures " + System.nanoTime();
        post(bob, caption, 2);
        MainActivity main = login(annEmail, "secret1");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil("post in feed", () -> row(home, caption) != null);
        row(home, caption).itemLayout.performClick();
        PhotoDetailPageActivity detail = launched(PhotoDetailPageActivity.class);
        // "2" is the picture count of the post; the test also waits for the avatar and the first
        // picture to load.
        waitUntil("detail", () -> "2".equals(detail.photoNumView.getText().toString())
                && detail.nicknameView.getText().length() > 0 && detail.avatarView.getDrawable() != null
                && detail.photoView.getDrawable() != null);
        assertEquals(caption, detail.contentView.getText().toString());
        assertEquals(nickname(bob), detail.nicknameView.getText().toString());
        // The picture icon is shown here because the post has two pictures.
        assertEquals(View.VISIBLE, detail.photoIconView.getVisibility());

        detail.chatButton.performClick();
        // Only the next started intent is read, so the chat screen is never created.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.get("userid").getAsString(), chat.getStringExtra("friendID"));
        assertEquals(ann.get("userid").getAsString(), chat.getStringExtra("userID"));
        detail.reportLayout.performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(bob.get("userid").getAsString(), report.getStringExtra("targetID"));

        detail.photoView.performClick();
        FullScreenCheckImageActivity full = launched(FullScreenCheckImageActivity.class);
        ViewPager pager = full.findViewById(R.id.vp_full_screen_check);
        assertEquals(2, pager.getAdapter().getCount());
        // After moving to the second page the pager holds both pages as children, and the test
        // waits for the second page's image to load.
        pager.setCurrentItem(1);
        waitUntil("second picture", () -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.iv_full_screen)).getDrawable() != null);
    }

    /** J11 and J14 (upload cell): "+" picks two images, one is removed, the caption and the other are posted; a post from the album's "+" shows when the album shows again. */
    @Test
    public void postPhotosFromFeed() throws Exception {
        String email = createAccount("secret1");
        String uid = restLogin(email, "secret1").get("userid").getAsString();
        MainActivity main = login(email, "secret1");
        runFor(1000);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The feed must know the user before "+" is pressed.
        waitUntil("feed", () -> home.adapter != null && home.userId != null);
        home.addButton.performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two 8x8 images, the first red (i = 0) and the second blue.
            picked.add(galleryImage(i, i == 0 ? 0xFFFF0000 : 0xFF0000FF));
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        PhotoUploadActivity upload = launched(PhotoUploadActivity.class);
        waitUntil("two pictures", () -> holders(upload.photosRecycler).size() == 2);
        View second = holders(upload.photosRecycler).get(1).itemView.findViewById(R.id.iv_item_photos_upload);
        // Clicking a picked thumbnail opens it full size; clicking that image finishes the full
        // view.
        second.performClick();
        OtherActivity full = launched(OtherActivity.class);
        waitUntil("full image", () -> full.picView.getDrawable() != null);
        full.picView.performClick();
        assertTrue(full.isFinishing());

        // A long press opens a popup menu and starts no screen.
        pressLong(holders(upload.photosRecycler).get(0).itemView.findViewById(R.id.iv_item_photos_upload));
        assertNull(shadowOf(upload).getNextStartedActivity());
        // Deleting the first picture through the menu leaves only the second.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        assertEquals(1, holders(upload.photosRecycler).size());
        String caption = "my day " + System.nanoTime();
        type(upload, R.id.et_photo_upload, caption);
        click(upload, R.id.btn_photo_upload);
        waitForToast("上传成功");
        assertTrue(upload.isFinishing());

        JsonArray mine = rest("photos/user/" + uid, null).getAsJsonArray("data");
        assertEquals(1, mine.size());
        assertEquals(caption, mine.get(0).getAsJsonObject().get("content").getAsString());
        // A post's pictureurl joins its picture URLs with ";", so "a;b" splits into 2 and this
        // post must have exactly 1.
        assertEquals(1, mine.get(0).getAsJsonObject().get("pictureurl").getAsString().split(";").length);
        // The feed is refreshed by hand so the new post appears in it.
        home.refreshLayout.autoRefresh();
        waitUntil("post in feed", () -> row(home, caption) != null);
        click(main, R.id.tv_main_photos);
        // The controller is kept so the album's lifecycle can be driven while the upload screen is
        // in front.
        ActivityController<MyPhotos> albumController = launchedController(MyPhotos.class);
        MyPhotos album = albumController.get();
        // The count text reads as pictures over the 500 limit.
        waitUntil("album", () -> "1/500".equals(text(album, R.id.tv_my_photos_count))
                && holders(album.findViewById(R.id.rcv_my_photos)).size() == 1);

        click(album, R.id.btn_my_photos_add);
        ArrayList<LocalMedia> more = new ArrayList<>();
        more.add(galleryImage(2, 0xFF00FF00));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(more);
        PhotoUploadActivity fromAlbum = launched(PhotoUploadActivity.class);
        // The album is paused and stopped as the system would when the upload screen covers it.
        albumController.pause().stop();
        waitUntil("picture", () -> holders(fromAlbum.photosRecycler).size() == 1);
        click(fromAlbum, R.id.btn_photo_upload);
        waitForToast("上传成功");
        assertTrue(fromAlbum.isFinishing());
        // The test expects the album to show the second post and "2/500" only after this restart
        // and resume.
        albumController.restart().resume();
        waitUntil("album after the post", () -> "2/500".equals(text(album, R.id.tv_my_photos_count))
                && holders(album.findViewById(R.id.rcv_my_photos)).size() == 2);
    }

    /** J12: the own album counts the pictures, opens a post (no chat or report on one's own), and deletes one. */
    @Test
    public void myPhotosOpenAndDelete() throws Exception {
        String email = createAccount("secret1");
        JsonObject me = restLogin(email, "secret1");
        String uid = me.get("userid").getAsString();
        // One picture plus two gives the "3/500" count over two posts in the grid.
        post(me, "first", 1);
        post(me, "second", 2);
        MainActivity main = login(email, "secret1");
        click(main, R.id.tv_main_photos);
        MyPhotos album = launched(MyPhotos.class);
        RecyclerView grid = album.findViewById(R.id.rcv_my_photos);
        waitUntil("album", () -> "3/500".equals(text(album, R.id.tv_my_photos_count)) && holders(grid).size() == 2);

        ((MyPhotosAdapter.MyPhotosViewHolder) holders(grid).get(0)).photoImage.performClick();
        PhotoDetailPageActivity detail = launched(PhotoDetailPageActivity.class);
        waitUntil("detail", () -> "2".equals(detail.photoNumView.getText().toString()));
        assertEquals("second", detail.contentView.getText().toString());
        // Chat is hidden only once the detail has loaded and found the post to be one's own, hence
        // the wait.
        waitUntil("own post", () -> detail.chatButton.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.reportLayout.getVisibility());

        ((MyPhotosAdapter.MyPhotosViewHolder) holders(grid).get(1)).photoImage.performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        waitForToast("删除成功");
        assertEquals(1, holders(grid).size());
        JsonArray left = rest("photos/user/" + uid, null).getAsJsonArray("data");
        assertEquals(1, left.size());
        assertEquals("second", left.get(0).getAsJsonObject().get("content").getAsString());
    }

    /** J12 and J13: rows bound again while the grids scroll mark the posts of several pictures; two deletions asked for quickly remove their own photos. */
    @Test
    public void albumGridsScrollAndDeleteQuickly() throws Exception {
        String email = createAccount("secret1");
        JsonObject me = restLogin(email, "secret1");
        String uid = me.get("userid").getAsString();
        // Posts 0 to 8 carry two pictures and posts 9 to 20 one, so both icon states appear while
        // scrolling.
        for (int i = 0; i < 21; i++) {
            post(me, "post " + i, i < 9 ? 2 : 1);
        }
        MainActivity main = login(email, "secret1");
        click(main, R.id.tv_main_photos);
        MyPhotos album = launched(MyPhotos.class);
        RecyclerView grid = album.findViewById(R.id.rcv_my_photos);
        waitUntil("album", () -> album.photoAdapter != null && album.photoAdapter.getItemCount() == 21);
        // The own album and the user's album are both scrolled, each against its own adapter's
        // list.
        scrollThrough(grid, album.photoAdapter.photos);
        PhotosActivity photos = start(PhotosActivity.class, new Intent().putExtra("friendID", uid));
        waitUntil("user's album", () -> photos.photosAdapter != null && photos.photosAdapter.getItemCount() == 21);
        scrollThrough(photos.photosRecycler, photos.photosAdapter.photos);

        ((MyPhotosAdapter.MyPhotosViewHolder) holders(grid).get(0)).photoImage.performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Thread.sleep(1000); // the first reply is in before the second deletion is asked for
        ((MyPhotosAdapter.MyPhotosViewHolder) holders(grid).get(1)).photoImage.performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Two deletions from 21 posts leave 19.
        waitUntil("both replies", () -> album.photoAdapter.photos.size() == 19);
        // A short extra run lets any late reply land before the server and grid are compared.
        runFor(500);
        assertEquals(19, rest("photos/user/" + uid, null).getAsJsonArray("data").size());
        assertEquals(19, holders(grid).size());
        for (int i = 0; i < 19; i++) {
            // Expecting post 18 down to post 0 means the two newest posts were the ones removed,
            // and the list stays newest first.
            assertEquals("post " + (18 - i), album.photoAdapter.photos.get(i).getContent());
        }
    }

    /** Lays the grid out one row high and scrolls it to its end; each row on screen shows the icon only for a post of several pictures. */
    private static void scrollThrough(RecyclerView grid, List<PhotosCallBackData> posts) {
        // An exact 1080 by 150 size leaves room for about one row, so scrolling keeps binding new
        // rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 150);
        // Twenty steps of 50 px scroll 1000 px in all, and every step checks the rows then on
        // screen.
        for (int step = 0; step < 20; step++) {
            grid.scrollBy(0, 50);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder row = grid.getChildViewHolder(grid.getChildAt(i));
                // The row's adapter position picks its post; a ";" in pictureurl marks a post of
                // several pictures.
                boolean several = posts.get(row.getAdapterPosition()).getPictureurl().contains(";");
                assertEquals(several ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.iv_item_photos_icon).getVisibility());
            }
        }
    }

    /** J11/J12 rule: at 500 pictures the album's and the feed's "+" answer with the code's toast and open no picker. */
    @Test
    public void fullAlbumTakesNoMore() throws Exception {
        String email = createAccount("secret1");
        JsonObject me = restLogin(email, "secret1");
        // Posts of 9 until fewer remain: 55 posts make 495 pictures, then one of 5 makes 500.
        for (int left = 500; left > 0; left -= 9) {
            post(me, "full", Math.min(9, left));
        }
        MainActivity main = login(email, "secret1");
        runFor(1000);
        click(main, R.id.tv_main_photos);
        MyPhotos album = launched(MyPhotos.class);
        waitUntil("count", () -> "500/500".equals(text(album, R.id.tv_my_photos_count)));
        click(album, R.id.btn_my_photos_add);
        assertEquals("相册照片数量最多为500张", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(album).getNextStartedActivity());

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The feed's "+" is pressed only once the main screen's own count has reached 500.
        waitUntil("feed and count", () -> home.adapter != null && main.photoCount == 500);
        // Clears the album's toast so the next check sees only the toast from the feed's "+".
        ShadowToast.reset();
        home.addButton.performClick();
        assertEquals("相册照片数量最多为500张", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J13 and J14 (avatar): friend details open the user's album under the user's name; the avatar opens full size. */
    @Test
    public void friendAlbum() throws Exception {
        String annEmail = createAccount("secret1");
        JsonObject bob = restLogin(createAccount("secret1"), "secret1");
        String bobId = bob.get("userid").getAsString();
        post(bob, "bob one", 1);
        post(bob, "bob two", 1);
        login(annEmail, "secret1");
        FriendDetailsActivity friend = start(FriendDetailsActivity.class, new Intent().putExtra("friendID", bobId));
        // Both listeners must be set before either view is clicked.
        waitUntil("friend", () -> friend.photosLayout.hasOnClickListeners() && friend.facePhoto.hasOnClickListeners());
        friend.facePhoto.performClick();
        OtherActivity face = launched(OtherActivity.class);
        waitUntil("avatar", () -> face.picView.getDrawable() != null);
        face.picView.performClick();
        assertTrue(face.isFinishing());

        friend.photosLayout.performClick();
        PhotosActivity photos = launched(PhotosActivity.class);
        waitUntil("album", () -> holders(photos.photosRecycler).size() == 2);
        assertEquals(nickname(bob), photos.nicknameView.getText().toString());
        ((PhotosAdapter.PhotosViewHolder) holders(photos.photosRecycler).get(1)).photoImage.performClick();
        PhotoDetailPageActivity detail = launched(PhotoDetailPageActivity.class);
        assertEquals("bob one", detail.contentView.getText().toString());
        String name = nickname(bob);
        // The author's name loads after the detail opens, hence the wait.
        waitUntil("author", () -> name.equals(detail.nicknameView.getText().toString()));
    }

    /** An image as the device's gallery holds it: a file in the app's storage, known to the picker by its content URI. */
    private static LocalMedia galleryImage(int i, int color) throws Exception {
        // The app's own external pictures folder, created if absent.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + i + ".png");
        // An 8x8 image filled with the given color, written as a PNG.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = LocalMedia.create();
        // For i = 2 the media carries the URI ending in 102 and the file IMG_2.png; the real path
        // is what leads to the bytes.
        media.setPath("content://media/external/images/media/" + (100 + i));
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }
}
