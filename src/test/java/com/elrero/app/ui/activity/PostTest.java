/*
 * Robolectric tests that drive the app's post screens end to end against the inherited server
 * object, which each test seeds with users, posts and comments and later inspects to check what
 * the app sent. A test usually creates a user with newMe, logs in with logInMe, switches to a feed
 * sub-tab with subTab, and finds a post's row with row. It then acts through open, choose, pick
 * and the inherited click and type helpers, and asserts on views, toasts and server records. The
 * helpers share the phone and uid fields, so newMe must run before any helper that reads uid, such
 * as myTweet. The Videos provider stands in for the device's video store.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrero.app.domain.Topic;
import com.elrero.app.domain.TweetComment;
import com.google.gson.JsonObject;
import com.renvinix.tattoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post jobs: read, comment, like, report, delete and write posts. */
public class PostTest extends AppTest {
    /**
     * Static, so it keeps counting across tests in one run and gives each new user a distinct
     * phone and nickname suffix.
     */
    private static int count;
    /**
     * Id of the user made by newMe, used later to read that user's posts and reports from the
     * server.
     */
    private int uid;

    /**
     * Builds the next phone from the counter: the first call gives 13930000001. It skips any phone
     * the server already knows, because userId answers -1 only for an unknown phone. %04d pads but
     * never cuts, so from 10000 on the number grows by a digit.
     */
    private static String newPhone() {
        String phone;
        do {
            phone = String.format("1393000%04d", ++count);
        } while (server.userId(phone) != -1);
        return phone;
    }

    /**
     * Stays null until newMe runs, which is how logInMe knows whether it must create a user first.
     */
    private String phone;

    /** A new user who will log in with logInMe. */
    private int newMe() {
        phone = newPhone();
        // Stores the new id in uid as well as returning it, so tests can pass newMe() straight
        // into addTweet.
        return uid = server.addUser(phone, "secret1", "帖" + count);
    }

    /** Logs the new user in and lets the feeds load. */
    private ActivityMain logInMe() {
        // Tests that call newMe first get logged in as that user; the others get a fresh user
        // here.
        if (phone == null) {
            newMe();
        }
        ActivityMain main = logIn(phone, "secret1");
        // Gives the feeds time to make their first load before the test starts looking for rows.
        idleFor(600);
        return main;
    }

    private static FragmentTattoo tattoo(ActivityMain main) {
        // The tattoo tab is looked up by its fragment tag, so this returns null if that tab has
        // not been added.
        return (FragmentTattoo) main.getSupportFragmentManager().findFragmentByTag("tab_tattoo");
    }

    /** Swipes to the feed sub-tab at index and returns its page. */
    private static Object subTab(ActivityMain main, int index) {
        FragmentTattoo t = tattoo(main);
        // false turns off the smooth scroll, so the page switches at once instead of animating.
        t.mViewPager.setCurrentItem(index, false);
        idleFor(100);
        return t.mAdapter.getPage(index);
    }

    /** The position of the post or comment with this id in the list, or -1. */
    private static int position(ListView list, int id) {
        // getItemAtPosition counts header views too, so the result is an adapter position that
        // includes headers, the form setSelection and getFirstVisiblePosition use.
        for (int pos = 0; pos < list.getCount(); pos++) {
            Object item = list.getItemAtPosition(pos);
            // Both posts and comments are matched, so the same helper serves the feed lists and
            // the detail list, where the post sits above its comments.
            if (item instanceof Topic && ((Topic) item).getId() == id
                    || item instanceof TweetComment && ((TweetComment) item).getId() == id) {
                return pos;
            }
        }
        return -1;
    }

    /** The list row that shows this post or comment, scrolled into view once the list holds it. */
    private static View row(ListView list, int id) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the view it finds.
        View[] found = new View[1];
        idleUntil(() -> {
            idleFor(20);
            int pos = position(list, id);
            if (pos >= 0) {
                // Only rows on screen have child views, so the list is scrolled to the item before
                // a child is fetched.
                list.setSelection(pos);
                idleFor(20);
                // Children are counted from the first visible row: item 12 with row 10 showing
                // first is child 2.
                found[0] = list.getChildAt(pos - list.getFirstVisiblePosition());
            }
            // The condition stays false until the list both holds the item and has laid out its
            // row.
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the post from its feed row and lets it load. */
    private static ActivityDetail open(FragmentHot hot, int id) {
        // The click goes to the content view inside the row, the part that opens the post.
        row(hot.mListView, id).findViewById(R.id.hot_content).performClick();
        ActivityDetail detail = waitForStarted(ActivityDetail.class);
        idleFor(1000);
        // After the fixed wait, the condition holds off until the detail screen's pull-to-refresh
        // has stopped, so its comments are loaded.
        idleUntil(() -> {
            idleFor(20);
            return !detail.ptrFrameLayout.isRefreshing();
        });
        return detail;
    }

    /** Taps the item with this text in the popup menu that is showing. */
    private static void choose(String text) {
        // The menu is whatever popup window the application showed last, so this must run right
        // after the tap that opens it.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(root, Button.class, text).performClick();
        idleFor(100);
    }

    /**
     * Depth-first search that returns the first match in tree order. A null text matches any view
     * of the class, and a text match needs a TextView, which includes Button.
     */
    private static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || (v instanceof TextView && text.equals(((TextView) v).getText().toString())))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The app's custom toast layout keeps its text in toast_text; a plain toast has no such
        // view and falls back to the shadow's recorded text.
        TextView tv = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast_text);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Writes small picture files into the device's Pictures folder. */
    private static File[] pictures(String... names) throws IOException {
        // The directory's existence is not checked; a failed mkdirs shows up as an IOException
        // from the stream below.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // Each file's bytes include its name, so no two picked pictures have the same
                // content.
                out.write(("picture " + names[i]).getBytes("UTF-8"));
            }
        }
        return files;
    }

    /** Taps the picture button, picks these files in the picker and hands the result back. */
    private static Intent pick(Activity host, File... files) {
        // Waits until the screen has built its picture button.
        idleUntil(() -> {
            idleFor(20);
            return host.findViewById(R.id.sel_btn) != null;
        });
        host.findViewById(R.id.sel_btn).performClick();
        idleFor(100);
        choose("相册");
        // The intent the host sent to the picker, which also carries options such as
        // max_select_count.
        Intent asked = nextStarted();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
        for (File f : files) {
            for (int pos = 0; pos < list.getCount(); pos++) {
                // The picker's list items are path strings; every row whose path equals the file's
                // is clicked.
                if (f.getAbsolutePath().equals(list.getItemAtPosition(pos))) {
                    list.performItemClick(null, pos, pos);
                }
            }
        }
        // The first Button under the picker's decor view is taken as its confirm button.
        find(picker.getWindow().getDecorView(), Button.class, null).performClick();
        handBack(host, asked, picker);
        idleFor(100);
        // Tests read the request's extras, for example how many pictures the picker was allowed to
        // take.
        return asked;
    }

    private JsonObject myTweet() {
        // Waits until the user has exactly one post on the server, so it only fits tests that post
        // once.
        idleUntil(() -> server.tweets(uid).size() == 1);
        return server.tweets(uid).get(0).getAsJsonObject();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void readAPostAndItsComments() {
        // The comment comes from a second user so that the author name shown can be told apart
        // from the post owner's.
        int other = server.addUser(newPhone(), "secret1", "评论人");
        int id = server.addTweet(newMe(), "今天的新纹身", 1);
        int c = server.addComment(other, id, "真好看");
        ActivityMain main = logInMe();
        FragmentHot hot = (FragmentHot) subTab(main, 0);
        ActivityDetail detail = open(hot, id);
        View comment = row(detail.mListView, c);
        assertEquals("真好看", ((TextView) comment.findViewById(R.id.content)).getText().toString());
        assertEquals("评论人", ((TextView) comment.findViewById(R.id.user_nm)).getText().toString());
        // Child 0 of the detail list is the post itself, shown above the comments.
        assertEquals("今天的新纹身", ((TextView) detail.mListView.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void commentWithPictures() throws IOException {
        int id = server.addTweet(newMe(), "求点评", 1);
        FragmentHot hot = (FragmentHot) subTab(logInMe(), 0);
        ActivityDetail detail = open(hot, id);
        // The picture button has to be tapped before pick can find sel_btn.
        click(detail, R.id.img_pic);
        pick(detail, pictures("c1.png", "c2.png"));
        assertTrue(detail.mListView.getHeight() > 0);
        type(detail, R.id.message_content, "线条很干净");
        click(detail, R.id.send);
        TweetComment[] c = new TweetComment[1];
        // The comment's id is only known after the app sends it, so it is found by its text
        // instead.
        idleUntil(() -> {
            idleFor(20);
            for (int pos = 0; pos < detail.mListView.getCount(); pos++) {
                Object item = detail.mListView.getItemAtPosition(pos);
                if (item instanceof TweetComment && "线条很干净".equals(((TweetComment) item).getContent())) {
                    c[0] = (TweetComment) item;
                }
            }
            return c[0] != null;
        });
        assertEquals(2, c[0].getResList().size());
        // The picture was uploaded first and the comment stores the server's file address, not the
        // local path.
        assertTrue(c[0].getResList().get(0).getResContent().startsWith(server.baseUrl() + "files/"));
        View shown = row(detail.mListView, c[0].getId());
        assertEquals("线条很干净", ((TextView) shown.findViewById(R.id.content)).getText().toString());
        assertEquals(2, ((GridView) shown.findViewById(R.id.homepagegview)).getAdapter().getCount());
        // The server's comment count on the post goes up with the new comment.
        assertEquals(1, myTweet().get("commentNum").getAsInt());
    }

    @Test
    public void likeAPostInTheFeed() {
        int owner = server.addUser(newPhone(), "secret1", "被赞的人");
        int id = server.addTweet(owner, "赞我", 1);
        // newMe runs after the owner is made, so the user who logs in is not the post's owner.
        newMe();
        FragmentHot hot = (FragmentHot) subTab(logInMe(), 0);
        View zan = row(hot.mListView, id).findViewById(R.id.lin_zan);
        // Both views are taken before the click so the same instances can be watched after the
        // list refreshes.
        TextView shown = (TextView) row(hot.mListView, id).findViewById(R.id.txt_likenum);
        zan.performClick();
        idleUntil(() -> "1".equals(shown.getText().toString()));
        assertEquals(1, server.tweets(owner).get(0).getAsJsonObject().get("likeNum").getAsInt());
        // a second like is refused, and the count stays
        zan.performClick();
        // The refusal is detected by its toast text.
        idleUntil(() -> "已经赞过了".equals(toast()));
        assertEquals("1", shown.getText().toString());
        assertEquals(1, server.tweets(owner).get(0).getAsJsonObject().get("likeNum").getAsInt());
    }

    @Test
    public void reportAPost() {
        int id = server.addTweet(server.addUser(newPhone(), "secret1", "被举报的人"), "广告", 1);
        newMe();
        FragmentHot hot = (FragmentHot) subTab(logInMe(), 0);
        ActivityDetail detail = open(hot, id);
        click(detail, R.id.right_btn);
        choose("其他");
        idleUntil(() -> "举报成功".equals(toast()));
        // The newest report is the last one in the server's list.
        JsonObject report = server.reports().get(server.reports().size() - 1).getAsJsonObject();
        assertEquals(id, report.get("reportId").getAsInt());
        assertEquals("其他", report.get("content").getAsString());
        assertEquals(uid, report.get("userId").getAsInt());
    }

    @Test
    public void deleteOwnPost() {
        int id = server.addTweet(newMe(), "删掉这条", 1);
        FragmentHot hot = (FragmentHot) subTab(logInMe(), 0);
        // The delete button is on the user's own row in the feed.
        row(hot.mListView, id).findViewById(R.id.del_btn).performClick();
        idleFor(100);
        choose("删除");
        idleUntil(() -> {
            idleFor(20);
            // Waits until the feed no longer holds the post at all.
            return position(hot.mListView, id) < 0;
        });
        assertEquals(0, server.tweets(uid).size());
    }

    @Test
    public void postPictureTweet() throws IOException {
        ActivityMain main = logInMe();
        FragmentHot hot = (FragmentHot) subTab(main, 0);
        // Waits for the feed's refresh to finish, so it can later show the new post.
        restAfterRefresh(hot.getPtrFrameLayout());
        // The right button in the tattoo tab's title bar opens the picture post screen.
        tattoo(main).getView().findViewById(R.id.right_btn).performClick();
        ActivityPost post = waitForStarted(ActivityPost.class);
        type(post, R.id.keyword, "新作品");
        pick(post, pictures("p1.png", "p2.png"));
        assertTrue(onScreen(post, R.id.post_btn));
        click(post, R.id.post_btn);
        JsonObject t = myTweet();
        assertEquals("新作品", t.get("content").getAsString());
        assertEquals(2, t.getAsJsonArray("resList").size());
        idleUntil(post::isFinishing);
        // Completes only once the new post shows up in the hot feed.
        row(hot.mListView, t.get("id").getAsInt());
    }

    @Test
    public void postVideoTweetFromTheDevice() throws IOException {
        // An actual file exists on disk so the video path the app reads points at real bytes.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("video".getBytes("UTF-8"));
        }
        // Columns the app reads from the video store: id, title, file path, size and duration in
        // milliseconds.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "title", "_data", "_size", "duration"});
        rows.addRow(new Object[]{1, "v1", video.getAbsolutePath(), 5, 3000});
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // Registered under the media authority, so MediaStore queries reach Videos. rows is set
        // after create, since onCreate does not fill it.
        Robolectric.buildContentProvider(Videos.class).create(info).get().rows = rows;
        ActivityMain main = logInMe();
        // Sub-tab 2 holds the video feed.
        FragmentTV tv = (FragmentTV) subTab(main, 2);
        restAfterRefresh(tv.getPtrFrameLayout());
        tattoo(main).getView().findViewById(R.id.right_btn).performClick();
        ActivityPostVideo post = waitForStarted(ActivityPostVideo.class);
        click(post, R.id.iv_activity_mini_video_show);
        choose("从本地选择");
        Intent asked = nextStarted();
        ActivityChosePostVidio chooser = Robolectric.buildActivity(ActivityChosePostVidio.class, asked).setup().get();
        idleFor(100);
        GridView grid = find(chooser.getWindow().getDecorView(), GridView.class, null);
        // Grid cell 0 is the record cell, so cell 1 is the first video from the store.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        handBack(post, asked, chooser);
        type(post, R.id.keyword, "小视频");
        click(post, R.id.post_btn);
        JsonObject t = myTweet();
        // The post and its one resource are both marked with resource type 2.
        assertEquals(2, t.get("resTypeId").getAsInt());
        assertEquals(2, t.getAsJsonArray("resList").get(0).getAsJsonObject().get("resTypeId").getAsInt());
        idleUntil(post::isFinishing);
        row(tv.mListView, t.get("id").getAsInt());
        // The new post is the first item after the list's header views.
        assertEquals(tv.mListView.getHeaderViewsCount(), position(tv.mListView, t.get("id").getAsInt()));
    }

    // ---------------------------------------------------------------- the rules they rest on

    @Test
    public void emptyPostsAndCommentsAreRefused() {
        logInMe();
        // The post is added after login, so uid is already set.
        int id = server.addTweet(uid, "有内容", 1);
        ActivityPost post = Robolectric.buildActivity(ActivityPost.class).setup().get();
        click(post, R.id.post_btn);
        assertEquals("内容不能为空", toast());
        ActivityPostVideo video = Robolectric.buildActivity(ActivityPostVideo.class).setup().get();
        type(video, R.id.keyword, "只有字");
        click(video, R.id.post_btn);
        assertEquals("视频不能为空", toast());
        // The detail screen is opened straight from the post id in the Id extra, without going
        // through a feed.
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("Id", id)).setup().get();
        idleFor(1000);
        // Text made only of spaces counts as empty.
        type(detail, R.id.message_content, "   ");
        click(detail, R.id.send);
        assertEquals("内容不能为空", toast());
        idleFor(1000);
        // The refused comment never reaches the server.
        assertEquals(0, myTweet().get("commentNum").getAsInt());
    }

    @Test
    public void textAndPictureLimits() throws IOException {
        logInMe();
        ActivityPost post = Robolectric.buildActivity(ActivityPost.class).setup().get();
        // One character past the limit: the field keeps 300 and its counter shows the limit.
        type(post, R.id.keyword, "字".repeat(301));
        assertEquals(300, text(post, R.id.keyword).length());
        assertEquals("300/300", text(post, R.id.txt_num));
        // The first pick may take nine pictures; once two are chosen the next pick is allowed 9 -
        // 2 = 7.
        assertEquals(9, pick(post, pictures("l1.png", "l2.png")).getIntExtra("max_select_count", 0));
        assertEquals(7, pick(post, pictures("l3.png")).getIntExtra("max_select_count", 0));
        // a comment takes three pictures at most: then the grid holds no add button
        int id = server.addTweet(uid, "三张", 1);
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("Id", id)).setup().get();
        click(detail, R.id.img_pic);
        assertEquals(3, pick(detail, pictures("d1.png", "d2.png", "d3.png")).getIntExtra("max_select_count", 0));
        // With three pictures the grid has three cells and no extra add cell.
        assertEquals(3, detail.mImageSelView.getAdapter().getCount());
    }

    @Test
    public void failedUploadPostsNothing() throws IOException {
        logInMe();
        ActivityPost post = Robolectric.buildActivity(ActivityPost.class).setup().get();
        type(post, R.id.keyword, "传不上去");
        File[] gone = pictures("gone.png");
        pick(post, gone);
        // The picture is removed after it was picked, so the upload at post time cannot read it.
        assertTrue(gone[0].delete());
        click(post, R.id.post_btn);
        idleUntil(() -> "取消上传".equals(toast()));
        // The screen stays open and its post button clickable, so the user can try again.
        assertFalse(post.isFinishing());
        assertTrue(post.mPostBtn.isClickable());
        assertEquals(0, server.tweets(uid).size());
    }

    @Test
    public void deletedPostSaysSoAndCloses() {
        logInMe();
        // An id the server holds no post for.
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, new Intent().putExtra("Id", Integer.MAX_VALUE)).setup().get();
        idleUntil(detail::isFinishing);
        assertEquals("抱歉！此评论已被删除", toast());
    }

    @Test
    public void recordedVideoReachesThePostScreen() {
        // The recorder path needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logInMe();
        // "新拍": the recorder hands the video back through onNewIntent
        ActivityController<ActivityPostVideo> screen = Robolectric.buildActivity(ActivityPostVideo.class).setup();
        click(screen.get(), R.id.iv_activity_mini_video_show);
        choose("新拍");
        Robolectric.buildActivity(MediaRecorderActivity.class, nextStarted()).setup();
        // The recorder's next started intent is delivered to the already open post screen as a new
        // intent, not as an activity result.
        screen.newIntent(nextStarted());
        type(screen.get(), R.id.keyword, "新拍的");
        click(screen.get(), R.id.post_btn);
        assertEquals("新拍的", myTweet().get("content").getAsString());
        // the chooser's record cell: the answer comes back with result code 4
        ActivityPostVideo post = Robolectric.buildActivity(ActivityPostVideo.class).setup().get();
        click(post, R.id.iv_activity_mini_video_show);
        choose("从本地选择");
        Intent asked = nextStarted();
        ActivityChosePostVidio chooser = Robolectric.buildActivity(ActivityChosePostVidio.class, asked).setup().get();
        idleFor(100);
        find(chooser.getWindow().getDecorView(), GridView.class, null).performItemClick(null, 0, 0);
        Intent record = nextStarted();
        ActivityController<MediaRecorderActivity> recorder = Robolectric.buildActivity(MediaRecorderActivity.class, record);
        // Gives the recorder a caller, so its result goes back to the chooser rather than being
        // dropped.
        shadowOf(recorder.get()).setCallingActivity(chooser.getComponentName());
        recorder.setup();
        handBack(chooser, record, recorder.get());
        // The chooser passes the recording back with result code 4.
        assertEquals(4, shadowOf(chooser).getResultCode());
        handBack(post, asked, chooser);
        // Once a video is attached, the play icon shows and the add icon is hidden.
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_activity_mini_video_play).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.iv_video_add).getVisibility());
    }

    /** The cylafen post screen's picture grid: a cell that the grid reuses for another picture opens that picture. */
    @Test
    public void reusedPictureCellOpensItsOwnPicture() {
        com.cylafen.tattoo.ui.ActivityPost post = Robolectric.buildActivity(com.cylafen.tattoo.ui.ActivityPost.class).setup().get();
        com.cylafen.widget.ImageSelView grid = post.findViewById(R.id.image_sel_view);
        grid.addImgs(new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"});
        // getView with null makes a fresh cell for picture 0; passing it back for position 1
        // rebinds the same view to the second picture.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, cell, grid).findViewById(R.id.img).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The preview opens at index 1, the picture the cell now shows, not the one it was made
        // for.
        assertEquals(1, ((ViewPager) popup.findViewById(R.id.photo_pager)).getCurrentItem());
    }

    /** The device's video store: answers every query with the rows the test gives. */
    public static class Videos extends ContentProvider {
        /**
         * Set by the test after the provider is built; stays null until then.
         */
        Cursor rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored, so any URI, projection or filter gets the same cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
