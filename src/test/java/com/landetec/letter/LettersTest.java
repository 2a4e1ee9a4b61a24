/*
 * Exercises the letters page end to end under Robolectric: accounts are created and logged in
 * through the AppTestCase helpers, the bottom navigation is switched to the letters tab, and
 * buttons on the FriendProfileFragment and its dialogs are clicked. Each click idles the main
 * looper so the work it posts runs before the assertions. Effects on the server side are checked
 * with direct HTTP calls to the draw, user-info and login endpoints and to a poll on the message
 * server.
 */
package com.landetec.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.conversation.FriendProfileFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landetec.letter.controller.activity.ChatActivity;
import com.landetec.letter.controller.activity.FriendDetailsActivity;
import com.landetec.letter.controller.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

public class LettersTest extends AppTestCase {

    /** J16: an empty letter is refused by the code's check; a written one is sent and another user can draw it. */
    @Test
    public void writeLetter() throws Exception {
        String email = createAccount("secret1");
        FriendProfileFragment letters = lettersPage(login(email, "secret1"));

        click(letters.getView().findViewById(R.id.btn_letter_write));
        assertTrue(letters.inputDialog.isShowing());
        // With the input still empty the send is refused, so the toast appears and the dialog
        // stays open.
        click(letters.inputDialog.findViewById(R.id.btn_letter_send));
        waitForToast("输入的内容不能为空");
        assertTrue(letters.inputDialog.isShowing());

        // The nanoTime suffix makes the content unique, so the draw check below cannot match a
        // letter left over from an earlier run.
        String content = "letter " + System.nanoTime();
        letters.inputEdit.setText(content);
        click(letters.inputDialog.findViewById(R.id.btn_letter_send));
        waitForToast("发送成功");
        assertFalse(letters.inputDialog.isShowing());

        // Another user's draw (the draw picks one of the letters of others at random).
        boolean drawn = false;
        // The loop stops at the first matching draw and gives up after 200 tries, and the
        // assertion then fails.
        for (int i = 0; i < 200 && !drawn; i++) {
            JsonObject letter = JsonParser.parseString(http("GET", "letter/someone-else", null)).getAsJsonObject()
                    .getAsJsonObject("data");
            // Both the content and the author id must match; letters.userId is known to be
            // non-null because lettersPage waited for it.
            drawn = content.equals(letter.get("content").getAsString())
                    && letters.userId.equals(letter.get("userid").getAsString());
        }
        assertTrue(drawn);
    }

    /** J15: B draws A's letter, sees A's avatar and nickname, opens A's details, and chats with A. */
    @Test
    public void drawLetter() throws Exception {
        String author = createAccount("secret1");
        String reader = createAccount("secret2");
        FriendProfileFragment page = lettersPage(login(author, "secret1"));
        String authorId = page.userId;
        String content = "letter " + System.nanoTime();
        click(page.getView().findViewById(R.id.btn_letter_write));
        page.inputEdit.setText(content);
        click(page.inputDialog.findViewById(R.id.btn_letter_send));
        waitForToast("发送成功");

        FriendProfileFragment letters = lettersPage(login(reader, "secret2"));
        // The info dialog and its text view are fetched once and reused by every draw in the loop.
        Dialog dialog = letters.infoDialog;
        TextView text = dialog.findViewById(R.id.tv_letter_content);
        for (int i = 0; i < 20 && !content.equals(text.getText().toString()); i++) {
            // Clearing the text lets the wait below tell a newly drawn letter apart from the one
            // still shown.
            text.setText("");
            click(letters.getView().findViewById(R.id.btn_letter_draw));
            // Right after the click only the progress dialog shows and the info dialog is hidden,
            // which means the draw is still pending.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(dialog.isShowing());
            waitUntil("a letter", () -> dialog.isShowing() && text.getText().length() > 0);
            // A letter by someone else is closed, so the next round starts with the dialog hidden,
            // as the assertion above requires.
            if (!content.equals(text.getText().toString())) {
                click(dialog.findViewById(R.id.btn_letter_close));
            }
        }
        assertEquals(content, text.getText().toString());
        ImageView avatar = dialog.findViewById(R.id.iv_letter_avatar);
        TextView nickname = dialog.findViewById(R.id.tv_letter_nickname);
        String authorName = JsonParser.parseString(http("GET", "user/info/" + authorId, null)).getAsJsonObject()
                .getAsJsonObject("data").get("nickname").getAsString();
        waitUntil("author's nickname", () -> authorName.equals(nickname.getText().toString()));
        // The avatar counts as ready only once it has both a drawable and a click listener, which
        // the next click needs.
        waitUntil("author's avatar", () -> avatar.getDrawable() != null && avatar.hasOnClickListeners());

        click(avatar);
        FriendDetailsActivity details = launched(FriendDetailsActivity.class);
        assertEquals(authorId, details.getIntent().getStringExtra("friendID"));
        waitUntil("author's details", () -> authorName.equals(text(details, R.id.tv_friend_details_nickname)));

        click(dialog.findViewById(R.id.btn_letter_chat));
        ChatActivity chat = launched(ChatActivity.class);
        assertEquals(authorId, chat.getIntent().getStringExtra("friendID"));
        // The chat is opened with the reader's own id as userID and the author's id as friendID.
        assertEquals(letters.userId, chat.getIntent().getStringExtra("userID"));
        waitUntil("the chat's history", () -> chat.messageAdapter != null);
        String hello = "hello " + System.nanoTime();
        type(chat, R.id.et_msg_import_text, hello);
        click(chat, R.id.iv_msg_send);

        // A's device (logged in again elsewhere): the IM server delivers the message to A.
        String token = JsonParser.parseString(http("POST", "user/login", "{\"phone\":\"" + author + "\",\"password\":\"secret1\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").get("token").getAsString();
        waitUntil("message delivered to the author", () -> {
            try {
                return request("http://127.0.0.1:50002/msg/poll", "token", token, "{\"ack\":0}").contains(hello);
            } catch (Exception e) {
                // A failed poll is rethrown as an AssertionError, so the test fails on it.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Selects the letters tab, checks that the pager moved to page 1, and picks the last
     * FriendProfileFragment the fragment manager holds. It then waits until that page knows the
     * user id before returning it.
     */
    private static FriendProfileFragment lettersPage(MainActivity main) {
        main.bottomNav.setSelectedItemId(R.id.nav_letters);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.homePager.getCurrentItem());
        FriendProfileFragment letters = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FriendProfileFragment) {
                letters = (FriendProfileFragment) fragment;
            }
        }
        assertNotNull(letters);
        // This copy exists because letters is reassigned in the loop and so cannot be captured by
        // the lambda.
        FriendProfileFragment page = letters;
        waitUntil("own token", () -> page.userId != null);
        return page;
    }

    private static void click(android.view.View view) {
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a raw POST with one header and a UTF-8 JSON body and returns the response body as a
     * string; getInputStream throws on an error status, so a failed request surfaces as an
     * exception.
     */
    private static String request(String url, String header, String value, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty(header, value);
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
