/*
 * Tests the chat features between two new accounts: B uses the app under Robolectric, while A is
 * played by direct HTTP calls to the IM server, signed with the IM token from A's REST login. Each
 * test starts with twoUsers or chatWithA, which fill the shared fields friendId, friendToken, main
 * and list; every later helper reads them, so one of these must run first. The tests then drive
 * B's views (clicks, touches, picked files) and wait on the main looper until rows, badges, the
 * local store or A's poll show the expected state. Picked media come back through the Gallery
 * provider, whose static path pick sets just before handing the result to the chat.
 */
package com.landetec.letter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.ConversationFragment;
import app.chat.ui.FragmentTabAdapter;
import app.im.letter.manager.AppExecutors;
import app.im.letter.manager.ConversationListener;
import app.im.letter.manager.IMDataHolder;
import app.letter.core.util.ChatMsgCallback;
import app.network.ApiClientHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.MainActivity;
import com.landetec.letter.controller.activity.MoreActivity;
import com.landetec.letter.controller.activity.OtherActivity;
import com.landetec.letter.controller.activity.ReportActivity;
import com.landetec.letter.model.bean.ChatMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * J17 to J22 between two users: B is the app; A is a second device, played here over the IM endpoints of the
 * backend stand-in (the IM token of A's REST login, send, poll, upload). A tall screen keeps every chat row laid out.
 */
@Config(qualifiers = "h1600dp")
public class ChatTest extends AppTestCase {
    /**
     * A's user id from A's REST login; openChat checks the chat opened for it, and stored reads
     * the messages sent by it.
     */
    private String friendId;
    /**
     * A's IM token, sent as the "token" header on every imCall.
     */
    private String friendToken;
    private MainActivity main;
    /**
     * B's conversation list fragment; its userId is B's id and becomes recvID of every message A
     * sends.
     */
    private ConversationFragment list;
    /**
     * Kept by openChat so a test can move the chat through pause, stop and destroy as the host
     * would.
     */
    private ActivityController<ChatActivity> chatController;

    /** The device's media store: the DATA column of a picked item is the file the test put there. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; pick sets this path before the
         * chat queries the store.
         */
        static String picked;

        /**
         * Ignores the URI, projection, selection and order, and always answers one row whose only
         * column is DATA.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }

        /**
         * Returning true lets Robolectric register the provider; the other operations are not used
         * and do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Registers A and B, logs B in through the app and shows B's conversation list. */
    private void twoUsers() throws Exception {
        // Both accounts share one password; newEmail keeps each address unique, even within one
        // JVM run.
        String a = createAccount("secret1");
        String b = createAccount("secret1");
        // The reply's data holds "userid" at its top level and the IM token nested under a further
        // "data" object.
        JsonObject data = JsonParser.parseString(http("POST", "user/login", "{\"phone\":\"" + a
                + "\",\"password\":\"secret1\"}")).getAsJsonObject().getAsJsonObject("data");
        friendId = data.get("userid").getAsString();
        friendToken = data.getAsJsonObject("data").get("token").getAsString();
        // B is the user of the app; A exists only on the server side.
        main = login(b, "secret1");
        // Selecting the tab makes the conversation fragment show and load.
        main.bottomNav.setSelectedItemId(R.id.nav_conversations);
        // The conversation fragment is taken as the third entry of the pager adapter's fragments
        // list; the cast fails if that order changes.
        list = (ConversationFragment) ((FragmentTabAdapter) main.homePager.getAdapter()).fragments.get(2);
        // userId is null until the fragment has loaded B's session, and send would put a null
        // recvID into A's messages.
        waitUntil("conversation list", () -> list.userId != null);
    }

    /** A call of A's device to the IM server; answers the whole reply. */
    private JsonObject imCall(String path, Object body) throws Exception {
        // The IM server listens on port 50002 of the app's host, not on the REST port used by
        // http.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ApiClientHolder.HOST + ":50002" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", friendToken);
        c.setDoOutput(true);
        // A byte[] body (an upload) goes out raw; any other body, a JsonObject or a String such as
        // "{\"ack\":0}", is sent as its toString in UTF-8.
        c.getOutputStream().write(body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8));
        // The reply is parsed but its errCode is not checked, so send can return a refusal for the
        // caller to assert on.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonElement im(String path, Object body) throws Exception {
        JsonObject reply = imCall(path, body);
        // The message of a failed assertion is the whole reply, so a non-zero errCode shows with
        // its text.
        assertEquals(reply.toString(), 0, reply.get("errCode").getAsInt());
        return reply.get("data");
    }

    /** A sends B a message with the given element; answers the server's reply. */
    private JsonObject send(int contentType, String elemName, String elem) throws Exception {
        // The element is spliced in as raw JSON, e.g. send(101, "textElem",
        // "{\"content\":\"hi\"}") yields
        // {"textElem":{"content":"hi"},"clientMsgID":…,"createTime":…,"contentType":101}.
        JsonObject message = JsonParser.parseString("{\"" + elemName + "\":" + elem + "}").getAsJsonObject();
        // A fresh random clientMsgID makes every call a distinct message.
        message.addProperty("clientMsgID", UUID.randomUUID().toString());
        message.addProperty("createTime", System.currentTimeMillis());
        message.addProperty("contentType", contentType);
        JsonObject body = new JsonObject();
        body.addProperty("recvID", list.userId);
        body.add("message", message);
        return imCall("/msg/send", body);
    }

    private void sendText(String text) throws Exception {
        // The text is spliced into JSON unescaped, so it must not contain quotes or backslashes.
        assertEquals(0, send(101, "textElem", "{\"content\":\"" + text + "\"}").get("errCode").getAsInt());
    }

    private String upload(String name, byte[] bytes) throws Exception {
        // The name goes into the query string; the answer is the url field of the reply's data.
        return im("/object/upload?name=" + name, bytes).getAsJsonObject().get("url").getAsString();
    }

    /** The message of this type B sent to A, as A's device receives it. */
    private JsonObject received(int contentType) {
        // An array holder, because the lambda cannot assign a local variable.
        JsonObject[] found = new JsonObject[1];
        waitUntil("A receives " + contentType, () -> {
            try {
                // Each poll sends ack 0; events without a message are skipped, and the last
                // message of the wanted type across all events wins.
                for (JsonElement event : im("/msg/poll", "{\"ack\":0}").getAsJsonArray()) {
                    JsonObject message = event.getAsJsonObject().getAsJsonObject("message");
                    if (message != null && message.get("contentType").getAsInt() == contentType) {
                        found[0] = message;
                    }
                }
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed call becomes an
                // AssertionError.
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static byte[] download(String url) throws Exception {
        return new URL(url).openStream().readAllBytes();
    }

    private View listRow() {
        RecyclerView rv = list.recyclerView;
        // The first laid-out child is the row of interest when the list has one conversation; null
        // means the list shows no row.
        return rv.getChildCount() == 0 ? null : rv.getChildAt(0);
    }

    private String listText(int id) {
        View row = listRow();
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The number the badge of the list row shows, or null when none shows. */
    private String badge() {
        // Assumes a row exists; the badge view is added as a child of ll_conv_content, so the
        // first visible badge child is the one shown.
        ViewGroup content = listRow().findViewById(R.id.ll_conv_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof q.rorbin.badgeview.QBadgeView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    /** The chat's rows as "L:text" (from the friend) or "R:text" (own); media rows have no text. */
    private static List<String> rows(ChatActivity chat) {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = chat.recyclerView;
        // Only laid-out children are read, which is why the class asks for a tall screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row counts as the friend's when its left block is visible; otherwise the
            // right-hand text view is read.
            boolean left = row.findViewById(R.id.ll_chat_left).getVisibility() == View.VISIBLE;
            TextView text = row.findViewById(left ? R.id.tv_chat_left_content : R.id.tv_chat_right_content);
            // Media rows hide their text view, so they appear as just "L:" or "R:".
            rows.add((left ? "L:" : "R:") + (text.getVisibility() == View.VISIBLE ? text.getText() : ""));
        }
        return rows;
    }

    private static void waitRows(ChatActivity chat, String... expected) {
        try {
            // waitUntil times out through fail, an AssertionError; catching it and comparing again
            // gives a failure message that shows expected and actual rows.
            waitUntil("rows", () -> rows(chat).equals(List.of(expected)));
        } catch (AssertionError e) {
            assertEquals(List.of(expected), rows(chat));
        }
    }

    private static View lastRow(ChatActivity chat, int id) {
        RecyclerView rv = chat.recyclerView;
        // The last laid-out child, which on a screen tall enough is the newest message; fails if
        // the chat shows no row.
        return rv.getChildAt(rv.getChildCount() - 1).findViewById(id);
    }

    /** Opens the chat with A by a tap on A's row; the host launches it (and destroys it when closed). */
    private ChatActivity openChat() {
        waitUntil("row of A", () -> listRow() != null);
        // The tap makes the app call startActivity, which the shadow application records instead
        // of launching.
        listRow().findViewById(R.id.ll_chat).performClick();
        // Takes the next recorded intent; if another activity start was queued before it, the
        // class check below fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and the controller is kept for closing the chat
        // later.
        chatController = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = chatController.get();
        // The intent must carry both ids: A as the friend and B as the user.
        assertEquals(friendId, chat.friendId);
        assertEquals(list.userId, chat.userId);
        return chat;
    }

    /** A sends a first text; B opens the chat from the list. */
    private ChatActivity chatWithA() throws Exception {
        twoUsers();
        // A's first text makes A's conversation row appear, so openChat has something to tap.
        sendText("hi");
        ChatActivity chat = openChat();
        waitRows(chat, "L:hi");
        return chat;
    }

    /** The messages from A to B in B's local store. */
    private List<ChatMsg> stored() {
        List<List<ChatMsg>> result = new ArrayList<>();
        // The result may arrive on another thread; the list is only read after waitUntil sees it
        // filled.
        AppExecutors.instance.chatMsgDBEngine.getMsgsBySendID(friendId, list.userId, new ChatMsgCallback() {
            public void onDataReceivedSuccess(List<ChatMsg> data) {
                result.add(data);
            }

            public void onDataReceivedFailed() {
            }
        });
        waitUntil("stored messages", () -> !result.isEmpty());
        // Only the first delivered list is used; it is empty when A's history is cleared.
        return result.get(0);
    }

    /** The host hands the chat's pick request (code, media store) back with the given file. */
    private static void pick(ChatActivity chat, int requestCode, Uri store, File file) {
        // The chat's startActivityForResult for the pick, recorded by its shadow.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(store, started.intent.getData());
        // Registered under the "media" authority, so the store URIs the chat asked for resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.picked = file.getAbsolutePath();
        // The returned item is the store URI with id 7 appended; any id works, because Gallery's
        // query ignores it.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(store, "7")));
    }

    private static void touch(View view, int action) {
        // An event at time 0 and position 0,0 carrying only the action; idling afterwards runs
        // whatever the handler posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlays(VideoView view, String url) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(url, shadowOf(view).getVideoURIString());
        // START means the view was told to play, not that playback progressed.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    /** J17: one row for A (name, avatar, last text, badge 2); opening it shows both texts and clears the badge; delete clears all, and a new text shows its row again. */
    @Test
    public void conversationListShowsUnreadAndOpensChat() throws Exception {
        twoUsers();
        sendText("hello B");
        sendText("are you there");
        // Two unread texts give badge 2, and the preview is the later text.
        waitUntil("row with badge 2", () -> listRow() != null && "are you there".equals(listText(R.id.tv_chat_latestMsg))
                && "2".equals(badge()));
        // Both texts belong to one conversation, so the list holds a single row.
        assertEquals(1, list.recyclerView.getChildCount());
        // The shown name must equal the nickname A's own info call reports.
        assertEquals(im("/user/get_self_user_info", "{}").getAsJsonObject().get("nickname").getAsString(),
                listText(R.id.tv_chat_showname));
        // The avatar arrives asynchronously, after the row is drawn.
        waitUntil("avatar", () -> ((ImageView) listRow().findViewById(R.id.iv_chat_faceURL)).getDrawable() != null);

        ChatActivity chat = openChat();
        waitRows(chat, "L:hello B", "L:are you there");
        // Opening the chat marks A's messages read, which removes the badge in the list.
        waitUntil("badge cleared", () -> badge() == null);

        // The delete button opens a popup; its item listener is called directly, as a tap on the
        // delete item would.
        list.deleteButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete_db));
        // Leaving the tab and coming back makes the list load again.
        main.bottomNav.setSelectedItemId(R.id.nav_home);
        main.bottomNav.setSelectedItemId(R.id.nav_conversations);
        waitUntil("list cleared", () -> listRow() == null);
        // Deleting clears the local store of A's messages too, not just the row.
        assertTrue(stored().isEmpty());
        sendText("after the clear");
        waitUntil("row shows again", () -> "after the clear".equals(listText(R.id.tv_chat_latestMsg)));
    }

    /** J17: a conversation that comes with no latest message (new, or its history cleared) shows without a preview, and a tap on it opens nothing; a destroyed list stops listening. */
    @Test
    public void conversationWithoutLatestMessage() throws Exception {
        twoUsers();
        sendText("hello B");
        waitUntil("row of A", () -> "hello B".equals(listText(R.id.tv_chat_latestMsg)));
        // A listener on IMDataHolder is built here so the test can deliver the IM SDK's
        // conversation callbacks itself.
        ConversationListener sdk = new ConversationListener(IMDataHolder.getInstance());
        // Same conversation ID as A's row but an empty latestMsg, so the existing row must keep
        // showing with an empty preview.
        sdk.onConversationChanged(List.of(emptyConversation(list.adapter.conversations.get(0).getConversationID(), "A")));
        waitUntil("preview of A cleared", () -> "".equals(listText(R.id.tv_chat_latestMsg)));
        // A second, new conversation named C, whose ID is built from B's user id.
        sdk.onNewConversation(List.of(emptyConversation("si_" + list.userId + "_c", "C")));
        waitUntil("row of C", () -> list.recyclerView.getChildCount() == 2);
        // Row order is not fixed, so both rows are searched for C by name.
        for (int i = 0; i < 2; i++) {
            View row = list.recyclerView.getChildAt(i);
            if ("C".equals(((TextView) row.findViewById(R.id.tv_chat_showname)).getText().toString())) {
                row.findViewById(R.id.ll_chat).performClick();
            }
        }
        // A tap on a conversation without a latest message starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // commitNow removes the fragment at once, and its teardown must unregister it from
        // IMDataHolder.
        main.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        assertFalse(IMDataHolder.getInstance().conversationListeners.contains(list));
    }

    private static io.openim.android.sdk.models.ConversationInfo emptyConversation(String id, String name) {
        io.openim.android.sdk.models.ConversationInfo conversation = new io.openim.android.sdk.models.ConversationInfo();
        conversation.conversationID = id;
        conversation.conversationType = 1;
        conversation.showName = name;
        // Empty face URL and latest message, the shape a new or cleared conversation comes with.
        conversation.faceURL = "";
        conversation.latestMsg = "";
        return conversation;
    }

    /** J18: the send button follows the input; own text right and delivered; A's text left, or in the list when closed; history once again. */
    @Test
    public void textChatBothWaysAndHistory() throws Exception {
        ChatActivity chat = chatWithA();
        // The send button stays hidden while the input is empty, shows once text is typed, and
        // hides again when sending clears the input.
        assertEquals(View.GONE, chat.sendButton.getVisibility());
        chat.inputText.setText("hello A");
        assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
        chat.sendButton.performClick();
        assertEquals(View.GONE, chat.sendButton.getVisibility());
        waitRows(chat, "L:hi", "R:hello A");
        // A's poll sees B's text as content type 101 with the typed words.
        assertEquals("hello A", received(101).getAsJsonObject("textElem").get("content").getAsString());
        sendText("fine");
        waitRows(chat, "L:hi", "R:hello A", "L:fine");

        click(chat, R.id.ib_msg_back);
        // Back closes the chat; the controller then runs the lifecycle the host would run on
        // finish.
        chatController.pause().stop().destroy();
        sendText("bye");
        // With the chat closed, A's new text updates the list row and raises a badge instead.
        waitUntil("list row with badge", () -> "bye".equals(listText(R.id.tv_chat_latestMsg)) && badge() != null);
        // "hi" was sent 40 days before the rest: the history still starts with it.
        ChatMsg hi = stored().stream().filter(m -> "hi".equals(m.getContent())).findFirst().get();
        // 40 days in milliseconds is 3,456,000,000, above the int maximum of 2,147,483,647, hence
        // the long literal 40L.
        hi.setSendTime(hi.getSendTime() - 40L * 24 * 60 * 60 * 1000);
        AppExecutors.instance.chatMsgDBEngine.insertChatMsgs(hi);
        // The wait confirms the stored copy of "hi" now carries the older time before the chat is
        // opened again.
        waitUntil("hi 40 days old", () -> stored().stream().anyMatch(m -> m.getSendTime() == hi.getSendTime()));

        ChatActivity again = openChat();
        // The reopened chat loads the history from the store, with the old "hi" still first.
        waitRows(again, "L:hi", "R:hello A", "L:fine", "L:bye");
        sendText("once");
        waitUntil("new text", () -> rows(again).size() > 4);
        // After a fifth row shows, half a second more must add nothing, so a duplicated history or
        // repeated message would fail the check below.
        runFor(500);
        assertEquals(List.of("L:hi", "R:hello A", "L:fine", "L:bye", "L:once"), rows(again));
    }

    /** J19: a picked picture goes out compressed; A's picture shows on the left and opens full screen. */
    @Test
    public void pictureSentCompressedAndReceived() throws Exception {
        ChatActivity chat = chatWithA();
        File photo = new File(chat.getCacheDir(), "photo.png");
        // A blank 2400 by 1600 PNG in the chat's cache directory plays the user's photo.
        ImageIO.write(new BufferedImage(2400, 1600, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(chat, R.id.iv_msg_add);
        click(chat, R.id.ll_chat_photo_library);
        // The photo library uses request code 1 and the images store.
        pick(chat, 1, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        waitUntil("own picture right", () -> rows(chat).size() == 2
                && lastRow(chat, R.id.iv_chat_right_pictureUrl).getVisibility() == View.VISIBLE);
        String url = received(102).getAsJsonObject("pictureElem").getAsJsonObject("sourcePicture").get("url").getAsString();
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(download(url)));
        // The longer side must come down to 1280; at the same 3:2 ratio the other side becomes
        // about 853.
        assertEquals(1280, Math.max(sent.getWidth(), sent.getHeight()));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picture's host answers only after more than a second has passed on the device.
        CountDownLatch slow = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back below for the URL.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/view.png", exchange -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        host.start();
        String theirs = "http://127.0.0.1:" + host.getAddress().getPort() + "/view.png";
        // Both the full picture and its snapshot point at the held host.
        send(102, "pictureElem", "{\"sourcePath\":\"/sdcard/view.png\",\"sourcePicture\":{\"url\":\"" + theirs
                + "\"},\"snapshotPicture\":{\"url\":\"" + theirs + "\"}}");
        waitUntil("A's picture row", () -> rows(chat).size() == 3);
        // Two seconds of device time pass while the download is still held, then the reply is let
        // through and must still reach the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        slow.countDown();
        waitUntil("A's picture left", () -> ((ImageView) lastRow(chat, R.id.iv_chat_left_pictureUrl)).getDrawable() != null);
        // The host is stopped before the tap, so the full-screen view must use what was already
        // downloaded.
        host.stop(0);
        lastRow(chat, R.id.iv_chat_left_pictureUrl).performClick();
        OtherActivity full = launched(OtherActivity.class);
        // The full-screen activity gets a local file path as "imageUrl", and that file holds
        // exactly the PNG the host served.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(full.getIntent().getStringExtra("imageUrl")).toPath()));
    }

    /** J20: a refused microphone gets the toast; under a second nothing goes; two seconds go with the length; A's voice plays. */
    @Test
    public void voiceRecordedSentAndPlayed() throws Exception {
        ChatActivity chat = chatWithA();
        // This button switches the input to voice mode, where the hint text becomes the
        // hold-to-talk area.
        click(chat, R.id.iv_msg_keyboard);
        TextView hold = chat.voiceHintText;
        assertEquals("按住说话", hold.getText().toString());
        touch(hold, MotionEvent.ACTION_DOWN);
        // Pressing without permission makes the chat ask for RECORD_AUDIO instead of recording.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        touch(hold, MotionEvent.ACTION_UP);
        // The denial is delivered with request code 2, and the chat must answer it with its toast.
        chat.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有获取录音权限无法发送语音", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A short file that begins with an AMR header line, used as the recording.
        byte[] voice = "#!AMR\n0123456789".getBytes(StandardCharsets.US_ASCII);
        // A 300 ms press is under a second and sends nothing; a 2100 ms press sends, so only two
        // rows follow.
        for (long held : new long[]{300, 2100}) {
            touch(hold, MotionEvent.ACTION_DOWN);
            assertEquals("松开发送", hold.getText().toString());
            // Written while the button is held, so the recorder's output file has content when the
            // press ends.
            Files.write(new File(chat.voiceRecorder.audioPath).toPath(), voice); // what the microphone recorded
            // runFor advances both real time and device time, so the press lasts as long on both
            // clocks.
            runFor(held);
            touch(hold, MotionEvent.ACTION_UP);
            assertEquals("按住说话", hold.getText().toString());
        }
        waitUntil("own voice right", () -> rows(chat).size() == 2
                && "2”".equals(((TextView) lastRow(chat, R.id.tv_chat_right_voicetime)).getText().toString()));
        JsonObject sound = received(103).getAsJsonObject("soundElem");
        // The duration is in milliseconds; integer division of either 2000 or 2100 by 1000 gives
        // 2.
        assertEquals(2, sound.get("duration").getAsLong() / 1000);
        assertArrayEquals(voice, download(sound.get("sourceUrl").getAsString()));

        String theirs = upload("a.amr", voice);
        // A's voice of 3000 ms should show as 3 in its row.
        send(103, "soundElem", "{\"uuid\":\"s1.amr\",\"soundPath\":\"/sdcard/a.amr\",\"sourceUrl\":\"" + theirs + "\",\"duration\":3000}");
        waitUntil("A's voice left", () -> rows(chat).size() == 3
                && "3”".equals(((TextView) lastRow(chat, R.id.tv_chat_left_voicetime)).getText().toString()));
        // The downloaded voice is stored in the app's music directory under record/ with the
        // message's sound UUID; message 2 is A's voice after "hi" and B's own voice.
        File file = new File(chat.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record/"
                + chat.messageAdapter.messages.get(2).getSoundUUID());
        new MediaPlayer().release(); // the device's player is ready at once
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player the app creates from now on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The device plays the file if it is there when the player gets it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> file.isFile() ? new ShadowMediaPlayer.MediaInfo(3000, 0) : null);
        lastRow(chat, R.id.tv_chat_left_voice).performClick();
        // The first player the app created must reach STARTED.
        waitUntil("playing", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The player is given the local downloaded file, and the file holds the bytes A uploaded.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), players.get(0).getDataSource());
        assertArrayEquals(voice, Files.readAllBytes(file.toPath()));
    }

    /** J21: a picked video is sent and its row plays it; A's video plays in its row too. */
    @Test
    public void videoSentAndPlayed() throws Exception {
        ChatActivity chat = chatWithA();
        File video = new File(chat.getCacheDir(), "clip.mp4");
        // The bytes begin like an MP4 header but are not a playable video.
        byte[] bytes = "ftypmp42 video bytes".getBytes(StandardCharsets.US_ASCII);
        Files.write(video.toPath(), bytes);
        click(chat, R.id.iv_msg_add);
        click(chat, R.id.ll_chat_video_library);
        // The video library uses request code 2 and the video store.
        pick(chat, 2, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        JsonObject elem = received(104).getAsJsonObject("videoElem");
        String url = elem.get("videoUrl").getAsString();
        assertArrayEquals(bytes, download(url));
        assertEquals(0, elem.get("duration").getAsLong()); // these bytes have no length to measure
        // A snapshot is optional, but when a path is sent it must name a file that exists.
        assertTrue(elem.get("snapshotPath") == null || new File(elem.get("snapshotPath").getAsString()).isFile());
        waitUntil("own video row", () -> rows(chat).size() == 2);
        // B's own row plays the uploaded URL, not the local file.
        assertPlays((VideoView) lastRow(chat, R.id.vv_chat_right_video), url);

        String theirs = upload("their.mp4", bytes);
        send(104, "videoElem", "{\"videoPath\":\"/sdcard/their.mp4\",\"videoUUID\":\"v1.mp4\",\"videoUrl\":\"" + theirs + "\"}");
        waitUntil("A's video row", () -> rows(chat).size() == 3);
        assertPlays((VideoView) lastRow(chat, R.id.vv_chat_left_video), theirs);
    }

    /** J18, J21: on a short screen, rows scrolled out and used again for texts show no video. */
    @Test
    @Config(qualifiers = "h470dp")
    public void reusedRowsShowOnlyTheirMessage() throws Exception {
        ChatActivity chat = chatWithA();
        // On this short screen only a few rows fit, so RecyclerView must recycle rows.
        String theirs = upload("their.mp4", "ftypmp42 video bytes".getBytes(StandardCharsets.US_ASCII));
        send(104, "videoElem", "{\"videoPath\":\"/sdcard/their.mp4\",\"videoUUID\":\"v1.mp4\",\"videoUrl\":\"" + theirs + "\"}");
        // Each round waits until the adapter holds count - 1 = i + 1 items before sending text i,
        // e.g. round 1 waits for "hi" and the video and then sends "text 1", so the texts arrive
        // in order.
        for (int i = 1; i <= 8; i++) {
            int count = 2 + i;
            waitUntil("row " + (count - 1), () -> chat.messageAdapter.getItemCount() == count - 1);
            sendText("text " + i);
        }
        waitUntil("last text shown", () -> rows(chat).contains("L:text 8"));
        RecyclerView rv = chat.recyclerView;
        // The first laid-out row's adapter position is above 1, so "hi" at 0 and the video at 1
        // are off screen.
        assertTrue(rv.getChildAdapterPosition(rv.getChildAt(0)) > 1); // the video row has scrolled out
        // Every laid-out row, including recycled ones that showed the video before, must hide the
        // left video view.
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals(View.GONE, rv.getChildAt(i).findViewById(R.id.vv_chat_left_video).getVisibility());
        }
    }

    /** J22: block and unblock swap the buttons (A refused while blocked), clear the history with A, report A, close. */
    @Test
    public void moreBlocksClearsReportsAndCloses() throws Exception {
        ChatActivity chat = chatWithA();
        // The more button opens the settings screen for this friend.
        click(chat, R.id.ib_msg_more);
        MoreActivity more = launched(MoreActivity.class);
        click(more, R.id.tv_more_add_black);
        waitForToast("添加黑名单成功");
        assertEquals(View.GONE, more.addBlackText.getVisibility());
        assertEquals(View.VISIBLE, more.removeBlackText.getVisibility());
        // While B blocks A, A's send is refused with errCode 1302, which send returns unchecked.
        assertEquals(1302, send(101, "textElem", "{\"content\":\"blocked\"}").get("errCode").getAsInt());

        click(more, R.id.tv_more_remove_black);
        waitForToast("解除拉黑成功");
        assertEquals(View.VISIBLE, more.addBlackText.getVisibility());
        assertEquals(View.GONE, more.removeBlackText.getVisibility());
        sendText("again");
        // Two stored messages from A: "hi" and "again".
        waitUntil("stored", () -> stored().size() == 2);

        click(more, R.id.tv_more_clear_chats);
        // The toast is read right after the click, with no wait, so it must be raised on the main
        // thread within the click.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The store is cleared asynchronously, so the check waits.
        waitUntil("history cleared", () -> stored().isEmpty());

        click(more, R.id.tv_more_report);
        // The report screen gets A's id as "targetID".
        assertEquals(friendId, launched(ReportActivity.class).getIntent().getStringExtra("targetID"));
        click(more, R.id.btn_more_back);
        // Back must finish the settings screen.
        assertTrue(more.isFinishing());
    }
}
