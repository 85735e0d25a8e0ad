// Stands in for the app's backend: the in-memory data and the handlers of every api/... path the app calls.
package tattoo.server;

import com.elrero.util.AES;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend {

    /** An answer with errCode != 0. */
    static class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A path this server does not serve (answered with HTTP 404). */
    static class NotFound extends Exception {
    }

    static final int ERR = 1;
    static final int ERR_LOGIN = 10001;
    static final int PAGE_SIZE = 18;

    static class User {
        int id;
        String phone;
        String password;
        String nickname;
        String avatar;
        String info;
        int type = 1;
        int level = 1;
        int gender;
        Integer provinceId;
        String provinceName;
        Integer cityId;
        String cityName;
        int chatOff;
        String hxAccount;
        String hxPassword;
        String bdPushToken;
        String platform;
        String openId;
        final Set<Integer> follows = new LinkedHashSet<>();
        final List<String> auths = new ArrayList<>();
    }

    static class Res {
        int typeId;
        String content;
    }

    static class Tweet {
        int id;
        int userId;
        int resTypeId;
        String content;
        long createTime;
        long lastUpdate;
        final List<Res> res = new ArrayList<>();
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    static class Comment {
        int id;
        int tweetId;
        int userId;
        Integer replyUserId;
        String content;
        long createTime;
        final List<Res> res = new ArrayList<>();
    }

    static class Note {
        int id;
        int toUserId;
        int fromUserId;
        int tweetId;
        String description;
        long createTime;
        boolean read;
    }

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private int nextId = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Tweet> tweets = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Note> notes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> news = new LinkedHashMap<>();
    final Map<Integer, JsonObject> adverts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> pics = new LinkedHashMap<>();
    final JsonArray reports = new JsonArray();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> lastCaptchas = new HashMap<>();

    private final JsonObject seed;
    private final Map<Integer, JsonObject> provinces = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
    private final Map<Integer, Integer> cityProvince = new HashMap<>();
    private final Map<Integer, String> userTypes = new HashMap<>();
    private final Map<Integer, Integer> picTypeParent = new HashMap<>();

    Backend(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (JsonElement e : seed.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject();
            int pid = p.get("id").getAsInt();
            JsonObject province = new JsonObject();
            province.addProperty("id", pid);
            province.addProperty("provinceName", p.get("provinceName").getAsString());
            provinces.put(pid, province);
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject().deepCopy();
                city.addProperty("provinceId", pid);
                cities.put(city.get("id").getAsInt(), city);
                cityProvince.put(city.get("id").getAsInt(), pid);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("userTypes")) {
            userTypes.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("picTypes")) {
            int parent = e.getAsJsonObject().get("id").getAsInt();
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("childrens")) {
                picTypeParent.put(c.getAsJsonObject().get("id").getAsInt(), parent);
            }
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static final Pattern USER_ID = Pattern.compile("api/user/(\\d+)(/fans|/friends)?");
    private static final Pattern TWEET_ID = Pattern.compile("api/tweet/(\\d+)");
    private static final Pattern TWEET_LIKE = Pattern.compile("api/tweet/i/like/(\\d+)");
    private static final Pattern TWEET_DELETE = Pattern.compile("api/tweet/i/delete/(\\d+)");
    private static final Pattern PIC_ID = Pattern.compile("api/pic/(\\d+)");

    JsonElement handle(Req r) throws ApiException, NotFound {
        String p = r.path;
        switch (p) {
            case "api/user/login": return login(r);
            case "api/user/platformlogin": return platformLogin(r);
            case "api/capthca/regist": return sendCaptcha(r, "regist");
            case "api/capthca/findpswd": return sendCaptcha(r, "findpswd");
            case "api/capthca/check/regist":
                if (!captchaOk("regist", r.get("phone"), r.get("capthca"))) {
                    throw new ApiException(ERR, "验证码错误");
                }
                return num(1);
            case "api/capthca/check/findpswd":
                return new JsonPrimitive(captchaOk("findpswd", r.get("phone"), r.get("capthca")));
            case "api/user/regist": return register(r);
            case "api/user/password/find": return findPassword(r);
            case "api/user/i/password/update": return updatePassword(r);
            case "api/user/i/update": return updateUser(r);
            case "api/user/i/contact": return contacts(r);
            case "api/user/hot/list": return hotUsers(r);
            case "api/user/list": return searchUsers(r);
            case "api/user/list2_by_city": return shops(r);
            case "api/user/i/follow": return follow(r, true);
            case "api/user/i/unfollow": return follow(r, false);
            case "api/user/type/list": return userTypeList();
            case "api/user/auth/i/list": return authList(r);
            case "api/user/auth/i/create": return authCreate(r);
            case "api/tweet/hot/list": return tweetList(r, true);
            case "api/tweet/list": return tweetList(r, false);
            case "api/tweet/i/follow/list": return followTweets(r);
            case "api/tweet/i/create": return createTweet(r);
            case "api/tweet/comment/list": return commentList(r);
            case "api/tweet/comment/i/create": return createComment(r);
            case "api/report/i/create": return report(r);
            case "api/advert/list": return adverts();
            case "api/news/list": return page(r, reversed(news.values()), n -> media(n, "cover"));
            case "api/pic/list": return picList(r);
            case "api/pic/bodytype/list":
                JsonArray bodyTypes = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("bodyTypes")) {
                    bodyTypes.add(media(e.getAsJsonObject(), "icon"));
                }
                return bodyTypes;
            case "api/pic/type/list": return picTypes();
            case "api/qiniu/uploadtoken": return uploadToken();
            case "api/area/province/list": return page(r, new ArrayList<>(provinces.values()), x -> x);
            case "api/area/city/list": return cityList(r);
            case "api/area/city/query": return cityQuery(r);
            case "api/notification/i/list": return notificationList(r);
            case "api/notification/i/readall": return readAll(r);
            case "api/notification/i/last": return lastNotification(r);
            default:
                break;
        }
        Matcher m;
        if ((m = USER_ID.matcher(p)).matches()) {
            return userPage(r, Integer.parseInt(m.group(1)), m.group(2));
        }
        if ((m = TWEET_LIKE.matcher(p)).matches()) {
            return like(r, Integer.parseInt(m.group(1)));
        }
        if ((m = TWEET_DELETE.matcher(p)).matches()) {
            return deleteTweet(r, Integer.parseInt(m.group(1)));
        }
        if ((m = TWEET_ID.matcher(p)).matches()) {
            Tweet t = tweets.get(Integer.parseInt(m.group(1)));
            return t == null ? null : tweetJson(t);
        }
        if ((m = PIC_ID.matcher(p)).matches()) {
            return picDetail(Integer.parseInt(m.group(1)));
        }
        throw new NotFound();
    }

    // ---------------------------------------------------------------- account

    private JsonElement login(Req r) throws ApiException {
        User u = byPhone(r.get("phone"));
        if (u == null) {
            throw new ApiException(ERR, "用户不存在");
        }
        if (!u.password.equals(r.get("password", ""))) {
            throw new ApiException(ERR, "密码错误");
        }
        return loginAnswer(u);
    }

    private JsonElement platformLogin(Req r) throws ApiException {
        String platform = r.get("platform", "");
        String openId = r.get("openId", "");
        if (openId.isEmpty()) {
            throw new ApiException(ERR, "第三方登录失败");
        }
        User found = null;
        for (User u : users.values()) {
            if (platform.equals(u.platform) && openId.equals(u.openId)) {
                found = u;
            }
        }
        if (found == null) {
            found = newUser(null, "", r.get("name"));
            found.platform = platform;
            found.openId = openId;
            String avatar = r.get("avatar");
            found.avatar = avatar == null || avatar.isEmpty() ? null : avatar;
        }
        return loginAnswer(found);
    }

    private JsonObject loginAnswer(User u) {
        String token = hex(16);
        tokens.put(token, u.id);
        JsonObject user = userJson(u, null);
        user.addProperty("phone", u.phone);
        user.addProperty("hxPassword", u.hxPassword);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", user);
        return o;
    }

    private JsonElement sendCaptcha(Req r, String kind) throws ApiException {
        String phone = r.get("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(ERR, "手机号格式不正确");
        }
        if (kind.equals("regist") && byPhone(phone) != null) {
            throw new ApiException(ERR, "手机号已注册");
        }
        if (kind.equals("findpswd") && byPhone(phone) == null) {
            throw new ApiException(ERR, "用户不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(kind + ":" + phone, code);
        lastCaptchas.put(phone, code);
        System.out.println("captcha " + phone + " " + code);
        return num(1);
    }

    private boolean captchaOk(String kind, String phone, String code) {
        String expected = captchas.get(kind + ":" + (phone == null ? "" : phone.trim()));
        return expected != null && code != null && expected.equals(code.trim());
    }

    String lastCaptcha(String phone) {
        return lastCaptchas.get(phone);
    }

    private JsonElement register(Req r) throws ApiException {
        String phone = r.get("phone", "").trim();
        if (!captchaOk("regist", phone, r.get("capthca"))) {
            throw new ApiException(ERR, "验证码错误");
        }
        if (byPhone(phone) != null) {
            throw new ApiException(ERR, "手机号已注册");
        }
        String password = r.get("password", "");
        if (password.isEmpty()) {
            throw new ApiException(ERR, "密码不能为空");
        }
        User u = newUser(phone, password, null);
        u.type = r.getInt("type", 1);
        return num(u.id);
    }

    private JsonElement findPassword(Req r) throws ApiException {
        String phone = r.get("phone", "").trim();
        if (!captchaOk("findpswd", phone, r.get("capthca"))) {
            throw new ApiException(ERR, "验证码错误");
        }
        User u = byPhone(phone);
        if (u == null) {
            throw new ApiException(ERR, "用户不存在");
        }
        String password = r.get("password", "");
        if (password.isEmpty()) {
            throw new ApiException(ERR, "密码不能为空");
        }
        u.password = password;
        return num(1);
    }

    private JsonElement updatePassword(Req r) throws ApiException {
        User me = me(r);
        if (!me.password.equals(r.get("oldPassword", ""))) {
            throw new ApiException(ERR, "原密码错误");
        }
        String password = r.get("password", "");
        if (password.isEmpty()) {
            throw new ApiException(ERR, "密码不能为空");
        }
        me.password = password;
        return num(1);
    }

    private JsonElement updateUser(Req r) throws ApiException {
        User me = me(r);
        if (r.get("nickname") != null) {
            me.nickname = r.get("nickname");
        }
        if (r.get("info") != null) {
            me.info = r.get("info");
        }
        if (r.get("avatar") != null) {
            me.avatar = r.get("avatar").isEmpty() ? null : r.get("avatar");
        }
        if (r.get("gender") != null) {
            me.gender = r.getInt("gender", me.gender);
        }
        if (r.get("chatOff") != null) {
            me.chatOff = r.getInt("chatOff", me.chatOff);
        }
        if (r.get("type") != null) {
            me.type = r.getInt("type", me.type);
        }
        if (r.get("bdPushToken") != null) {
            me.bdPushToken = r.get("bdPushToken");
        }
        if (r.get("provinceId") != null || r.get("cityId") != null) {
            setArea(me, r.getInt("provinceId", -1), r.getInt("cityId", -1));
        }
        return num(1);
    }

    private void setArea(User u, int provinceId, int cityId) throws ApiException {
        JsonObject city = cities.get(cityId);
        if (city != null && provinceId < 0) {
            provinceId = cityProvince.get(cityId);
        }
        JsonObject province = provinces.get(provinceId);
        if (province == null) {
            throw new ApiException(ERR, "地区不存在");
        }
        u.provinceId = provinceId;
        u.provinceName = province.get("provinceName").getAsString();
        boolean cityInProvince = city != null && cityProvince.get(cityId) == provinceId;
        u.cityId = cityInProvince ? cityId : null;
        u.cityName = cityInProvince ? city.get("cityName").getAsString() : null;
    }

    // ---------------------------------------------------------------- users

    private JsonElement userPage(Req r, int id, String list) throws ApiException {
        User u = users.get(id);
        if (u == null) {
            throw new ApiException(ERR, "用户不存在");
        }
        final User viewer = users.get(r.getInt("fromUid", -1));
        if (list == null) {
            return userJson(u, viewer);
        }
        List<User> found = new ArrayList<>();
        if (list.equals("/fans")) {
            for (User f : users.values()) {
                if (f.follows.contains(id)) {
                    found.add(f);
                }
            }
        } else {
            for (int fid : u.follows) {
                found.add(users.get(fid));
            }
        }
        return page(r, found, x -> userJson(x, viewer));
    }

    private JsonElement contacts(Req r) throws ApiException {
        User me = me(r);
        JsonArray a = new JsonArray();
        for (int id : me.follows) {
            a.add(userJson(users.get(id), me));
        }
        return a;
    }

    private JsonElement hotUsers(Req r) {
        List<User> all = new ArrayList<>(users.values());
        Collections.sort(all, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = Integer.compare(fansCount(b), fansCount(a));
                return c != 0 ? c : Integer.compare(a.id, b.id);
            }
        });
        int size = r.getInt("pageSize", PAGE_SIZE);
        JsonArray a = new JsonArray();
        for (int i = 0; i < all.size() && i < size; i++) {
            a.add(userJson(all.get(i), null));
        }
        return a;
    }

    private JsonElement searchUsers(Req r) {
        String keyword = r.get("keyword", "").trim();
        final User viewer = users.get(r.getInt("fromUid", -1));
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (keyword.isEmpty() || contains(u.nickname, keyword) || keyword.equals(u.phone)
                    || keyword.equals(String.valueOf(u.id))) {
                found.add(u);
            }
        }
        return page(r, found, x -> userJson(x, viewer));
    }

    private JsonElement shops(Req r) {
        int type = r.getInt("type", -1);
        String city = r.get("city", "").trim();
        String province = r.get("province", "").trim();
        String keyword = r.get("keyword", "").trim();
        final User viewer = users.get(r.getInt("fromUid", -1));
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (type > 0 && u.type != type) {
                continue;
            }
            if (!city.isEmpty() && !sameArea(city, u.cityName)) {
                continue;
            }
            if (!province.isEmpty() && !sameArea(province, u.provinceName) && !sameArea(province, u.cityName)) {
                continue;
            }
            if (!keyword.isEmpty() && !contains(u.nickname, keyword)) {
                continue;
            }
            found.add(u);
        }
        return page(r, found, x -> userJson(x, viewer));
    }

    private JsonElement follow(Req r, boolean on) throws ApiException {
        User me = me(r);
        int id = r.getInt("followUid", -1);
        if (!users.containsKey(id)) {
            throw new ApiException(ERR, "用户不存在");
        }
        if (id == me.id) {
            throw new ApiException(ERR, "不能关注自己");
        }
        if (on) {
            me.follows.add(id);
        } else {
            me.follows.remove(id);
        }
        return num(1);
    }

    private JsonElement userTypeList() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("userTypes")) {
            a.add(e.deepCopy());
        }
        return a;
    }

    private JsonElement authList(Req r) throws ApiException {
        User me = me(r);
        JsonArray a = new JsonArray();
        for (int i = 0; i < me.auths.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("typeId", 1);
            o.addProperty("resContent", url(me.auths.get(i)));
            a.add(o);
        }
        return a;
    }

    private JsonElement authCreate(Req r) throws ApiException {
        User me = me(r);
        List<String> keys = new ArrayList<>();
        for (int i = 0; r.get("auths[" + i + "].resContent") != null; i++) {
            if (keys.size() < 3) {
                keys.add(r.get("auths[" + i + "].resContent"));
            }
        }
        if (keys.isEmpty()) {
            throw new ApiException(ERR, "请上传认证图片");
        }
        me.auths.clear();
        me.auths.addAll(keys);
        return num(1);
    }

    // ---------------------------------------------------------------- tweets

    private JsonElement tweetList(Req r, boolean hot) {
        int type = r.getInt("type", -1);
        int userId = r.getInt("userId", -1);
        List<Tweet> found = new ArrayList<>();
        for (Tweet t : tweets.values()) {
            if ((type <= 0 || t.resTypeId == type) && (userId <= 0 || t.userId == userId)) {
                found.add(t);
            }
        }
        if (hot) {
            Collections.sort(found, new Comparator<Tweet>() {
                @Override
                public int compare(Tweet a, Tweet b) {
                    int c = Integer.compare(b.likers.size() + commentCount(b.id), a.likers.size() + commentCount(a.id));
                    return c != 0 ? c : Integer.compare(b.id, a.id);
                }
            });
        } else {
            sortByLastUpdate(found);
        }
        return page(r, found, this::tweetJson);
    }

    private JsonElement followTweets(Req r) throws ApiException {
        User me = me(r);
        List<Tweet> found = new ArrayList<>();
        for (Tweet t : tweets.values()) {
            if (t.userId == me.id || me.follows.contains(t.userId)) {
                found.add(t);
            }
        }
        sortByLastUpdate(found);
        return page(r, found, this::tweetJson);
    }

    private static void sortByLastUpdate(List<Tweet> list) {
        Collections.sort(list, new Comparator<Tweet>() {
            @Override
            public int compare(Tweet a, Tweet b) {
                int c = Long.compare(b.lastUpdate, a.lastUpdate);
                return c != 0 ? c : Integer.compare(b.id, a.id);
            }
        });
    }

    private JsonElement createTweet(Req r) throws ApiException {
        User me = me(r);
        Tweet t = new Tweet();
        t.content = r.get("content", "");
        t.resTypeId = r.getInt("resTypeId", 1);
        readRes(r, t.res);
        if (t.content.trim().isEmpty() && t.res.isEmpty()) {
            throw new ApiException(ERR, "内容不能为空");
        }
        t.id = nextId++;
        t.userId = me.id;
        t.createTime = now();
        t.lastUpdate = t.createTime;
        tweets.put(t.id, t);
        return num(t.id);
    }

    private JsonElement deleteTweet(Req r, int id) throws ApiException {
        User me = me(r);
        Tweet t = tweets.get(id);
        if (t == null) {
            throw new ApiException(ERR, "动态不存在");
        }
        if (t.userId != me.id) {
            throw new ApiException(ERR, "只能删除自己的动态");
        }
        tweets.remove(id);
        for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) {
            if (it.next().tweetId == id) {
                it.remove();
            }
        }
        for (Iterator<Note> it = notes.values().iterator(); it.hasNext(); ) {
            if (it.next().tweetId == id) {
                it.remove();
            }
        }
        return num(1);
    }

    private JsonElement like(Req r, int id) throws ApiException {
        User me = me(r);
        Tweet t = tweets.get(id);
        if (t == null) {
            throw new ApiException(ERR, "动态不存在");
        }
        // The app adds one to the count it shows on every success, so a second like is refused.
        if (!t.likers.add(me.id)) {
            throw new ApiException(ERR, "已经赞过了");
        }
        addNote(t, me, "赞了你的动态");
        return num(t.likers.size());
    }

    private JsonElement commentList(Req r) {
        int tid = r.getInt("tid", -1);
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.tweetId == tid) {
                found.add(0, c);
            }
        }
        return page(r, found, this::commentJson);
    }

    private JsonElement createComment(Req r) throws ApiException {
        User me = me(r);
        Tweet t = tweets.get(r.getInt("tweetId", -1));
        if (t == null) {
            throw new ApiException(ERR, "动态不存在");
        }
        Comment c = new Comment();
        c.content = r.get("content", "");
        readRes(r, c.res);
        if (c.content.trim().isEmpty() && c.res.isEmpty()) {
            throw new ApiException(ERR, "评论内容不能为空");
        }
        Comment replied = comments.get(r.getInt("rcid", -1));
        if (replied != null && replied.tweetId == t.id) {
            c.replyUserId = replied.userId;
        }
        c.id = nextId++;
        c.tweetId = t.id;
        c.userId = me.id;
        c.createTime = now();
        comments.put(c.id, c);
        t.lastUpdate = c.createTime;
        addNote(t, me, "评论了你的动态：" + c.content);
        return num(c.id);
    }

    private JsonElement report(Req r) throws ApiException {
        User me = me(r);
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("userId", me.id);
        o.addProperty("reportId", r.getInt("reportId", -1));
        o.addProperty("content", r.get("content", ""));
        o.addProperty("createTime", now());
        reports.add(o);
        return num(1);
    }

    private void readRes(Req r, List<Res> into) {
        for (int i = 0; r.get("resList[" + i + "].resContent") != null; i++) {
            Res res = new Res();
            res.typeId = r.getInt("resList[" + i + "].resTypeId", 1);
            res.content = r.get("resList[" + i + "].resContent");
            into.add(res);
        }
    }

    // ---------------------------------------------------------------- notifications

    private void addNote(Tweet t, User from, String description) {
        if (t.userId == from.id) {
            return;
        }
        Note n = new Note();
        n.id = nextId++;
        n.toUserId = t.userId;
        n.fromUserId = from.id;
        n.tweetId = t.id;
        n.description = description;
        n.createTime = now();
        notes.put(n.id, n);
    }

    List<Note> notesOf(int userId) {
        List<Note> found = new ArrayList<>();
        for (Note n : notes.values()) {
            if (n.toUserId == userId) {
                found.add(0, n);
            }
        }
        return found;
    }

    private JsonElement notificationList(Req r) throws ApiException {
        return page(r, notesOf(me(r).id), this::noteJson);
    }

    private JsonElement readAll(Req r) throws ApiException {
        for (Note n : notesOf(me(r).id)) {
            n.read = true;
        }
        return num(1);
    }

    private JsonElement lastNotification(Req r) throws ApiException {
        List<Note> mine = notesOf(me(r).id);
        int unread = 0;
        for (Note n : mine) {
            if (!n.read) {
                unread++;
            }
        }
        JsonObject o = new JsonObject();
        if (!mine.isEmpty()) {
            o.add("notification", noteJson(mine.get(0)));
        }
        o.addProperty("unread", unread);
        return o;
    }

    // ---------------------------------------------------------------- pictures, areas, uploads

    private JsonElement picList(Req r) {
        int typeId = r.getInt("typeId", -1);
        int bodyId = r.getInt("bodyId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pic : pics.values()) {
            int t = pic.get("typeId").getAsInt();
            Integer parent = picTypeParent.get(t);
            if (typeId > 0 && t != typeId && (parent == null || parent != typeId)) {
                continue;
            }
            if (bodyId > 0 && pic.get("bodyId").getAsInt() != bodyId) {
                continue;
            }
            found.add(pic);
        }
        return page(r, reversed(found), p -> media(p, "url"));
    }

    private JsonElement adverts() {
        JsonArray a = new JsonArray();
        for (JsonObject ad : adverts.values()) {
            a.add(media(ad, "img"));
        }
        return a;
    }

    private JsonElement picDetail(int id) throws ApiException {
        JsonObject pic = pics.get(id);
        if (pic == null) {
            throw new ApiException(ERR, "图片不存在");
        }
        pic.addProperty("visitCount", pic.get("visitCount").getAsInt() + 1);
        JsonObject o = new JsonObject();
        o.add("pic", media(pic, "url"));
        o.addProperty("like", 0);
        return o;
    }

    private JsonElement picTypes() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("picTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("parentId", 0);
            for (JsonElement c : t.getAsJsonArray("childrens")) {
                c.getAsJsonObject().addProperty("parentId", t.get("id").getAsInt());
                c.getAsJsonObject().add("childrens", new JsonArray());
            }
            a.add(t);
        }
        return a;
    }

    private JsonElement cityList(Req r) {
        int provinceId = r.getInt("provinceId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            if (c.get("provinceId").getAsInt() == provinceId) {
                found.add(c);
            }
        }
        return page(r, found, x -> x);
    }

    private JsonElement cityQuery(Req r) throws ApiException {
        String keyword = r.get("keyword", "").trim();
        for (JsonObject c : cities.values()) {
            if (!keyword.isEmpty() && sameArea(keyword, c.get("cityName").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("city", c.deepCopy());
                o.add("province", provinces.get(c.get("provinceId").getAsInt()).deepCopy());
                return o;
            }
        }
        throw new ApiException(ERR, "未找到该城市");
    }

    private JsonElement uploadToken() {
        String token = hex(16);
        uploadTokens.add(token);
        return new JsonPrimitive(token);
    }

    // ---------------------------------------------------------------- JSON of the domain

    JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("type", u.type);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", url(u.avatar));
        o.addProperty("level", u.level);
        o.addProperty("gender", u.gender);
        o.addProperty("fansCount", fansCount(u));
        o.addProperty("followCount", u.follows.size());
        o.addProperty("likeCount", likeCount(u));
        o.addProperty("info", u.info);
        o.addProperty("provinceId", u.provinceId);
        o.addProperty("provinceName", u.provinceName);
        o.addProperty("cityId", u.cityId);
        o.addProperty("cityName", u.cityName);
        o.addProperty("chatOff", u.chatOff);
        o.addProperty("hxAccount", u.hxAccount);
        JsonObject type = new JsonObject();
        type.addProperty("id", u.type);
        type.addProperty("name", userTypes.containsKey(u.type) ? userTypes.get(u.type) : "");
        o.add("userType", type);
        JsonObject hx = new JsonObject();
        hx.addProperty("id", u.id);
        hx.addProperty("nickname", u.nickname);
        hx.addProperty("avatar", url(u.avatar));
        hx.addProperty("hxAccount", u.hxAccount);
        hx.addProperty("level", u.level);
        hx.addProperty("info", u.info);
        hx.addProperty("provinceName", u.provinceName);
        hx.addProperty("cityName", u.cityName);
        hx.addProperty("type", u.type);
        o.add("hxUser", hx);
        if (viewer != null) {
            o.addProperty("followStatus", viewer.follows.contains(u.id) ? 1 : 0);
        }
        return o;
    }

    JsonObject tweetJson(Tweet t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("userId", t.userId);
        o.add("user", userJson(users.get(t.userId), null));
        o.addProperty("content", t.content);
        o.addProperty("resTypeId", t.resTypeId);
        o.add("resList", resJson(t.res));
        o.addProperty("likeNum", t.likers.size());
        o.addProperty("commentNum", commentCount(t.id));
        o.addProperty("createTime", t.createTime);
        o.addProperty("lastUpdate", t.lastUpdate);
        return o;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("tweetId", c.tweetId);
        o.addProperty("userId", c.userId);
        o.add("user", userJson(users.get(c.userId), null));
        o.addProperty("content", c.content);
        if (c.replyUserId != null) {
            o.addProperty("replyUserName", users.get(c.replyUserId).nickname);
        }
        o.addProperty("createTime", c.createTime);
        o.add("resList", resJson(c.res));
        return o;
    }

    JsonObject noteJson(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.add("fromUser", userJson(users.get(n.fromUserId), null));
        o.addProperty("description", n.description);
        o.addProperty("createTime", n.createTime);
        JsonObject custom = new JsonObject();
        custom.addProperty("id", n.tweetId);
        o.addProperty("customField", custom.toString());
        o.addProperty("isRead", n.read ? 1 : 0);
        return o;
    }

    private JsonArray resJson(List<Res> list) {
        JsonArray a = new JsonArray();
        for (Res res : list) {
            JsonObject o = new JsonObject();
            o.addProperty("resTypeId", res.typeId);
            o.addProperty("resContent", url(res.content));
            a.add(o);
        }
        return a;
    }

    /** A copy of o with its media field turned into an absolute URL. */
    private JsonObject media(JsonObject o, String field) {
        JsonObject c = o.deepCopy();
        if (o.has(field) && !o.get(field).isJsonNull()) {
            c.addProperty(field, url(o.get(field).getAsString()));
        }
        return c;
    }

    /** An uploaded key as {@code <base>files/<key>}; an http(s) URL stays as it is. */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) {
            return null;
        }
        if (keyOrUrl.startsWith("http")) {
            return keyOrUrl;
        }
        return base + "files/" + keyOrUrl;
    }

    // ---------------------------------------------------------------- helpers

    User newUser(String phone, String password, String nickname) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        if (nickname == null || nickname.isEmpty()) {
            nickname = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        }
        u.nickname = nickname;
        u.hxAccount = "hx" + u.id;
        u.hxPassword = hex(8);
        users.put(u.id, u);
        return u;
    }

    void setAreaByName(User u, String provinceName, String cityName) {
        for (JsonObject c : cities.values()) {
            JsonObject p = provinces.get(c.get("provinceId").getAsInt());
            if (p.get("provinceName").getAsString().equals(provinceName)
                    && (cityName == null || c.get("cityName").getAsString().equals(cityName))) {
                try {
                    setArea(u, p.get("id").getAsInt(), cityName == null ? -1 : c.get("id").getAsInt());
                } catch (ApiException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no such area in seed: " + provinceName + " " + cityName);
    }

    User byPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.trim().equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The logged-in user named by the /i/ token param: salt16 + AES(json {reqUrl,timestamp,token}). */
    private User me(Req r) throws ApiException {
        String t = r.get("token");
        if (t != null && t.length() > 16) {
            try {
                String json = AES.decrypt(t.substring(16), t.substring(0, 16));
                JsonObject sig = JsonParser.parseString(json).getAsJsonObject();
                Integer id = tokens.get(sig.get("token").getAsString());
                if (id != null && users.containsKey(id)) {
                    return users.get(id);
                }
            } catch (Exception e) {
                // falls through to the login error
            }
        }
        throw new ApiException(ERR_LOGIN, "请先登录");
    }

    int nextId() {
        return nextId++;
    }

    private int fansCount(User u) {
        int n = 0;
        for (User f : users.values()) {
            if (f.follows.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    private int likeCount(User u) {
        int n = 0;
        for (Tweet t : tweets.values()) {
            if (t.userId == u.id) {
                n += t.likers.size();
            }
        }
        return n;
    }

    private int commentCount(int tweetId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.tweetId == tweetId) {
                n++;
            }
        }
        return n;
    }

    /** Paged list per the app's Page: nextPage = min(pageIndex + 1, totalPage). */
    static <T> JsonObject page(Req r, List<T> all, Function<T, JsonElement> toJson) {
        int size = r.getInt("pageSize", PAGE_SIZE);
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int index = Math.max(1, r.getInt("page", 1));
        int total = all.size();
        int totalPage = Math.max(1, (total + size - 1) / size);
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", size);
        page.addProperty("pageIndex", index);
        page.addProperty("totalPage", totalPage);
        page.addProperty("prePage", Math.max(1, index - 1));
        page.addProperty("nextPage", Math.min(index + 1, totalPage));
        page.addProperty("totalRec", total);
        JsonArray list = new JsonArray();
        long from = (long) (index - 1) * size;
        for (long i = from; i < total && i < from + size; i++) {
            list.add(toJson.apply(all.get((int) i)));
        }
        JsonObject o = new JsonObject();
        o.add("page", page);
        o.add("list", list);
        return o;
    }

    private static <T> List<T> reversed(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    /** Same place if equal, or equal once a trailing 省/市/自治区 is dropped (e.g. 深圳 and 深圳市). */
    private static boolean sameArea(String query, String name) {
        return name != null && (name.equals(query) || stripArea(name).equals(stripArea(query)));
    }

    private static String stripArea(String s) {
        for (String suffix : new String[]{"特别行政区", "自治区", "省", "市"}) {
            if (s.endsWith(suffix) && s.length() > suffix.length()) {
                return s.substring(0, s.length() - suffix.length());
            }
        }
        return s;
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    private static JsonElement num(int n) {
        return new JsonPrimitive(n);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
