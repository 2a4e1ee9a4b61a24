/*
 * Tests the main screen under Robolectric: the bottom navigation and view pager staying in step,
 * the chats page reloading each time it is selected, the menu entries passing "userId", and the
 * photo feed. Test data are made out of band with OkHttp, against the REST server at base() and
 * the message server on port 50002. The app is then observed through waitUntil and runFor from
 * AppTestCase. The static helpers at the bottom lay out lists, find feed rows, simulate a long
 * press, and post pictures or read user info over REST.
 */
package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.ConversationFragment;
import app.chat.conversation.HomeFragment;
import app.chat.ui.FragmentTabAdapter;
import app.chat.ui.RecPhotosAdapter;
import app.network.ApiClientHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.MyPhotos;
import com.landetec.letter.controller.activity.SetActivity;
import com.landetec.letter.controller.activity.UserMaterialSetActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MainScreenTest extends AppTestCase {

    /** J8: tabs and pages move together in menu order; the chats page reloads when selected; the entries carry "userId". */
    @Test
    public void tabsAndPagesMoveTogether() throws Exception {
        String email = createAccount("secret1");
        // A separate REST login for the same account supplies the uid that the menu intents are
        // checked against.
        String uid = restLogin(email, "secret1").get("userid").getAsString();
        JsonObject bob = restLogin(createAccount("secret1"), "secret1");
        MainActivity main = login(email, "secret1");
        Menu menu = main.bottomNav.getMenu();
        FragmentTabAdapter pages = (FragmentTabAdapter) main.homePager.getAdapter();
        // There is one pager page per menu item, which the index checks below rely on.
        assertEquals(menu.size(), pages.getCount());
        // Going from the last item down, selecting tab i must move the pager to i, and moving the
        // pager to the next page must select that tab. With three items, i = 2 selects tab 2, then
        // the pager moves to (2+1)%3 = 0 and the navigation must show item 0.
        for (int i = menu.size() - 1; i >= 0; i--) {
            main.bottomNav.setSelectedItemId(menu.getItem(i).getItemId());
            assertEquals(i, main.homePager.getCurrentItem());
            main.homePager.setCurrentItem((i + 1) % menu.size());
            assertEquals(menu.getItem((i + 1) % menu.size()).getItemId(), main.bottomNav.getSelectedItemId());
        }
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        // Page 2 must be the chats page; the cast fails otherwise.
        ConversationFragment chats = (ConversationFragment) pages.getItem(2);

        // Bob writes while the home page shows; the chats page shows his row when selected, and reloads on each selection.
        main.homePager.setCurrentItem(0);
        // Bob sends a text message to this user through the message server using his own token,
        // and the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + ApiClientHolder.HOST + ":50002/msg/send")
                .header("token", bob.getAsJsonObject("data").get("token").getAsString())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"recvID\":\"" + uid
                        + "\",\"message\":{\"contentType\":101,\"textElem\":{\"content\":\"hi\"}}}")).build()).execute().close();
        runFor(2000);
        main.homePager.setCurrentItem(2);
        // The account is new and only Bob has written, so exactly one conversation row is
        // expected.
        waitUntil("chat row", () -> chats.adapter != null && chats.adapter.getItemCount() == 1);
        // Waiting here keeps any change notifications caused by the incoming message from setting
        // the flag below.
        runFor(1500); // the loads that the message itself started settle first
        // A one-element array lets the anonymous observer set a flag that the test can read.
        boolean[] reloaded = new boolean[1];
        chats.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // Leaving the chats page for 500 ms must cause no change notification; only selecting it
        // again may reload it.
        main.homePager.setCurrentItem(1);
        runFor(500);
        assertFalse(reloaded[0]);
        main.homePager.setCurrentItem(2);
        waitUntil("reload", () -> reloaded[0]);

        click(main, R.id.tv_main_material);
        // Each getNextStartedActivity call takes the next started intent, so the three checks pair
        // with the three clicks in order.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMaterialSetActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid, profile.getStringExtra("userId"));
        click(main, R.id.tv_main_set);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(uid, settings.getStringExtra("userId"));
        click(main, R.id.tv_main_photos);
        assertEquals(MyPhotos.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J9: the feed shows the posts of two users with avatar, name and gender icon; pull and load more fetch again. */
    @Test
    public void feedShowsPostsOfTwoUsers() throws Exception {
        JsonObject ann = restLogin(createAccount("secret1"), "secret1");
        JsonObject bob = restLogin(createAccount("secret1"), "secret1");
        String annPost = "ann " + System.nanoTime();
        String bobPost = "bob " + System.nanoTime();
        // Ann posts one picture and Bob posts two, which the icon visibility checks below depend
        // on.
        post(ann, annPost, 1);
        post(bob, bobPost, 2);
        // A third account views the feed, so both posts come from other users.
        MainActivity main = login(createAccount("secret1"), "secret1");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil("feed", () -> row(home, annPost) != null && row(home, bobPost) != null);
        RecPhotosAdapter.RecPhotosViewHolder a = row(home, annPost);
        RecPhotosAdapter.RecPhotosViewHolder b = row(home, bobPost);
        waitUntil("authors", () -> a.avatarImage.getDrawable() != null && b.avatarImage.getDrawable() != null
                && a.genderIcon.getDrawable() != null && a.nicknameText.length() > 0 && b.nicknameText.length() > 0);
        assertEquals(nickname(ann), a.nicknameText.getText().toString());
        assertEquals(nickname(bob), b.nicknameText.getText().toString());
        // Ann's one-picture row hides the icon and Bob's two-picture row shows it.
        assertEquals(View.GONE, a.iconImage.getVisibility());
        assertEquals(View.VISIBLE, b.iconImage.getVisibility());
        pressLong(a.itemLayout);
        // A long press on a row must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        String later = "later " + System.nanoTime();
        post(bob, later, 1);
        // A post made after the first load must appear after a pull to refresh; the load-more
        // below is checked the same way.
        home.refreshLayout.autoRefresh();
        waitUntil("refreshed", () -> row(home, later) != null);
        String last = "last " + System.nanoTime();
        post(ann, last, 1);
        home.refreshLayout.autoLoadMore();
        waitUntil("more", () -> row(home, last) != null);
    }

    // ------------------------------------------------------------------ helpers (also used by PhotosTest)

    static RecPhotosAdapter.RecPhotosViewHolder row(HomeFragment home, String caption) {
        for (RecyclerView.ViewHolder holder : holders(home.recyclerView)) {
            RecPhotosAdapter.RecPhotosViewHolder row = (RecPhotosAdapter.RecPhotosViewHolder) holder;
            if (row.contentText.getText().toString().equals(caption)) {
                return row;
            }
        }
        return null;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void pressLong(View view) {
        // Both events share the down time, and the looper is advanced by 1000 ms between them so
        // the press lasts that long in simulated time.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list, all laid out on a tall screen. */
    static List<RecyclerView.ViewHolder> holders(RecyclerView list) {
        // A height of 100000 px makes the RecyclerView attach every row, since getChildCount
        // counts only attached children; rows beyond that height would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return rows;
    }

    static String nickname(JsonObject user) throws Exception {
        // Passing a null body makes rest issue a GET.
        return rest("user/info/" + user.get("userid").getAsString(), null).getAsJsonObject("data").get("nickname").getAsString();
    }

    /** Posts pictures with a caption from another device. */
    static void post(JsonObject user, String caption, int pictures) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", caption);
        for (int i = 0; i < pictures; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Each picture is a newly encoded 2x2 PNG, sent as p0.png, p1.png and so on under the
            // "file" field.
            Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, png);
            body.addFormDataPart("file", "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()));
        }
        // The upload goes to photos/upload/{userid} with the user's sxToken as a Bearer token; the
        // response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(base() + "photos/upload/" + user.get("userid").getAsString())
                .header("Authorization", "Bearer " + user.get("sxToken").getAsString()).post(body.build()).build()).execute().close();
    }

    /**
     * Issues a GET when body is null and a POST otherwise, then parses the response as a JSON
     * object; try-with-resources closes the response.
     */
    static JsonObject rest(String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(base() + path);
        if (body != null) {
            request.post(body);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    static String base() {
        return "http://" + ApiClientHolder.HOST + ":9001/";
    }
}
