/*
 * Lists the user's contacts grouped under initial letters, with a side letter bar for jumping.
 * OnResponse sorts the fetched users by the pinyin initial of each nickname and pins any type-6
 * user to the top. It then fills the shared index maps and sections, stores the list locally and
 * refills the adapter. Row headers come from alpvisibleindex, and letter-bar jumps come from
 * alphaIndexer and sections. Contact or login change events reset the maps and fetch the list
 * again.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.melrovan.citylist.MyLetterListView;
import com.pinyinsearch.model.PinyinUnit;
import com.pinyinsearch.util.PinyinUtil;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.User;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.ui.base.BaseFragment;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.global.Utils;
import com.elrero.util.JsonHelper;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChatContact extends BaseFragment {

    QuickAdapter<HxUser> mContactAdapter;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to schedule hiding
     * the overlay.
     */
    private Handler handler = new Handler();
    private OverlayThread overlayThread = new OverlayThread();
    private TextView overlay;
    WindowManager windowManager;

    /**
     * 字母索引
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Maps a list position to the letter shown as a header on that row; only group-start rows have
     * an entry.
     */
    private HashMap<Integer, String> alpvisibleindex;
    /**
     * Header letter per list position, with null at rows that do not start a group.
     */
    private String[] sections;

    /**
     * 初始化界面布局
     */
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_chat_contact, null);
        return view;
    }


    @Bind(R.id.list)
    ListView mContactListView;
    @Bind(R.id.cityLetterListView)
    MyLetterListView letterListView;

    /**
     * 初始化界面activity数据
     */
    @Override
    protected void initData() {
        super.initData();
        alphaIndexer = new HashMap<String, Integer>();
        alpvisibleindex = new HashMap<Integer, String>();
        mContactAdapter = new QuickAdapter<HxUser>(getActivity(), R.layout.item_contact) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HxUser item) {
                // Only group-start rows show a header.
                if (alpvisibleindex.containsKey(helper.getPosition())) {
                    helper.setVisible(R.id.txt_apha, true);
                    // Upper-cased here, so a lowercase initial still shows as a capital.
                    helper.setText(R.id.txt_apha, alpvisibleindex.get(helper.getPosition()).toUpperCase());
                } else {
                    // Hiding explicitly matters because ListView recycles row views, which may
                    // still show a header from an earlier position.
                    helper.setVisible(R.id.txt_apha, false);
                }
                if (StringUtil.isNotNullString(item.getAvatar())) {

                    // A remote avatar is scaled to 300 by 300 pixels, with the default avatar
                    // shown while loading and if loading fails.
                    Picasso.with(context).load(item.getAvatar()).resize(300, 300).placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.avatar));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.avatar));
                }
                // Type 6 is the value OnResponse uses to pick the user pinned to the top; that row
                // gets the extra badge icon.
                if(item.getType()==6){
                    helper.setVisible(R.id.icon_v_square,true);
                }else
                {
                    helper.setVisible(R.id.icon_v_square,false);
                }
                helper.setOnClickListener(R.id.avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The profile screen takes the id as an int, so it is parsed from the id's
                        // string form.
                        bundle.putInt("USERID", Integer.parseInt(item.getId().toString()));
                        forward(ActivityUserHomePage.class, bundle);
                    }
                });
                helper.setText(R.id.name, item.getNickname());
                helper.setText(R.id.txt_info, item.getInfo());
                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", item);
                        forward(ActivityChat.class, bundle);
                    }
                });


            }
        };

        mContactListView.setAdapter(mContactAdapter);
        getApiEngine().getContact(TAG_GET_CONTACT);

    }

    private final int TAG_GET_CONTACT = 100;

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case TAG_GET_CONTACT: {
                // The response's "data" array is parsed into User objects; a missing "data" key
                // throws JSONException to the caller.
                List<User> users = JsonHelper.getList(response.getJSONArray("data"), User.class);
                List<HxUser> contacts = new ArrayList<>();
                User KFuser = null;
                for (User user : users) {
                    if(user.getType()==6){
                        KFuser=user;
                    } else  contacts.add(user.getHxUser());
                }
                PinyinComparator pinyinComparator = new PinyinComparator();
                Collections.sort(contacts, pinyinComparator);
                // The held user goes in at index 0 after sorting, so the loop below starts at 1
                // and that row gets no header or index entry.
                if(null!=KFuser){
                    contacts.add(0, KFuser.getHxUser());
                }
                sections = new String[contacts.size()];
                // Each row is compared with the one before it; the first sorted row always starts
                // a group. For example, with initials [K, A, A, B], headers go to rows 1 (A) and
                // 3 (B), and alphaIndexer becomes {A=1, B=3}.
                int first = null != KFuser ? 1 : 0;
                for (int i = first; i < contacts.size(); i++) {
                    String currentStr = TextUtils.isEmpty(contacts.get(i).getNickname()) ? "#" : contacts.get(i).getNickname();
                    // For i equal to 0 the row is compared with itself; the i == first test below
                    // forces a header there anyway.
                    String previewStr = contacts.get(i == 0 ? 0 : (i - 1)).getNickname();
                    previewStr = TextUtils.isEmpty(previewStr) ? "#" : previewStr;
                    List<PinyinUnit> currentStrpinyinUnit = new ArrayList<PinyinUnit>();
                    PinyinUtil.chineseStringToPinyinUnit(currentStr, currentStrpinyinUnit);
                    String currentStrletter = PinyinUtil.getFirstLetter(currentStrpinyinUnit);
                    List<PinyinUnit> previewStrpinyinUnit = new ArrayList<PinyinUnit>();
                    PinyinUtil.chineseStringToPinyinUnit(previewStr, previewStrpinyinUnit);
                    String previewStrletter = PinyinUtil.getFirstLetter(previewStrpinyinUnit);
                    // Any initial that fails the letter test collapses to "#", so all such names
                    // share one group.
                    currentStrletter = Utils.isLetter(currentStrletter) ? currentStrletter : "#";
                    previewStrletter = Utils.isLetter(previewStrletter) ? previewStrletter : "#";


                    // Because sorting uses the same initials, rows sharing an initial sit together
                    // and get one header at the start of their run.
                    if (i == first || !previewStrletter.equals(currentStrletter)) {
                        if (Utils.isLetter(currentStrletter) && !TextUtils.isEmpty(currentStrletter)) {
                            alpvisibleindex.put(i, currentStrletter);
                            alphaIndexer.put(currentStrletter.toUpperCase(), i);
                            sections[i] = currentStrletter.toUpperCase();

                        } else {
                            alpvisibleindex.put(i, "#");
                            alphaIndexer.put("#", i);
                            sections[i] = "#";
                        }
                    }
                }
                // The table is emptied first so contacts dropped from the server list are not
                // kept; the insert runs in one transaction.
                DBService.getInstance().getUserDao().deleteAll();
                DBService.getInstance().getUserDao().insertOrReplaceInTx(contacts);
                Global.reloadContactUsers();
                // Clearing before addAll replaces rather than appends, so adapter positions match
                // the index maps just built.
                mContactAdapter.clear();
                mContactAdapter.addAll(contacts);
            }
            break;

        }
    }

    /**
     * 比较器
     *
     */
    class PinyinComparator implements Comparator<HxUser> {

        @Override
        public int compare(HxUser o1, HxUser o2) {
            String currentStr = o1.getNickname();
            String previewStr = o2.getNickname();
            // Empty nicknames sort ahead of all named users and tie with each other.
            if (TextUtils.isEmpty(currentStr)) {
                return TextUtils.isEmpty(previewStr) ? 0 : -1;
            }
            if (TextUtils.isEmpty(previewStr)) {
                return 1;
            }
            List<PinyinUnit> currentStrpinyinUnit = new ArrayList<PinyinUnit>();
            PinyinUtil.chineseStringToPinyinUnit(currentStr, currentStrpinyinUnit);
            String currentStrletter = PinyinUtil.getFirstLetter(currentStrpinyinUnit);
            List<PinyinUnit> previewStrpinyinUnit = new ArrayList<PinyinUnit>();
            PinyinUtil.chineseStringToPinyinUnit(previewStr, previewStrpinyinUnit);
            String previewStrletter = PinyinUtil.getFirstLetter(previewStrpinyinUnit);
            currentStrletter = Utils.isLetter(currentStrletter) ? currentStrletter : "#";
            previewStrletter = Utils.isLetter(previewStrletter) ? previewStrletter : "#";
            // Only initials are compared, by character code, so "#" sorts before ASCII letters.
            // Names sharing an initial compare equal, and the stable sort keeps them in server
            // order.
            return ((String) currentStrletter).compareTo(previewStrletter);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initOverlay();

        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no contacts have no alphaIndexer entry, so touching them does nothing.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mContactListView.setSelection(position);
                // sections is set at the same position as each alphaIndexer entry, so this lookup
                // always finds a label.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Cancelling the pending hide before posting restarts the timer, so the overlay
                // stays until 1.5 s after the last letter change.
                handler.removeCallbacks(overlayThread);
                // 延迟后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }

    }

    /**
     * 隐藏overlay
     *
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化弹出框
     *
     */
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay window wraps its text, takes no focus and lets touches pass through, so it
        // never blocks the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending hide and removes the overlay, which was added to the window outside
        // the fragment's view tree and is not removed with its views.
        handler.removeCallbacks(overlayThread);
        if (windowManager != null && overlay != null) {
            windowManager.removeView(overlay);
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    public void onEventMainThread(EventContactChange event) {
        // OnResponse only adds entries, so clearing first stops old headers and jump targets from
        // lingering at positions of the previous list.
        alphaIndexer.clear();
        alpvisibleindex.clear();
        getApiEngine().getContact(TAG_GET_CONTACT);
    }

    public void onEventMainThread(EventLoginUserChange event) {
        alphaIndexer.clear();
        alpvisibleindex.clear();
        getApiEngine().getContact(TAG_GET_CONTACT);
    }


}
