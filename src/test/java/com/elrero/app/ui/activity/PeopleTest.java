/*
 * Robolectric tests that drive the app's people features end to end: each test first creates
 * users, follows and posts on the test server through the HTTP helpers below, then calls logIn and
 * works the screens by clicking views. Checks read the server's records, the greenDAO contacts
 * table and the messages EMChatManager holds. The helpers share the static server and the phones
 * counter, and await moves the clock in 100 ms steps until a condition holds. List helpers find
 * rows by the texts they show, not by position.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.util.AES;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.renvinix.tattoo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People jobs: user pages, follow, fans lists, add friends, contacts and chat. */
public class PeopleTest extends AppTest {
    /**
     * Counter behind user(): it is pre-incremented on each call and never reset here, so every
     * user made in this JVM gets a different phone.
     */
    private static int phones;

    // ------------------------------------------------------------------ jobs

    /** Own page from the user center, the avatar saved; another user's page from a feed row; 私聊. */
    @Test
    public void ownAndOtherUserPage() throws Exception {
        String me = user("页主");
        String other = user("邻居");
        server.addTweet(id(other), "邻居的帖子", 1);
        // The avatar is the key returned for these seven bytes, so the saved image checked below
        // must be exactly 7 bytes long.
        api(me, "api/user/i/update", "avatar=" + upload(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        ActivityMain main = logIn(me, "pw");

        showTab(main, R.id.lin_user);
        tab(main, "tab_user").getView().findViewById(R.id.rel_user_center_home).performClick();
        ActivityHomePage home = waitForStarted(ActivityHomePage.class);
        // The header fills in only after the clock runs, so the nickname is polled rather than
        // read once.
        await(() -> "页主".equals(shown(home.header, R.id.nickname)));
        // On one's own page the follow button is not shown.
        assertFalse(home.header.findViewById(R.id.add_follow).isShown());
        home.header.findViewById(R.id.headimage).performClick();
        ActivityShowImage image = waitForStarted(ActivityShowImage.class);
        click(image, R.id.img_save);
        await(() -> toast().startsWith("图片已保存到 "));
        // The toast carries the saved file's path after the fixed prefix; cutting the prefix off
        // gives the file to measure.
        assertEquals(7, new File(toast().substring("图片已保存到 ".length())).length());

        showTab(main, R.id.lin_home);
        // Index 0 of the tattoo tab's pager is the hot feed.
        FragmentHot hot = (FragmentHot) page(main, "tab_tattoo", 0);
        row(hot.mListView, "邻居的帖子").findViewById(R.id.headingimg).performClick();
        ActivityUserHomePage page = waitForStarted(ActivityUserHomePage.class);
        await(() -> "邻居".equals(shown(page.header, R.id.nickname)));
        row(page.mListView, "邻居的帖子");
        assertEquals("个人用户", text(page, R.id.title_text));
        click(page, R.id.lin_charsingle);
        assertEquals("邻居", text(waitForStarted(ActivityChat.class), R.id.title_text));
    }

    /** Follow from a feed row, unfollow on the user page; the server, the local contacts and the chat command. */
    @Test
    public void followFromFeedAndUnfollowOnUserPage() throws Exception {
        String me = user("粉丝甲");
        String star = user("明星乙");
        server.addTweet(id(star), "明星的帖子", 1);
        ActivityMain main = logIn(me, "pw");
        FragmentHot hot = (FragmentHot) page(main, "tab_tattoo", 0);
        // The same view object is polled after the click, so the check needs this row instance
        // itself to hide its button.
        View follow = row(hot.mListView, "明星的帖子").findViewById(R.id.add_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // fans() reads fansCount from the server record, so 1 means the follow reached the server.
        await(() -> fans(star) == 1 && follow.getVisibility() == View.GONE);
        // Contacts are stored under the chat account, which is "hx" followed by the user's numeric
        // id.
        assertTrue(contacts().contains("hx" + id(star)));

        row(hot.mListView, "明星的帖子").findViewById(R.id.headingimg).performClick();
        ActivityUserHomePage page = waitForStarted(ActivityUserHomePage.class);
        await(() -> "已关注".equals(shown(page.header, R.id.add_follow)));
        page.header.findViewById(R.id.add_follow).performClick();
        await(() -> fans(star) == 0 && "+加关注".equals(shown(page.header, R.id.add_follow)));
        assertFalse(contacts().contains("hx" + id(star)));

        // Exactly one command reaches the star's account and it is a follow, so the unfollow adds
        // no command.
        List<EMMessage> follows = commands("hx" + id(star));
        assertEquals(1, follows.size());
        assertEquals("follow", ((CmdMessageBody) follows.get(0).getBody()).action);
        assertEquals("hx" + id(me), follows.get(0).getFrom());
        // fromHxUser holds the sender's user data as JSON, checked here by its nickname.
        assertTrue(follows.get(0).getStringAttribute("fromHxUser", "").contains("粉丝甲"));
    }

    /** The rule behind the follow buttons: a user in the contacts that the contacts tab wrote shows as followed. */
    @Test
    public void followButtonsFollowTheContactsTable() throws Exception {
        String me = user("老粉丝");
        String idol = user("老偶像");
        // The follow is made on the server before login, so no local contact exists until the
        // contacts page loads.
        follow(me, idol);
        server.addTweet(id(idol), "老偶像的帖子", 1);
        ActivityMain main = logIn(me, "pw");
        FragmentHot hot = (FragmentHot) page(main, "tab_tattoo", 0);
        row(hot.mListView, "老偶像的帖子");
        // Opening the contacts page is what writes the followed user into the greenDAO table.
        contactList(main);
        assertTrue(contacts().contains("hx" + id(idol)));
        showTab(main, R.id.lin_home);
        // freshRow asks the adapter for a new view, so the button reflects the table now, not a
        // row built before the contacts were written.
        assertEquals(View.GONE, freshRow(hot.mListView, "老偶像的帖子").findViewById(R.id.add_follow).getVisibility());
        row(hot.mListView, "老偶像的帖子").findViewById(R.id.headingimg).performClick();
        ActivityUserHomePage page = waitForStarted(ActivityUserHomePage.class);
        await(() -> "已关注".equals(shown(page.header, R.id.add_follow)));
    }

    /** The fans and following lists from the own page's header. */
    @Test
    public void fansAndFollowingLists() throws Exception {
        String me = user("被关注者");
        String fan = user("关注我的人");
        String idol = user("我关注的人");
        // One fan and one followed user make both header counts 1.
        follow(fan, me);
        follow(me, idol);
        ActivityMain main = logIn(me, "pw");
        showTab(main, R.id.lin_user);
        tab(main, "tab_user").getView().findViewById(R.id.rel_user_center_home).performClick();
        ActivityHomePage home = waitForStarted(ActivityHomePage.class);
        await(() -> "1".equals(shown(home.header, R.id.fance)) && "1".equals(shown(home.header, R.id.concern)));

        home.header.findViewById(R.id.lin_fan).performClick();
        ActivityFanceAndFollowedList fans = waitForStarted(ActivityFanceAndFollowedList.class);
        assertEquals("粉丝", text(fans, R.id.title_text));
        // The fan follows exactly one user (me), so that row's follow count is 1.
        assertEquals("1", shown(row(fans.mListView, "关注我的人"), R.id.txt_follownum));
        home.header.findViewById(R.id.lin_follow).performClick();
        ActivityFanceAndFollowedList follows = waitForStarted(ActivityFanceAndFollowedList.class);
        assertEquals("关注", text(follows, R.id.title_text));
        // The followed user has one fan (me), so that row's fan count is 1.
        assertEquals("1", shown(row(follows.mListView, "我关注的人"), R.id.txt_fancenum));
    }

    /** The chat tab's add button shows hot users; the search finds users by keyword. */
    @Test
    public void hotUsersAndUserSearch() throws Exception {
        String me = user("找朋友的人");
        String hotOne = user("人气王丙");
        // Three followers give this user the fans the hot grid is checked against.
        for (int i = 0; i < 3; i++) {
            follow(user("追随者" + i), hotOne);
        }
        ActivityMain main = logIn(me, "pw");
        showTab(main, R.id.lin_chat);
        tab(main, "tab_chat").getView().findViewById(R.id.right_btn).performClick();
        ActivityAddFrends add = waitForStarted(ActivityAddFrends.class);
        row(add.grd_hot_user, "人气王丙");
        click(add, R.id.lin_search);
        ActivitySearchUser search = waitForStarted(ActivitySearchUser.class);
        type(search, R.id.edt_search, "追随者");
        click(search, R.id.btn_search);
        // Each follower follows one user, so their follow count is 1.
        assertEquals("1", shown(row(search.mListView, "追随者0"), R.id.txt_follownum));
        // The wrapped adapter leaves out the list's header and footer views; 3 matches the three
        // followers made above.
        assertEquals(3, ((HeaderViewListAdapter) search.mListView.getAdapter()).getWrappedAdapter().getCount());
    }

    /** The contacts tab lists the followed users, the official account first, then by pinyin; a row opens the chat. */
    @Test
    public void contactsOfficialFirstThenPinyin() throws Exception {
        String me = user("通讯录主人");
        String[] nicks = {"张三", "Bob", "客服", "阿强", "bella"};
        for (String nick : nicks) {
            // The customer-service nick is made with type 6, the official type; the others get
            // type 1.
            follow(me, user(nick, nick.equals("客服") ? 6 : 1));
        }
        ListView list = contactList(logIn(me, "pw"));
        // The official account leads, then rows by initial: A for the first, two B names, Z last.
        assertEquals("[客服, 阿强, Bob, bella, 张三]", names(list, R.id.name).toString());
        // A letter shows only on the first row of its group: the official row has none and the
        // second B row is blank.
        assertEquals("[, A, B, , Z]", names(list, R.id.txt_apha).toString());
        assertEquals(View.VISIBLE, row(list, "客服").findViewById(R.id.icon_v_square).getVisibility());
        assertEquals(5, contacts().size());

        clickIn(list, "张三", R.id.container);
        assertEquals("张三", text(waitForStarted(ActivityChat.class), R.id.title_text));
    }

    /** Send a message to a contact; a peer's message raises the badge until its chat is opened. */
    @Test
    public void chatWithContactAndPeerMessage() throws Exception {
        String me = user("聊天者");
        String friend = user("老友");
        String peer = user("陌生人");
        follow(me, friend);
        ActivityMain main = logIn(me, "pw");
        clickIn(contactList(main), "老友", R.id.container);
        ActivityChat chat = waitForStarted(ActivityChat.class);
        send(chat, "你好");
        assertEquals("[你好]", messages(chat).toString());
        // The sent text is stored in the conversation keyed by the friend's chat account.
        assertEquals("你好", body(EMChatManager.getInstance().getConversation("hx" + id(friend)).getLastMessage()));

        // A message arrives from a user who is not a contact.
        EMChatManager.getInstance().deliverFromPeer(fromPeer(peer, "在吗"));
        await(() -> "1".equals(main.badge.getText().toString()));
        ListView conversations = find(page(main, "tab_chat", 0).getView(), ListView.class);
        await(() -> conversations.getAdapter().getCount() == 2);
        // Row texts in order are name, message, time and unread count, so indexes 1 and 3 are
        // message and count.
        List<String> unread = texts(row(conversations, "陌生人"), 0); // name, message, time, unread count
        assertEquals("在吗 1", unread.get(1) + " " + unread.get(3));
        // The friend's row shows only three texts, as its last message is our own and has no
        // unread count.
        assertEquals(3, texts(row(conversations, "老友"), 0).size());
        clickRow(conversations, "陌生人");
        ActivityChat peerChat = waitForStarted(ActivityChat.class);
        // Opening the stranger's chat clears the only unread message, so the badge becomes empty.
        await(() -> "".equals(main.badge.getText().toString()));
        assertEquals("[在吗]", messages(peerChat).toString());
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
    }

    /** Forward a message to another contact, then send that chat a contact card, both through ActivitySelectContact. */
    @Test
    public void forwardMessageAndSendCard() throws Exception {
        String me = user("转发者");
        String b = user("乙友");
        String c = user("丙友");
        follow(me, b);
        follow(me, c);
        ActivityMain main = logIn(me, "pw");
        EMChatManager.getInstance().deliverFromPeer(fromPeer(c, "转给乙"));
        ListView contacts = contactList(main);
        // The two contacts fall under B and Y, each the first of its group, so both letters show.
        assertEquals("[B, Y]", names(contacts, R.id.txt_apha).toString());
        clickIn(contacts, "丙友", R.id.container);
        ActivityChat chatC = waitForStarted(ActivityChat.class);
        ListView list = find(chatC.getWindow().getDecorView(), ListView.class);
        // A long press on the received message opens the item dialog, whose first item forwards
        // it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, "转给乙"), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ActivitySelectContact select = waitForStarted(ActivitySelectContact.class);
        pick(select, "乙友");
        assertEquals("[B, Y]", names(select.mContactListView, R.id.txt_apha).toString());
        ActivityChat chatB = waitForStarted(ActivityChat.class);
        // Choosing the target finishes the old chat and starts one with the chosen contact.
        assertTrue(chatC.isFinishing());
        await(() -> messages(chatB).equals(Arrays.asList("转给乙")));

        button(chatB, "名片").performClick();
        ActivitySelectContact cards = waitForStarted(ActivitySelectContact.class);
        pick(cards, "丙友");
        // The card picker ends with RESULT_OK, and its result is then handed to chatB.
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        handBack(chatB, cards.getIntent(), cards);
        await(() -> messages(chatB).size() == 2);
        // A card row shows the picked nickname after the card label.
        assertEquals("名片：丙友", messages(chatB).get(1));
        EMMessage card = EMChatManager.getInstance().getConversation("hx" + id(b)).getLastMessage();
        // The default "0" makes a missing attribute fail the check.
        assertEquals("1", card.getStringAttribute("is_card_call", "0"));
        // The card's JSON carries the picked contact's chat account.
        assertEquals("hx" + id(c), new JSONObject(card.getStringAttribute("card", "{}")).getString("hxAccount"));

        // Turned, the chat is made anew from its intent and saved state, and forwards nothing again.
        ActivityChat turned = Robolectric.buildActivity(ActivityChat.class, chatB.getIntent()).setup(new Bundle()).get();
        // Lets the rebuilt chat load; the list must still hold the two messages, with no second
        // forward.
        settle();
        idleFor(100);
        assertEquals(Arrays.asList("转给乙", "名片：丙友"), messages(turned));
    }

    /** The notification that MyApplication words for a peer's card while the app is in the background. */
    @Test
    public void notificationTextOfPeerCard() throws Exception {
        String me = user("后台者");
        String peer = user("发名片者");
        logIn(me, "pw");
        Context app = RuntimeEnvironment.getApplication();
        // Marking the app's only process as cached makes it appear to be in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // A card message is sent with is_card_call "1"; the notification words it as the sender's
        // nick and the card label, not the body text.
        EMMessage card = fromPeer(peer, "[名片]某人");
        card.setAttribute("is_card_call", "1");
        EMChatManager.getInstance().deliverFromPeer(card);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("发名片者: 名片", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens ActivityChat with the sender's HxUser as the user extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityChat.class.getName(), open.getComponent().getClassName());
        assertEquals("hx" + id(peer), ((HxUser) open.getSerializableExtra("user")).getHxAccount());
    }

    /** The rule behind 私聊: a user with chatOff set is not opened, from a feed row or from the user page. */
    @Test
    public void chatRefusedWhenChatOff() throws Exception {
        String me = user("想聊的人");
        String quiet = user("免打扰");
        // chatOff is turned on through the user update API.
        api(quiet, "api/user/i/update", "chatOff=1");
        server.addTweet(id(quiet), "请勿私聊", 1);
        ActivityMain main = logIn(me, "pw");
        FragmentHot hot = (FragmentHot) page(main, "tab_tattoo", 0);
        View feedRow = row(hot.mListView, "请勿私聊");
        feedRow.findViewById(R.id.lin_chat).performClick();
        // The chat button on the feed row only shows a toast.
        assertEquals("该用户暂未开启接受私聊", toast());
        feedRow.findViewById(R.id.headingimg).performClick();
        ActivityUserHomePage page = waitForStarted(ActivityUserHomePage.class);
        await(() -> "免打扰".equals(shown(page.header, R.id.nickname)));
        // The toast is cleared so the next check reads the toast from the user page, not the one
        // from the feed.
        ShadowToast.reset();
        click(page, R.id.lin_charsingle);
        assertEquals("该用户暂未开启接受私聊", toast());
        // After 500 ms nothing has been started by the refused chat click.
        idleFor(500);
        assertNull(nextStarted());
    }

    /** The unread rule: the badge sums every conversation's unread messages, and showing the chat tab then opens its chat page. */
    @Test
    public void unreadCountSumsConversations() throws Exception {
        String me = user("收信者");
        String p1 = user("来信一");
        String p2 = user("来信二");
        ActivityMain main = logIn(me, "pw");
        ViewPager pager = (ViewPager) tab(main, "tab_chat").getView().findViewById(R.id.viewpager);
        showTab(main, R.id.lin_chat);
        // The chat tab is left on its contacts page before messages arrive.
        pager.setCurrentItem(1);
        showTab(main, R.id.lin_home);
        // Two messages from the first peer and one from the second make a badge of 3.
        for (String[] m : new String[][]{{p1, "一"}, {p1, "二"}, {p2, "三"}}) {
            EMChatManager.getInstance().deliverFromPeer(fromPeer(m[0], m[1]));
        }
        await(() -> "3".equals(main.badge.getText().toString()));
        showTab(main, R.id.lin_chat);
        // Showing the chat tab again puts its pager back on the conversations page.
        assertEquals(0, pager.getCurrentItem());
        ListView conversations = find(page(main, "tab_chat", 0).getView(), ListView.class);
        await(() -> conversations.getAdapter().getCount() == 2);
        clickRow(conversations, "来信一");
        waitForStarted(ActivityChat.class);
        // Opening the first peer's chat clears its 2 unread, leaving the second peer's 1.
        await(() -> "1".equals(main.badge.getText().toString()));
    }

    // ------------------------------------------------------------------ helpers

    /** A new user on the server with password "pw" (type 1, 6 official); returns the phone. */
    private static String user(String nick) {
        return user(nick, 1);
    }

    /**
     * The phone is "1394000" plus the counter padded to four digits, e.g. the 12th user gets
     * "13940000012".
     */
    private static String user(String nick, int type) {
        String phone = String.format("1394000%04d", ++phones);
        server.addUser(phone, "pw", nick, type, null, null);
        return phone;
    }

    private static int id(String phone) {
        return server.userId(phone);
    }

    /**
     * fansCount is read from the user's JSON on the server.
     */
    private static int fans(String phone) {
        return server.user(id(phone)).get("fansCount").getAsInt();
    }

    private static void follow(String phone, String whom) throws Exception {
        // The target is named by its numeric server id.
        api(phone, "api/user/i/follow", "followUid=" + id(whom));
    }

    /** Calls an api path as the user, with the /i/ token signed as the app signs it; returns the answer. */
    private static String api(String phone, String path, String params) throws Exception {
        // Logs in again on every call to get a current token.
        String login = post("api/user/login", "phone=" + phone + "&password=pw");
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // The 16-character salt is both the AES key argument and the prefix of the sent token.
        String salt = "0123456789abcdef";
        // The signed JSON names the path, a zero timestamp and the login token.
        String sig = "{\"reqUrl\":\"" + path + "\",\"timestamp\":0,\"token\":\"" + token + "\"}";
        // params must already be form-encoded by the caller; the token is appended as the last
        // field.
        return post(path, params + "&token=" + URLEncoder.encode(salt + AES.encrypt(sig, salt), "UTF-8"));
    }

    private static String post(String path, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // The body is collected byte by byte and decoded only at the end, so UTF-8 characters
            // are never split.
            for (int n; (n = in.read()) >= 0; ) {
                b.write(n);
            }
            return b.toString("UTF-8");
        }
    }

    /** Uploads a file as the qiniu stand-in does; returns its key. */
    private static String upload(byte[] data) throws Exception {
        // The upload token comes from the API with no login or signed token.
        String token = JsonParser.parseString(post("api/qiniu/uploadtoken", "")).getAsJsonObject().get("data").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "upload").openConnection();
        c.setDoOutput(true);
        // The boundary named here must match the XyZ delimiters written below.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            // Two parts are written: the token field, then the file part named a.png holding the
            // raw bytes.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The upload answer is JSON whose key field names the stored file.
        return JsonParser.parseString(read(c)).getAsJsonObject().get("key").getAsString();
    }

    /** Waits for the condition while the clock runs (lists load 500 ms after their screen starts). */
    private static void await(Callable<Boolean> condition) {
        // Each poll first advances the clock 100 ms, then checks; idleUntil decides when to give
        // up.
        idleUntil(() -> {
            idleFor(100);
            return condition.call();
        });
    }

    private static Fragment tab(ActivityMain main, String tag) {
        // Main tabs are fragments found by their tag.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The page at index of a main tab's view pager. */
    private static Fragment page(ActivityMain main, String tag, int index) {
        ViewPager pager = (ViewPager) tab(main, tag).getView().findViewById(R.id.viewpager);
        // getPage can be null when the page has not been made yet, which contactList waits out.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(index);
    }

    /** Taps a tab button of the main screen's bottom bar (feed rows hold views with the same ids). */
    private static void showTab(ActivityMain main, int id) {
        ((View) main.findViewById(R.id.lin_home).getParent()).findViewById(id).performClick();
        // Lets the tab switch run before the caller looks at views.
        idleFor(100);
    }

    /** Opens the chat tab's contacts page and waits for its list. */
    private static ListView contactList(ActivityMain main) {
        showTab(main, R.id.lin_chat);
        ((ViewPager) tab(main, "tab_chat").getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Waits for the contacts page to exist and hold at least one row, so it only returns when
        // the user follows someone.
        await(() -> page(main, "tab_chat", 1) != null && ((FragmentChatContact) page(main, "tab_chat", 1)).mContactAdapter.getCount() > 0);
        return ((FragmentChatContact) page(main, "tab_chat", 1)).mContactListView;
    }

    /** Waits for the list to hold a row that shows text, scrolls to it and returns the row on screen. */
    private static View row(AdapterView<?> list, String text) {
        // Each poll builds a fresh view for every item and selects each match, so the list scrolls
        // to the last matching item.
        await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list), 0).contains(text)) {
                    list.setSelection(i);
                }
            }
            return onScreen(list, text) != null;
        });
        // Returns the laid-out child, not the adapter view, so clicks reach views attached to the
        // list.
        return onScreen(list, text);
    }

    /** The row that the list's adapter makes now for the item that shows text. */
    private static View freshRow(AdapterView<?> list, String text) {
        // Returns the first match; a missing row fails the test with AssertionError.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (texts(v, 0).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Only laid-out children are searched; null means the row is not on screen.
     */
    private static View onScreen(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), 0).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the list's row that shows text as a list item. */
    private static void clickRow(ListView list, String text) {
        View v = row(list, text);
        // The position comes from the row view itself, and the item id passed is 0.
        list.performItemClick(v, list.getPositionForView(v), 0);
    }

    /** Taps the view id in the list's row that shows text. */
    private static void clickIn(AdapterView<?> list, String text, int id) {
        row(list, text).findViewById(id).performClick();
        // Lets the click's effects run before the caller checks them.
        idleFor(100);
    }

    /** What the view id shows in each row ("" where it is hidden). */
    private static List<String> names(ListView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is built per adapter item, so rows off screen are included too.
            names.add(shown(list.getAdapter().getView(i, null, list), id));
        }
        return names;
    }

    /** The texts of the visible, non-empty text views under v, in layout order, from the skip-th on. */
    private static List<String> texts(View v, int skip) {
        List<String> all = new ArrayList<>();
        collect(v, all);
        // skip is capped at the size, so skipping past the end gives an empty list.
        return all.subList(Math.min(skip, all.size()), all.size());
    }

    private static void collect(View v, List<String> into) {
        // Invisible and gone views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank headers do not shift the indexes callers use.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, v itself first; the first match wins, and null means none.
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Button button(Activity a, String label) {
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList, hence the raw cast; an empty result makes get(0)
        // throw.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, label, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** Types the text into the chat's box and taps 发送. */
    private static void send(ActivityChat chat, String text) {
        // The first EditText in the window is taken as the message box.
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        button(chat, "发送").performClick();
        idleFor(100);
    }

    /** The chat screen's messages as it shows them (each row: time, content). */
    private static List<String> messages(ActivityChat chat) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Skipping 1 drops the time; a row with fewer than two visible texts makes get(0)
            // throw.
            shown.add(texts(list.getAdapter().getView(i, null, list), 1).get(0));
        }
        return shown;
    }

    /** Picks a contact in ActivitySelectContact and confirms. */
    private static void pick(ActivitySelectContact select, String nick) {
        clickIn(select.mContactListView, nick, R.id.container);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    /** A text message from the user, as the app sends it (fromHxUser/toHxUser), to the logged-in user. */
    private static EMMessage fromPeer(String phone, String text) {
        // A received text message, so the chat handles it as incoming.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom("hx" + id(phone));
        m.addBody(new TextMessageBody(text));
        // fromHxUser is the server's hxUser JSON, the same form the app sends.
        m.setAttribute("fromHxUser", server.user(id(phone)).get("hxUser").toString());
        // toHxUser is an empty JSON object.
        m.setAttribute("toHxUser", "{}");
        return m;
    }

    /** The command messages that the chat stand-in holds, sent to the account. */
    @SuppressWarnings("unchecked")
    private static List<EMMessage> commands(String to) throws Exception {
        // messagesById is a private field of EMChatManager read by reflection; its values are
        // every message it holds.
        Field all = EMChatManager.class.getDeclaredField("messagesById");
        all.setAccessible(true);
        List<EMMessage> found = new ArrayList<>();
        for (EMMessage m : ((Map<String, EMMessage>) all.get(EMChatManager.getInstance())).values()) {
            // Only command messages addressed to the given account are kept.
            if (m.getType() == EMMessage.Type.CMD && to.equals(m.getTo())) {
                found.add(m);
            }
        }
        return found;
    }

    private static String body(EMMessage m) {
        // Assumes a text body; other bodies fail the cast.
        return ((TextMessageBody) m.getBody()).getMessage();
    }

    private static String shown(View root, int id) {
        View v = root.findViewById(id);
        // Gives "" when the view is missing, not a TextView or not visible.
        return v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Gives "" when no toast was shown; the text is read from the toast_text view.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The greenDAO contacts' chat accounts. */
    private static List<String> contacts() {
        List<String> accounts = new ArrayList<>();
        // Loads every row of the greenDAO user table.
        for (HxUser u : DBService.getInstance().getUserDao().loadAll()) {
            accounts.add(u.getHxAccount());
        }
        return accounts;
    }
}
