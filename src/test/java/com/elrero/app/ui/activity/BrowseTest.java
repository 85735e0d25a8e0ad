/*
 * Runs the browsing tabs end to end. Each test seeds the shared server with users, tweets,
 * adverts, news, pictures or shops, then logs a fresh user in through the real login screen. It
 * switches FragmentTattoo's pager to a tab and runs the main looper until the server's rows show
 * in that tab's list. Rows are read by asking each list's own adapter for new views, so the checks
 * do not depend on which rows are laid out. Taps then open further screens: their Intents are
 * inspected or built into activities, and the region picker's result goes back to the main screen
 * through handBack.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrero.app.domain.Resource;
import com.elrero.widget.MyGridView;
import com.elrero.widget.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.renvinix.tattoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing jobs: the feeds, news, gallery and shops under FragmentTattoo's tabs. */
public class BrowseTest extends AppTest {
    /**
     * Class-wide and only ever incremented, so every phone() call in a run yields a new number and
     * the server never sees a duplicate phone from this class.
     */
    private static int counter;

    private static String phone() {
        // Four zero-padded digits after a fixed prefix, e.g. the third call gives 13920000003; the
        // prefix differs from the one MeTest uses, so users of the two classes cannot collide on
        // the shared server.
        return String.format("1392000%04d", ++counter);
    }

    /** A new user posts a tweet (resTypeId 1 picture, 2 video); returns the author's id. */
    private static int post(String content, int resTypeId, String key) {
        // phone() has already bumped counter, so the author's nickname carries the same number as
        // its phone, e.g. 作者3 for 13920000003.
        int author = server.addUser(phone(), "pw", "作者" + counter);
        server.addTweet(author, content, resTypeId, key);
        return author;
    }

    /** The JSON that the server answers on this connection. */
    private static JsonObject answer(URLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body as UTF-8 and requires it to be a JSON object; an array or plain
            // text answer throws here instead of reaching an assertion.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A new user logs in from the start of the program. */
    private static ActivityMain logInNew() {
        String phone = phone();
        // The nickname is fixed and may repeat across tests; only the phone has to be unique for
        // logIn to reach this user.
        server.addUser(phone, "pw", "看客");
        return logIn(phone, "pw");
    }

    /** Clicks FragmentTattoo's tab and returns its page. The host draws no frames, so the test draws
     *  them: the pager's smooth scroll, and the onPageScrolled that sets the title button, run in draw. */
    private static Fragment tab(ActivityMain main, int index) {
        // FragmentTattoo is found by its tag in the main screen's fragment manager, so this only
        // works once logIn has reached ActivityMain with that fragment added.
        View tattoo = main.getSupportFragmentManager().findFragmentByTag("tab_tattoo").getView();
        ((SmartTabLayout) tattoo.findViewById(R.id.viewpagertab)).getTabAt(index).performClick();
        ViewPager pager = (ViewPager) tattoo.findViewById(R.id.viewpager);
        // The bitmap takes the fragment view's laid-out size; drawing into it is what advances the
        // pager's scroll and fires onPageScrolled, which a real window would do every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(tattoo.getWidth(), tattoo.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms each let 640 ms of clock pass, enough for the smooth scroll to settle
        // on the chosen page before its fragment is fetched.
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            tattoo.draw(canvas);
        }
        // Takes the page from the pager's adapter by index, so the caller's cast (FragmentHot,
        // FragmentTV and so on) depends on the tab order the adapter was built with.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(index);
    }

    /** The texts of view id in every row the list's adapter holds (headers and footers included). */
    private static List<String> shown(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A new row per position from the adapter, never the list's children, so rows scrolled
            // off screen are counted too; a null row or a view that is not a TextView is skipped,
            // so headers without the id add nothing.
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The list's load-more footer. */
    private static View footer(ListView list) {
        // Assumes the footer is the adapter's last position; an empty adapter would ask for
        // position -1.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The row (made by the list's own adapter) whose view id shows text. */
    private static View row(AbsListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            // Returns the first row whose view matches exactly, so with duplicate texts the
            // earlier row wins; the returned view is a fresh one, and clicks on it run the
            // adapter's listeners.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return row;
            }
        }
        // Fails the test at once rather than returning null, so callers can chain findViewById on
        // the result.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void hotFeedWithAdverts() {
        int author = post("热门纹身", 1, "hot.jpg");
        // An advert whose link is a user scheme with the author's id; the test expects a tap to
        // open that user's home page with USERID set to it.
        server.addAdvert("ad1.jpg", "名家", "tattoo://user/" + author);
        server.addAdvert("ad2.jpg", "活动", "tattoo://web/www.example.com/act");
        ActivityMain main = logInNew();
        FragmentHot hot = (FragmentHot) tab(main, 0);
        idleUntil(() -> shown(hot.mListView, R.id.content).contains("热门纹身"));
        // Position 0 of the hot list's adapter is the header holding the advert pager, rebuilt
        // here to reach its vp_pic.
        ViewPager ads = (ViewPager) hot.mListView.getAdapter().getView(0, null, hot.mListView).findViewById(R.id.vp_pic);
        // Waits for more than one page so both adverts are bound before either is tapped.
        idleUntil(() -> ads.getChildCount() > 1);
        ads.getChildAt(0).performClick();
        // nextStarted pops Intents in order, so this reads the first tap's Intent before the
        // second tap adds another.
        Intent user = nextStarted();
        assertEquals(ActivityUserHomePage.class.getName(), user.getComponent().getClassName());
        assertEquals(author, user.getIntExtra("USERID", 0));
        ads.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/act", web.getStringExtra("WEB_URL"));
    }

    /** A post's grid of pictures and a video: a tapped picture opens at its place among the pictures. */
    @Test
    public void mixedPostOpensTheTappedPicture() {
        ActivityMain main = logInNew();
        MyGridView grid = new MyGridView(main);
        // Three resources: picture, video, picture. The grid is built directly, without a server,
        // to test only how a tap picks the viewer's list.
        grid.setResouce(main, Arrays.asList(new Gson().fromJson(
                "[{resTypeId:1,resContent:'a.jpg'},{resTypeId:2,resContent:'v.mp4'},{resTypeId:1,resContent:'b.jpg'}]", Resource[].class)));
        // Taps position 2, the second picture b.jpg, which sits after the video in the grid.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_gallary_show).performClick();
        Intent shown = nextStarted();
        // The viewer gets only the pictures, with the video left out, so b.jpg is index 1 of 2.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), shown.getStringArrayListExtra("data"));
        ActivityShowImage viewer = Robolectric.buildActivity(ActivityShowImage.class, shown).setup().get();
        // Index 1 of a two-picture list shows one-based as 2 / 2; had the video been counted, the
        // tapped item would be the third of three.
        assertEquals("2 / 2", text(viewer, R.id.image_num));
    }

    @Test
    public void videoFeed() {
        post("一段视频", 2, "clip.mp4");
        post("一张图片", 1, "pic.jpg");
        ActivityMain main = logInNew();
        FragmentTV tv = (FragmentTV) tab(main, 2);
        idleUntil(() -> shown(tv.mListView, R.id.content).contains("一段视频"));
        // The video tab lists only resTypeId 2 posts, so the picture post must be absent even
        // though the server holds it.
        assertFalse(shown(tv.mListView, R.id.content).contains("一张图片"));
        row(tv.mListView, R.id.content, "一段视频").findViewById(R.id.play_btn).performClick();
        ActivityShowViedeo video = waitForStarted(ActivityShowViedeo.class);
        // The player gets the server's file URL built from the post's key, e.g. baseUrl +
        // files/clip.mp4.
        assertEquals(server.baseUrl() + "files/clip.mp4", video.getIntent().getStringExtra("videoUrl"));
    }

    @Test
    public void newsOpensAndShares() {
        server.addNews("纹身展开幕", "三天展期", "news.jpg", server.baseUrl() + "files/news.html");
        ActivityMain main = logInNew();
        FragmentConcernNew news = (FragmentConcernNew) tab(main, 1);
        idleUntil(() -> shown(news.mListView, R.id.txt_top_message).contains("纹身展开幕"));
        row(news.mListView, R.id.txt_top_message, "纹身展开幕").findViewById(R.id.lin_content).performClick();
        ActivityWebView web = waitForStarted(ActivityWebView.class);
        // Asks the WebView's shadow which URL was loaded, since Robolectric renders no page
        // content.
        assertEquals(server.baseUrl() + "files/news.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        ((TitleView) web.findViewById(R.id.title)).getRightBtn().performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ListView platforms = (ListView) share.findViewById(R.id.list);
        // Picks the share target by its visible label rather than by position, so reordering the
        // platforms does not break the test.
        row(platforms, R.id.info, "分享到QQ").findViewById(R.id.container).performClick();
        // The success toast is posted to the main looper; letting 10 ms pass runs it before it is
        // read.
        idleFor(10);
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void galleryShowsCountsAndSaves() throws Exception {
        // Uploads real bytes first so the saved file can be compared with them after the app
        // downloads the picture.
        String key = upload("gallery.jpg", "picture bytes");
        // Seeds a gallery picture with that key; its two numbers are the server's own arguments
        // and are not examined by this test.
        int id = server.addPic(key, 11, 1);
        ActivityMain main = logInNew();
        FragmentRecyclerPic gallery = (FragmentRecyclerPic) tab(main, 3);
        idleUntil(() -> gallery.loadMoreRecyclerView.getChildCount() > 0);
        gallery.loadMoreRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_opus_show).performClick();
        ShowGallaryImageActivity show = waitForStarted(ShowGallaryImageActivity.class);
        // The viewer receives picture ids as strings, so the int id is turned into text for the
        // comparison.
        assertEquals("" + id, show.getIntent().getStringArrayListExtra("ids").get(0));
        // The visible count is fetched after the screen opens, so the test waits until the
        // server's answer has been applied.
        idleUntil(() -> "1".equals(text(show, R.id.txt_visibleCount)));
        click(show, R.id.img_save);
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().startsWith("图片已保存到 "));
        // The toast text ends with the saved path; that file must hold exactly the bytes uploaded
        // at the start.
        assertEquals("picture bytes", new String(Files.readAllBytes(Paths.get(toast().substring("图片已保存到 ".length()))), StandardCharsets.UTF_8));
    }

    private static String toast() {
        // Reads the app's own toast layout, not the default toast text; throws if no toast has
        // been shown, which is why callers check getLatestToast first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Puts a file on the server through its upload path, as the Qiniu stand-in does; returns its key. */
    private static String upload(String name, String content) throws Exception {
        // The server only accepts an upload with a token it issued, so one is fetched from the
        // token path's data field first.
        String token = answer(new URL(server.baseUrl() + "api/qiniu/uploadtoken").openConnection()).get("data").getAsString();
        // The boundary only has to be absent from the parts; with counter 3 it is ----b3, and the
        // lines between parts read ------b3.
        String b = "----b" + counter;
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            // Two form parts, token then file, each headed by -- plus the boundary and closed by a
            // blank line, then a final -- plus boundary plus -- that ends the body.
            out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--" + b
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n" + content
                    + "\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The server's answer names the stored file; that key is what addPic and the file URLs
        // use.
        return answer(c).get("key").getAsString();
    }

    @Test
    public void galleryByBodyTypeAndStyle() {
        // Two pictures seeded with different arguments; the test expects arm under the first
        // body-type cell and back under the 水彩 style.
        int arm = server.addPic("arm.jpg", 12, 1);
        int back = server.addPic("back.jpg", 14, 2);
        ActivityMain main = logInNew();
        tab(main, 3);
        ((TitleView) main.getSupportFragmentManager().findFragmentByTag("tab_tattoo").getView().findViewById(R.id.title)).getRightBtn().performClick();
        Activity_Gallary_Catogory catalog = waitForStarted(Activity_Gallary_Catogory.class);
        // Waits for both halves of the catalogue, the six body-type cells and the first style
        // page, before tapping either.
        idleUntil(() -> catalog.mhotgview.getAdapter().getCount() == 6 && catalog.mViewPager.getChildCount() > 0);
        // The body-type grid must be measured, not only filled, or its cells have no height when
        // the test reads them.
        idleUntil(() -> {
            idleFor(20);
            return catalog.mhotgview.getChildCount() > 0 && catalog.mhotgview.getChildAt(0).getHeight() > 0;
        });
        catalog.mhotgview.getAdapter().getView(0, null, catalog.mhotgview).findViewById(R.id.contenter).performClick();
        // opened() also lets the 600 ms pass before the new list's first refresh, so items can
        // arrive.
        ActivityCategoryGallerys byBody = opened(ActivityCategoryGallerys.class);
        idleUntil(() -> byBody.loadMoreRecyclerView.getAdapter().getItemCount() > 0);
        List<String> ids = openedIds(byBody.loadMoreRecyclerView);
        assertTrue(ids.contains("" + arm));
        assertFalse(ids.contains("" + back));

        // The style pager's first child is itself a grid of style groups; its first cell fills the
        // smallcatagory list beside it.
        GridView styles = (GridView) catalog.mViewPager.getChildAt(0);
        styles.getAdapter().getView(0, null, styles).findViewById(R.id.imgcat).performClick();
        idleFor(100);
        // Every style row must be laid out as a child, so the row about to be tapped exists on
        // screen.
        assertEquals(catalog.smallcatagory.getAdapter().getCount(), catalog.smallcatagory.getChildCount());
        row(catalog.smallcatagory, R.id.catagory_name, "水彩").findViewById(R.id.container).performClick();
        ActivityCategoryGallerys byStyle = opened(ActivityCategoryGallerys.class);
        idleUntil(() -> byStyle.loadMoreRecyclerView.getAdapter().getItemCount() > 0);
        ids = openedIds(byStyle.loadMoreRecyclerView);
        assertTrue(ids.contains("" + back));
        assertFalse(ids.contains("" + arm));
    }

    /** The next screen, with the half second that its list waits before its first refresh. */
    private static <T extends Activity> T opened(Class<T> cls) {
        T screen = waitForStarted(cls);
        // A list's first refresh runs 500 ms after the screen is made; 600 ms clears that delay
        // before callers wait on the list's items.
        idleFor(600);
        return screen;
    }

    /** Taps the first picture of a gallery list and returns the picture ids the tap sends on. */
    private static List<String> openedIds(RecyclerView list) {
        // A view holder at position 0 exists only after layout binds it, which follows the items'
        // arrival by at least one pass.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_opus_show).performClick();
        // Reads the Intent the tap started without building its screen, since only the ids it
        // carries are checked.
        return nextStarted().getStringArrayListExtra("ids");
    }

    /** Scrolls the list to its last row, as a user's fling does. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row is what makes the list's load-more logic see the end, as a fling
        // would.
        list.setSelection(list.getCount() - 1);
        idleFor(100);
    }

    /** A shop (type 2 user) in a seeded area; returns its nickname. */
    private static String shop(String nickname, String province, String city) {
        // Users of type 2 are shops; the same call with type 1 makes a private user, which the
        // shop tab must not list.
        server.addUser(phone(), "pw", nickname, 2, province, city);
        return nickname;
    }

    /** Opens the region picker from the 找店 tab's title button. */
    private static ActivityLocalProvenceForShop picker(ActivityMain main) {
        View tattoo = main.getSupportFragmentManager().findFragmentByTag("tab_tattoo").getView();
        ((TitleView) tattoo.findViewById(R.id.title)).getRightBtn().performClick();
        // The picker is a separate screen, so the main screen only learns the choice when choose()
        // hands its result back.
        return opened(ActivityLocalProvenceForShop.class);
    }

    /** Hands the picker's answer back to the main screen, as the system does when it finishes. */
    private static void choose(ActivityMain main, ActivityLocalProvenceForShop picker) {
        // A tap that chose a region finishes the picker; a picker still running means nothing was
        // chosen.
        assertTrue(picker.isFinishing());
        handBack(main, picker.getIntent(), picker);
    }

    @Test
    public void shopsOfChosenProvince() {
        String sz = shop("深圳刺青", "广东省", "深圳市");
        String hz = shop("杭州刺青", "浙江省", "杭州市");
        // A private user in the same province, present to check the shop list filters by user type
        // as well as region.
        server.addUser(phone(), "pw", "广东个人", 1, "广东省", null);
        ActivityMain main = logInNew();
        FragmentShop shops = (FragmentShop) tab(main, 4);
        ActivityLocalProvenceForShop picker = picker(main);
        idleUntil(() -> shown(picker.mListView, R.id.txt_city).contains("广东省"));
        row(picker.mListView, R.id.txt_city, "广东省").findViewById(R.id.lin_content).performClick();
        choose(main, picker);
        // The list first shows all regions, so the wait is for the other province's shop to
        // disappear, proving the filtered answer arrived.
        idleUntil(() -> !shown(shops.mListView, R.id.nikename).contains(hz));
        List<String> names = shown(shops.mListView, R.id.nikename);
        assertTrue(names.contains(sz));
        assertFalse(names.contains("广东个人"));
    }

    @Test
    public void searchShopsByKeyword() {
        String found = shop("墨客工作室", "湖北省", "武汉市");
        shop("墨痕纹身", "湖北省", "武汉市");
        ActivityMain main = logInNew();
        FragmentShop shops = (FragmentShop) tab(main, 4);
        // Position 0 of the shop list's adapter is the header holding the search bar.
        shops.mListView.getAdapter().getView(0, null, shops.mListView).findViewById(R.id.lin_search).performClick();
        ActivitySearch search = opened(ActivitySearch.class);
        type(search, R.id.edt_keyword, "墨客");
        click(search, R.id.btn_search);
        idleUntil(() -> shown(search.mListView, R.id.nikename).contains(found));
        // Only one of the two shops contains 墨客, so exactly one row must come back.
        assertEquals(1, shown(search.mListView, R.id.nikename).size());
    }

    @Test
    public void regionChoiceFiltersByCityOrProvince() throws Exception {
        String sz = shop("深圳针艺", "广东省", "深圳市");
        String zh = shop("珠海针艺", "广东省", "珠海市");
        String hz = shop("杭州针艺", "浙江省", "杭州市");
        ActivityMain main = logInNew();
        FragmentShop shops = (FragmentShop) tab(main, 4);
        // Without this rest the refresh that the picker's result asks for could arrive while the
        // first one still shows, and would be dropped.
        restAfterRefresh(shops.getPtrFrameLayout());
        // A hot city of the five goes as city: 深圳 alone, not the rest of 广东省.
        ActivityLocalProvenceForShop picker = picker(main);
        // With no fix the header keeps 正在定位, and tapping it chooses nothing.
        View unlocated = picker.mListView.getAdapter().getView(0, null, picker.mListView);
        // Waits for the header's failure mark; until then a tap on the state could race with a fix
        // still on its way.
        idleUntil(() -> unlocated.findViewById(R.id.city_locate_failed).getVisibility() == View.VISIBLE);
        unlocated.findViewById(R.id.city_locate_state).performClick();
        assertFalse(picker.isFinishing());
        GridView hot = (GridView) picker.mListView.getAdapter().getView(0, null, picker.mListView).findViewById(R.id.public_hotcity_list);
        // The hot city is tapped by its index in the picker's own hotcity array, so the test
        // follows the array rather than a fixed position.
        hot.performItemClick(null, Arrays.asList(picker.hotcity).indexOf("深圳"), 0);
        choose(main, picker);
        // Both conditions together: the Shenzhen shop appears and the Zhuhai shop of the same
        // province does not, so the request named a city.
        idleUntil(() -> shown(shops.mListView, R.id.nikename).contains(sz) && !shown(shops.mListView, R.id.nikename).contains(zh));
        // The located city goes as province, and the server matches it against cities too.
        System.setProperty("tattoo.location.city", "杭州市");
        // The property makes the app locate 杭州市; the finally clears it so later pickers and tests
        // see no fix.
        try {
            ActivityLocalProvenceForShop located = picker(main);
            View header = located.mListView.getAdapter().getView(0, null, located.mListView);
            // The header is fetched once and then read repeatedly; the located city appears in it
            // once the fix arrives.
            idleUntil(() -> "杭州市".equals(((TextView) header.findViewById(R.id.city_locate_state)).getText().toString()));
            header.findViewById(R.id.city_locate_state).performClick();
            choose(main, located);
        } finally {
            System.clearProperty("tattoo.location.city");
        }
        idleUntil(() -> shown(shops.mListView, R.id.nikename).contains(hz) && !shown(shops.mListView, R.id.nikename).contains(sz));
        // 全国 sends no region at all.
        ActivityLocalProvenceForShop all = picker(main);
        // 全国 sits at the end of a long region list; waiting for more than 18 rows means the list
        // has loaded before scrolling.
        idleUntil(() -> all.mListView.getCount() > 18);
        scrollToEnd(all.mListView);
        idleUntil(() -> shown(all.mListView, R.id.txt_city).contains("全国"));
        row(all.mListView, R.id.txt_city, "全国").findViewById(R.id.lin_content).performClick();
        choose(main, all);
        List<String> everywhere = new ArrayList<>();
        // The expected list is the server's own answer for shops with no region, so the app's rows
        // must equal it in order, not only in content.
        for (JsonElement shop : answer(new URL(server.baseUrl() + "api/user/list2_by_city?type=2").openConnection())
                .getAsJsonObject("data").getAsJsonArray("list")) {
            everywhere.add(shop.getAsJsonObject().get("nickname").getAsString());
        }
        idleUntil(() -> shown(shops.mListView, R.id.nikename).equals(everywhere));
    }

    @Test
    public void loadMoreStopsAtLastPage() throws Exception {
        // 19 shops in one province, one more than the 18 the first page shows, so exactly one more
        // page exists.
        for (int i = 0; i < 19; i++) {
            shop("太原店" + i, "山西省", null);
        }
        ActivityMain main = logInNew();
        FragmentShop shops = (FragmentShop) tab(main, 4);
        ActivityLocalProvenceForShop picker = picker(main);
        idleUntil(() -> shown(picker.mListView, R.id.txt_city).contains("山西省"));
        row(picker.mListView, R.id.txt_city, "山西省").findViewById(R.id.lin_content).performClick();
        choose(main, picker);
        idleUntil(() -> {
            idleFor(100); // the pull header stays at least half a second
            return !shops.ptrFrameLayout.isRefreshing();
        });
        // The first page stops at 18 although the server holds 19.
        assertEquals(18, shown(shops.mListView, R.id.nikename).size());
        scrollToEnd(shops.mListView);
        // Scrolling to the end asks for the second page, which brings the 19th shop.
        idleUntil(() -> shown(shops.mListView, R.id.nikename).size() == 19);
        scrollToEnd(shops.mListView);
        // Real time, not the looper clock, because a wrongly asked page would be answered on an
        // HTTP thread.
        Thread.sleep(300); // time for a page that should not be asked for
        idleFor(100);
        assertEquals(19, shown(shops.mListView, R.id.nikename).size());
        // The footer switches to its all-loaded text once a page brings fewer rows than a full
        // one, and no further page is asked for.
        assertEquals("已经全部加载完毕", ((TextView) footer(shops.mListView).findViewById(R.id.cube_views_load_more_default_footer_text_view)).getText().toString());
    }

    @Test
    public void searchWithNoMatchShowsEmpty() {
        ActivityMain main = logInNew();
        FragmentShop shops = (FragmentShop) tab(main, 4);
        shops.mListView.getAdapter().getView(0, null, shops.mListView).findViewById(R.id.lin_search).performClick();
        ActivitySearch search = opened(ActivitySearch.class);
        type(search, R.id.edt_keyword, "没有这家店");
        click(search, R.id.btn_search);
        // The empty state lives in the footer; it becomes visible only after the search answer
        // arrives.
        idleUntil(() -> footer(search.mListView).getVisibility() == View.VISIBLE);
        TextView empty = (TextView) footer(search.mListView).findViewById(R.id.foot_empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());
        // No shop rows at all, so the empty text is not shown beside stale results.
        assertEquals(0, shown(search.mListView, R.id.nikename).size());
    }
}
