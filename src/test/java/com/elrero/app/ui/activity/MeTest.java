/*
 * Exercises the signed-in user's own screens against the shared server, mostly through the app's
 * real screens started by taps. Child screens such as pickers, editors and the image viewer are
 * built from the Intents the app starts, and their results go back to the caller with backTo so
 * the caller reacts as it would on device. Server state is checked through server.user and
 * server.notifications, and api() plays a second client that signs requests the way the app does,
 * so one user can act on another's tweet. Album picks skip the real picker by handing back file
 * paths of PNGs written into the app's storage.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.qiniu.android.storage.UploadManager;
import com.elrero.global.Global;
import com.elrero.util.AES;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvinix.tattoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own screens: profile, settings, about, notifications, verification, image viewer. */
public class MeTest extends AppTest {
    /**
     * A separate counter and prefix from BrowseTest's, since both classes register users on the
     * same static server.
     */
    private static int seq;

    private static String phone() {
        // The first call gives 13950000001; each call gives a number that has not been used before
        // in this class.
        return String.format("1395000%04d", ++seq);
    }

    /** Delivers the finished child screen's result to the screen that started it. */
    private static void backTo(Activity parent, Activity child) {
        // A child that has not finished has set no final result, so handing one back would test
        // nothing.
        assertTrue(child.isFinishing());
        handBack(parent, child.getIntent(), child);
        // Runs the tasks the caller's onActivityResult posted, so its views reflect the result
        // before assertions.
        idleFor(0);
    }

    /** The list's own rows, without header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // List positions in the test then count data rows only; a plain adapter is returned as it
        // is.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Clicks the view id in data row pos of the list, once the server's rows are there. */
    private static void clickRow(final ListView list, final int pos, int id) {
        // The first refresh is delayed, so waiting only on the row count could pass on an empty
        // list that has not asked yet.
        idleFor(600); // a list's first refresh is posted 500 ms after it opens
        idleUntil(() -> rows(list).getCount() > pos);
        rows(list).getView(pos, null, list).findViewById(id).performClick();
        idleFor(0);
    }

    /** Taps a picture-source button, chooses "相册" in its popup and returns these files from the picker. */
    private static void pickFromAlbum(Activity host, View button, String... paths) {
        button.performClick();
        // The source choice shows as a popup window, which the application shadow records as the
        // latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> album = new ArrayList<>();
        // Finds the album button by its label among the popup's views; the first match is taken.
        popup.getContentView().findViewsWithText(album, "相册", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        MultiImageSelectorActivity picker = waitForStarted(MultiImageSelectorActivity.class);
        // The result goes straight to the host without going through handBack, as the app only
        // reads the path list from it.
        shadowOf(host).receiveResult(picker.getIntent(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        idleFor(0);
    }

    /** A real w x h PNG on the device. */
    private static String picture(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        // A blank RGB image of the given size, so later checks can compare widths and heights
        // after cropping.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static Object field(Object owner, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // owner is null when a static field is read.
        return f.get(owner);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches a URL in full on this thread; used for files the server serves, such as
            // avatars and saved pictures.
            return in.readAllBytes();
        }
    }

    /** Calls a server path as another client would, signing /i/ paths with the app's token scheme. */
    private static JsonElement api(String token, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Params are name, value pairs, e.g. api(null, "api/user/login", "phone", p, "password",
        // pw) builds phone=p&password=pw& with a trailing ampersand.
        for (int i = 0; i < params.length; i += 2) {
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        // Unsigned calls, such as login, send no token field at all.
        if (token != null) {
            JsonObject sig = new JsonObject();
            sig.addProperty("reqUrl", path);
            // The signature binds the path, the current time and the user's token, so it is made
            // anew for each call.
            sig.addProperty("timestamp", System.currentTimeMillis());
            sig.addProperty("token", token);
            String salt = "0123456789abcdef";
            // The salt is sent in front of the ciphertext that AES.encrypt made with it, and the
            // whole value is URL-encoded as the token field.
            body.append("token=").append(URLEncoder.encode(salt + AES.encrypt(sig.toString(), salt), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The whole answer is the failure message, so a rejected call shows the server's header
        // and data.
        assertEquals(answer.toString(), 0, answer.getAsJsonObject("header").get("errCode").getAsInt());
        return answer.get("data");
    }

    private static String login(String phone, String password) throws Exception {
        // The login answer's data carries the token used to sign later calls.
        return api(null, "api/user/login", "phone", phone, "password", password).getAsJsonObject().get("token").getAsString();
    }

    private static ActivityUserInfo openUserInfo(ActivityMain main) {
        // The user tab must be shown before its info row can be clicked.
        click(main, R.id.lin_user);
        click(main, R.id.rel_user_info);
        return waitForStarted(ActivityUserInfo.class);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Built from a plain explicit Intent, not from one the app started, for screens the test
        // opens directly.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    // ------------------------------------------------------------------ 29 edit the profile

    @Test
    public void editProfile() throws Exception {
        String phone = phone();
        final int id = server.addUser(phone, "pw29", "旧名");
        final ActivityMain main = logIn(phone, "pw29");
        final ActivityUserInfo info = openUserInfo(main);

        click(info, R.id.rel_nicknm);
        ActivitySetNickname nick = waitForStarted(ActivitySetNickname.class);
        assertEquals("旧名", text(nick, R.id.edt_nickname));
        // Spaces around the name are typed on purpose; the screen and the server must both end up
        // with it trimmed.
        type(nick, R.id.edt_nickname, " 新名字 ");
        click(nick, R.id.right_btn);
        backTo(info, nick);
        // The main screen's nickname updates as well as the info screen's, so the change is not
        // only local to this screen.
        idleUntil(() -> "新名字".equals(text(main, R.id.nickname)));
        assertEquals("新名字", text(info, R.id.txt_nickname));
        assertEquals("新名字", server.user(id).get("nickname").getAsString());

        click(info, R.id.rel_city);
        ActivityLocalProvence prov = waitForStarted(ActivityLocalProvence.class);
        // Row 4 of the province list is 广东省; row 1 of its city list is 深圳市, as the trailing notes
        // say.
        clickRow(prov.mListView, 4, R.id.lin_content); // 北京市 … 广东省
        ActivityLocalCity city = waitForStarted(ActivityLocalCity.class);
        clickRow(city.mListView, 1, R.id.lin_content); // 广州市, 深圳市
        // Results go back in reverse order of opening: the city to the province screen, then the
        // province screen to the info screen.
        backTo(prov, city);
        backTo(info, prov);
        idleUntil(() -> "深圳市".equals(text(info, R.id.txt_city)));
        assertEquals("广东省", text(info, R.id.txt_provence));
        // The server stores the city as an id; the test compares it with the server's own value
        // for 深圳市.
        assertEquals(502, server.user(id).get("cityId").getAsInt());

        // A 200 by 120 picture, wider than high, so the crop has something to cut.
        pickFromAlbum(info, info.findViewById(R.id.rel_headimg), picture("avatar29", 200, 120));
        ClipActivity clip = waitForStarted(ClipActivity.class);
        click(clip, R.id.right_btn);
        backTo(info, clip);
        idleUntil(() -> !server.user(id).get("avatar").isJsonNull());
        final String avatar = server.user(id).get("avatar").getAsString();
        // The clip keeps the centre square, so a 200 by 120 source gives 120 by 120.
        BufferedImage square = ImageIO.read(new java.io.ByteArrayInputStream(get(avatar))); // the centre square
        assertEquals(120, square.getWidth());
        assertEquals(120, square.getHeight());
        // The logged-in user held in Global must carry the new avatar URL too, not only the
        // server.
        idleUntil(() -> avatar.equals(Global.getUser().getAvatar()));

        info.slid_singlechat.performClick();
        // The switch is saved on the server first; the app's cached user is checked next.
        idleUntil(() -> server.user(id).get("chatOff").getAsInt() == 1);
        idleUntil(() -> Global.getUser().getChatOff() == 1);
    }

    /** Sex, signature and user type each send their own field, and the type's name comes back with it. */
    @Test
    public void sexSignatureAndTypeEachUpdateTheirField() throws Exception {
        String phone = phone();
        final int id = server.addUser(phone, "pw", "小王");
        final ActivityUserInfo info = openUserInfo(logIn(phone, "pw"));
        // With no signature set, the screen shows 未填写 rather than an empty line.
        assertEquals("未填写", text(info, R.id.txt_singnature));

        click(info, R.id.rel_sex);
        ActivitySex sex = waitForStarted(ActivitySex.class);
        click(sex, R.id.rel_sex_girl);
        click(sex, R.id.right_btn);
        backTo(info, sex);
        idleUntil(() -> "女".equals(text(info, R.id.txt_sex)));
        // Choosing 女 stores gender 1 on the server.
        assertEquals(1, server.user(id).get("gender").getAsInt());

        click(info, R.id.rel_user_info_signature);
        ActivitySetNatureNm sign = waitForStarted(ActivitySetNatureNm.class);
        type(sign, R.id.edt_signature, "纹身爱好者");
        click(sign, R.id.right_btn);
        backTo(info, sign);
        idleUntil(() -> "纹身爱好者".equals(text(info, R.id.txt_singnature)));
        assertEquals("纹身爱好者", server.user(id).get("info").getAsString());

        click(info, R.id.rel_usertype);
        final ActivityUserType type = waitForStarted(ActivityUserType.class);
        // The user types come from the server; position 1 of the five is the one whose name comes
        // back as 纹身师 with type 2.
        idleUntil(() -> type.listView.getAdapter().getCount() == 5);
        type.listView.getAdapter().getView(1, null, type.listView).findViewById(R.id.rel_content).performClick();
        click(type, R.id.right_btn);
        backTo(info, type);
        idleUntil(() -> "纹身师".equals(text(info, R.id.txt_usertype)));
        assertEquals(2, server.user(id).get("type").getAsInt());
        // The sex chosen earlier must survive the type update, so each change sends only its own
        // field.
        assertEquals("女", text(info, R.id.txt_sex));
    }

    /** In a municipality the located district is the place looked up; the answer sets province and city. */
    @Test
    public void locatedDistrictOfMunicipality() throws Exception {
        // Three properties make the app locate 北京市 海淀区; the finally below clears all three for
        // later tests.
        System.setProperty("tattoo.location.province", "北京市");
        System.setProperty("tattoo.location.city", "北京市");
        System.setProperty("tattoo.location.district", "海淀区");
        try {
            String phone = phone();
            final int id = server.addUser(phone, "pw", "定位");
            final ActivityUserInfo info = openUserInfo(logIn(phone, "pw"));
            click(info, R.id.rel_city);
            ActivityLocalProvence prov = waitForStarted(ActivityLocalProvence.class);
            idleFor(0);
            TextView located = prov.findViewById(R.id.city_locate_state);
            // In a municipality the header shows city and district, joined by a comma.
            assertEquals("北京市,海淀区", located.getText().toString());
            located.performClick();
            idleUntil(prov::isFinishing);
            backTo(info, prov);
            idleUntil(() -> "海淀区".equals(text(info, R.id.txt_city)));
            // The district is stored as the city; both numbers are compared with the server's
            // record.
            assertEquals(104, server.user(id).get("cityId").getAsInt());
            assertEquals("北京市", server.user(id).get("provinceName").getAsString());
        } finally {
            System.clearProperty("tattoo.location.province");
            System.clearProperty("tattoo.location.city");
            System.clearProperty("tattoo.location.district");
        }
    }

    // ------------------------------------------------------------------ 30 settings

    @Test
    public void settingsSwitches() throws Exception {
        String phone = phone();
        server.addUser(phone, "pw", "设置");
        ActivityMain main = logIn(phone, "pw");
        click(main, R.id.lin_user);
        click(main, R.id.rel_user_center_set);
        ActivitySetting set = waitForStarted(ActivitySetting.class);
        // All three notification switches start on for a new user.
        assertTrue(set.switch_sound.isChecked() && set.switch_shack.isChecked() && set.switch_receivemessage.isChecked());

        set.switch_sound.performClick();
        set.switch_shack.performClick();
        set.switch_receivemessage.performClick();
        assertFalse(Global.getSound() || Global.getShake() || Global.getNotify());
        Object options = EMChatManager.getInstance().getChatOptions();
        // Reads the chat library's option fields by reflection, since the test checks that the app
        // switched them off there and not only in Global.
        assertEquals(false, field(options, options.getClass(), "noticeBySound"));
        assertEquals(false, field(options, options.getClass(), "noticedByVibrate"));
        // Turning notifications off also stops the push service, seen in its static working flag.
        assertEquals(false, field(null, PushManager.class, "sWorking"));

        click(main, R.id.rel_user_center_set); // opened again, it shows the stored state
        ActivitySetting again = waitForStarted(ActivitySetting.class);
        // A new settings screen reads the saved flags, so all three now start off.
        assertFalse(again.switch_sound.isChecked() || again.switch_shack.isChecked() || again.switch_receivemessage.isChecked());
        again.switch_receivemessage.performClick();
        assertTrue(Global.getNotify());
        // Turning notifications back on restarts the push service.
        assertEquals(true, field(null, PushManager.class, "sWorking"));
    }

    // ------------------------------------------------------------------ 31 about, update, share

    @Test
    public void aboutUpdateAndShare() {
        String phone = phone();
        server.addUser(phone, "pw", "关于");
        ActivityMain main = logIn(phone, "pw");
        click(main, R.id.lin_user);
        assertEquals("1.0", text(main, R.id.txt_update));
        // Opening the tab starts an update check; 3100 ms lets it end with no update, so the mark
        // stays hidden.
        idleFor(3100); // the check when the tab opens: no update, so no "new" mark
        assertEquals(View.GONE, main.findViewById(R.id.icon_new).getVisibility());

        click(main, R.id.rel_user_center_update);
        // The progress shows while the check runs and hides when it ends with the up-to-date
        // toast.
        assertEquals(View.VISIBLE, main.findViewById(R.id.prg_update).getVisibility());
        idleFor(3100);
        assertEquals(View.GONE, main.findViewById(R.id.prg_update).getVisibility());
        assertEquals("已是最新版本", toast());

        click(main, R.id.rel_user_center_share);
        Dialog share = ShadowDialog.getLatestDialog();
        ListView targets = share.findViewById(R.id.list);
        // Four share targets; position 1 is the one whose success toast names it.
        assertEquals(4, targets.getAdapter().getCount());
        targets.getAdapter().getView(1, null, targets).findViewById(R.id.container).performClick();
        idleFor(0);
        assertEquals("微信 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());

        click(main, R.id.rel_user_center_aboutus);
        assertEquals("Version  1.0", text(waitForStarted(ActivityAbout.class), R.id.txt_version));

        // A check still waiting when the screen goes never answers on it.
        click(main, R.id.rel_user_center_update);
        // Clears earlier toasts, so the count below counts only what the pending check would show.
        ShadowToast.reset();
        FragmentManager tabs = main.getSupportFragmentManager();
        // Removing the user tab's fragment while its check still waits must keep the late answer
        // from showing a toast.
        tabs.beginTransaction().remove(tabs.findFragmentByTag("tab_user")).commitNow();
        idleFor(3100);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ------------------------------------------------------------------ 32 notification inbox

    @Test
    public void notificationInbox() throws Exception {
        String me = phone();
        String other = phone();
        int myId = server.addUser(me, "pw", "作者");
        server.addUser(other, "pw2", "路人甲");
        // The author creates a tweet through the signed API; its data is the new tweet's id.
        int tweet = api(login(me, "pw"), "api/tweet/i/create", "content", "我的新纹身").getAsInt();
        String token = login(other, "pw2");
        // Another user likes and comments, which should give the author two notifications.
        api(token, "api/tweet/i/like/" + tweet);
        api(token, "api/tweet/comment/i/create", "tweetId", "" + tweet, "content", "好看");

        logIn(me, "pw");
        ActivityNotificationLIst inbox = open(ActivityNotificationLIst.class);
        idleFor(600);
        // Exactly two rows: the like and the comment.
        idleUntil(() -> rows(inbox.mListView).getCount() == 2);
        View row = rows(inbox.mListView).getView(0, null, inbox.mListView);
        assertEquals("路人甲", ((TextView) row.findViewById(R.id.txt_nackname)).getText().toString());
        assertEquals("评论了你的动态：好看", ((TextView) row.findViewById(R.id.comment_mess)).getText().toString());
        // Opening the inbox marks every notification of the user as read on the server.
        for (JsonElement n : server.notifications(myId)) {
            assertEquals(1, n.getAsJsonObject().get("isRead").getAsInt());
        }
        row.findViewById(R.id.lin_message).performClick();
        ActivityDetail detail = waitForStarted(ActivityDetail.class);
        // Tapping the row opens the tweet's detail with its id.
        assertEquals(tweet, detail.getIntent().getIntExtra("Id", -1));
    }

    // ------------------------------------------------------------------ 33 artist verification

    private static ActivityAuth openAuth() {
        // Uploads need the upload token the app fetches after login, so the screen opens only once
        // it is there.
        idleUntil(() -> Global.getQiniuUploadToken() != null);
        ActivityAuth auth = open(ActivityAuth.class);
        idleFor(0);
        return auth;
    }

    private static View addCell(ActivityAuth auth) {
        // The add cell comes after the chosen images, e.g. with two images it is at position 2.
        return auth.mImageSelView.getAdapter().getView(auth.mImageSelView.getImgUris().size(), null, auth.mImageSelView)
                .findViewById(R.id.sel_btn);
    }

    private static String url(JsonArray auths, int i) {
        return auths.get(i).getAsJsonObject().get("resContent").getAsString();
    }

    private static JsonArray auths(String token) throws Exception {
        return api(token, "api/user/auth/i/list").getAsJsonArray();
    }

    @Test
    public void artistVerification() throws Exception {
        String phone = phone();
        server.addUser(phone, "pw", "文身师");
        logIn(phone, "pw");
        final ActivityAuth auth = openAuth();

        pickFromAlbum(auth, addCell(auth), picture("cert1", 30, 20), picture("cert2", 40, 20));
        click(auth, R.id.post_btn);
        // Two of the three papers: the screen refuses and nothing reaches the server.
        assertEquals("请确保三证齐全", toast());
        assertEquals(0, auths(Global.getToken()).size());

        pickFromAlbum(auth, addCell(auth), picture("cert3", 50, 20));
        // With three images the grid grows; the post button must still be reachable on screen.
        assertTrue(onScreen(auth, R.id.post_btn));
        click(auth, R.id.post_btn);
        idleUntil(auth::isFinishing);
        JsonArray saved = auths(Global.getToken());
        assertEquals(3, saved.size());
        for (JsonElement a : saved) {
            // Each saved paper links to a file the server actually serves with content.
            assertTrue(get(a.getAsJsonObject().get("resContent").getAsString()).length > 0);
        }
    }

    /** Reopened, the saved pictures show; one is removed in the viewer and a new one added: only that is uploaded. */
    @Test
    public void verificationKeepsRemotePicturesByName() throws Exception {
        String phone = phone();
        server.addUser(phone, "pw", "二次认证");
        logIn(phone, "pw");
        String token = Global.getToken();
        ActivityAuth first = openAuth();
        pickFromAlbum(first, addCell(first), picture("a1", 10, 10), picture("a2", 20, 10), picture("a3", 30, 10));
        click(first, R.id.post_btn);
        idleUntil(first::isFinishing);
        JsonArray before = auths(token);

        final ActivityAuth auth = openAuth();
        // The reopened screen loads the three saved pictures from the server before any change.
        idleUntil(() -> auth.mImageSelView.getImgUris().size() == 3);
        auth.mImageSelView.getAdapter().getView(0, null, auth.mImageSelView).findViewById(R.id.img).performClick();
        ActivityShowImage viewer = waitForStarted(ActivityShowImage.class);
        click(viewer, R.id.del_btn);
        click(viewer, R.id.left_btn);
        backTo(auth, viewer);
        // Deleting in the viewer and going back leaves two pictures on the auth screen.
        assertEquals(2, auth.mImageSelView.getImgUris().size());

        pickFromAlbum(auth, addCell(auth), picture("a4", 40, 10));
        click(auth, R.id.post_btn);
        idleUntil(auth::isFinishing);
        JsonArray after = auths(token);
        assertEquals(3, after.size());
        // The first entry is the new picture, a URL not seen before, while the two kept pictures
        // keep their URLs, so only the new one was uploaded.
        assertFalse(before.toString().contains(url(after, 0)));
        assertEquals(url(before, 1), url(after, 1));
        assertEquals(url(before, 2), url(after, 2));
    }

    // ------------------------------------------------------------------ 34 full-screen image viewer

    @Test
    public void imageViewerSavesAndDeletes() throws Exception {
        String phone = phone();
        server.addUser(phone, "pw", "看图");
        logIn(phone, "pw");
        idleUntil(() -> Global.getQiniuUploadToken() != null);
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            // Uploads through the upload library with the app's token; the callback records each
            // file's URL on the server.
            new UploadManager().put(new File(picture("v" + i, 10 * i, 10)), null, Global.getQiniuUploadToken(),
                    (key, info, res) -> urls.add(server.baseUrl() + "files/" + key), null);
            // Each upload must finish before the next starts, so urls keeps the order 1, 2, 3.
            idleUntil(() -> urls.size() == n);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShowImage.class)
                .putStringArrayListExtra("data", new ArrayList<>(urls)).putExtra("initIndex", 1)
                .putExtra("showDel", true);
        ActivityShowImage viewer = Robolectric.buildActivity(ActivityShowImage.class, intent).setup().get();
        // initIndex 1 opens the second of three, shown one-based as 2 / 3.
        assertEquals("2 / 3", text(viewer, R.id.image_num));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(viewer, R.id.img_save);
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().startsWith("图片已保存到"));
        // The saved file must hold the bytes of the shown picture, which is the second URL.
        assertArrayEquals(get(urls.get(1)), Files.readAllBytes(pictures.listFiles()[0].toPath()));

        click(viewer, R.id.del_btn);
        // Deleting the shown picture leaves two, and the viewer stays on a position within them.
        assertEquals("2 / 2", text(viewer, R.id.image_num));
        click(viewer, R.id.left_btn);
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The result lists the remaining pictures in order, without the deleted middle one.
        assertEquals(Arrays.asList(urls.get(0), urls.get(2)), shadowOf(viewer).getResultIntent().getStringArrayListExtra("data"));
    }
}
