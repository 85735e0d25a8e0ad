/*
 * Lists the user's contacts under first-letter headers and lets one be picked, either to forward a
 * message into a chat or to hand the contact back to the caller. initData sets up the adapter and
 * requests the contacts; OnResponse sorts them by first pinyin letter, moves any type 6 account to
 * the top, records header positions in the three index fields, saves the list locally and fills
 * the adapter. convert reads alpvisibleindex to draw headers, and the side letter bar uses
 * alphaIndexer and sections to jump to a group and flash its letter in an overlay window that a
 * delayed task hides.
 */
package com.elrero.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elrero.app.ui.base.BaseActivity;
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

public class ActivitySelectContact extends BaseActivity {
    WindowManager windowManager;
    @Bind(R.id.list)
    ListView mContactListView;
    @Bind(R.id.cityLetterListView)
    MyLetterListView letterListView;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    /**
     * Maps an upper-case header letter, or "#", to the list position where its group starts; the
     * letter bar looks up positions here.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Maps a list position to the header letter shown above that row; positions without an entry
     * get no header.
     */
    private HashMap<Integer, String> alpvisibleindex;
    /**
     * Same length as the contact list, with a letter only at group-start positions and null
     * elsewhere; the letter bar reads it with a position taken from alphaIndexer, which points at
     * a filled slot.
     */
    private String[] sections;
    private TextView overlay;
    private Handler handler = new Handler();
    /**
     * One runnable is reused for every delayed hide, so removeCallbacks can cancel a pending hide
     * before a new one is posted.
     */
    private OverlayThread overlayThread = new OverlayThread();
    private String forward_msg_id;//如果不为null代表此为转发消息，否则为转发名片
    private Context mContext;

    QuickAdapter<HxUser> mContactAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_contact);
        mContext = this;
    }

    @Override
    protected void initData() {
        super.initData();
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        alphaIndexer = new HashMap<>();
        alpvisibleindex = new HashMap<>();
        mContactAdapter = new QuickAdapter<HxUser>(mContext, R.layout.item_contact) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HxUser item) {
                // Positions recorded in alpvisibleindex show their letter upper-cased above the
                // row; every other position hides the header.
                if (alpvisibleindex.containsKey(helper.getPosition())) {
                    helper.setVisible(R.id.txt_apha, true);
                    helper.setText(R.id.txt_apha, alpvisibleindex.get(helper.getPosition()).toUpperCase());
                } else {
                    helper.setVisible(R.id.txt_apha, false);
                }
                // With an avatar URL, Picasso loads it with the default image as placeholder;
                // otherwise it loads the default image itself; both are resized to 300 by 300.
                if (StringUtil.isNotNullString(item.getAvatar())) {
                    Picasso.with(context).load(item.getAvatar()).placeholder(R.drawable.default_avatar).resize(300, 300).into((ImageView) helper.getView(R.id.avatar));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).resize(300, 300).into((ImageView) helper.getView(R.id.avatar));
                }
                // Accounts of type 6 show the extra icon; all other types hide it.
                if (item.getType() == 6) {
                    helper.setVisible(R.id.icon_v_square, true);
                } else {
                    helper.setVisible(R.id.icon_v_square, false);
                }
                helper.setText(R.id.name, item.getNickname());
                helper.setText(R.id.txt_info, item.getInfo());
                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row asks for confirmation; the message and the OK action
                        // depend on whether a message id was passed in.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySelectContact.this);
                        builder.setTitle("提示");
                        if (forward_msg_id != null) {
                            builder.setMessage(getString(R.string.confirm_forward_to, item.getNickname()));
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Any open chat screen is closed first; an exception here, for
                                    // example when no instance is held, is swallowed so the
                                    // forward still goes ahead.
                                    try {
                                        ActivityChat.activityInstance.finish();
                                    } catch (Exception e) {
                                    }
                                    // Opens a new chat carrying the chosen contact and the message
                                    // id, then closes this screen.
                                    Intent intent = new Intent(ActivitySelectContact.this, ActivityChat.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("user", item);
                                    bundle.putString("forward_msg_id", forward_msg_id);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            builder.setMessage(getString(R.string.confirm_forwardcard_to, item.getNickname()));
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Card mode returns the chosen contact to the caller under
                                    // "user" with RESULT_OK instead of opening a chat.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("user", item);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            }
        };
        // mContactListView must already be bound when initData runs, since it receives the adapter
        // here; the adapter starts empty and is filled in OnResponse.
        mContactListView.setAdapter(mContactAdapter);

        getApiEngine().getContact(TAG_GET_CONTACT);
    }

    /**
     * Request tag passed to getContact and matched in OnResponse to tell this reply apart from
     * others.
     */
    final private int TAG_GET_CONTACT = 100;

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case TAG_GET_CONTACT:
                // getJSONArray throws JSONException if "data" is absent, which this method
                // declares.
                List<User> users = JsonHelper.getList(response.getJSONArray("data"), User.class);
                final List<HxUser> contacts = new ArrayList<>();
                User KFuser = null;
                // Type 6 accounts are held out of the sort; if several are present, only the last
                // one seen is kept and the others are left out of the list.
                for (User user : users) {
                    if (user.getType() == 6) {
                        KFuser = user;
                    } else {
                        contacts.add(user.getHxUser());
                    }
                }
                PinyinComparator pinyinComparator = new PinyinComparator();
                // Collections.sort is stable, so contacts sharing a first letter keep the order
                // the server sent.
                Collections.sort(contacts, pinyinComparator);
                if (KFuser != null) {
                    contacts.add(0, KFuser.getHxUser());
                }
                // Each row is compared with the one before it, and a header is recorded where the
                // first letter changes. With letters A, A, B, the header "B" goes at index 2. The
                // first sorted row (row 1 when a type 6 account sits at row 0) always starts a group.
                sections = new String[contacts.size()];
                // When a type 6 account was found it sits at row 0, which the loop skips, so that
                // row never gets a header.
                int first = KFuser != null ? 1 : 0;
                for (int i = first; i < contacts.size(); i++) {
                    String currentStr;
                    if (TextUtils.isEmpty(contacts.get(i).getNickname())) {
                        currentStr = "#";
                    } else {
                        currentStr = contacts.get(i).getNickname();
                    }
                    // Row 0 has no row above it, so the previous name becomes "#"; at the first
                    // row the result does not matter because i == first forces a header.
                    String previewStr = i == 0 ? "" : contacts.get(i - 1).getNickname();
                    if (TextUtils.isEmpty(previewStr)) {
                        previewStr = "#";
                    }
                    List<PinyinUnit> currentStrpinyinUnit = new ArrayList<>();
                    String currentStrletter;
                    PinyinUtil.chineseStringToPinyinUnit(currentStr, currentStrpinyinUnit);
                    currentStrletter = PinyinUtil.getFirstLetter(currentStrpinyinUnit);
                    List<PinyinUnit> previewStrpinyinUnit = new ArrayList<>();
                    String previewStrletter;
                    PinyinUtil.chineseStringToPinyinUnit(previewStr, previewStrpinyinUnit);
                    previewStrletter = PinyinUtil.getFirstLetter(previewStrpinyinUnit);
                    // Initials that are not letters, such as digits or symbols, fall into the "#"
                    // group, matching the comparator so each group stays contiguous.
                    if (!Utils.isLetter(currentStrletter)) {
                        currentStrletter = "#";
                    }
                    if (!Utils.isLetter(previewStrletter)) {
                        previewStrletter = "#";
                    }
                    if (i == first || !previewStrletter.equals(currentStrletter)) {
                        // currentStrletter is already "#" when it is not a letter, so the else
                        // branch is the one that records the "#" group.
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
                // The local user table is emptied and refilled in one transaction with the full
                // list, including the type 6 account, before the global contact cache is reloaded.
                DBService.getInstance().getUserDao().deleteAll();
                DBService.getInstance().getUserDao().insertOrReplaceInTx(contacts);
                Global.reloadContactUsers();

                // The index maps are filled before the adapter gets its data, because convert
                // reads them while binding rows.
                mContactAdapter.clear();
                mContactAdapter.addAll(contacts);
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The overlay has to exist before the letter listener can fire, since the listener sets
        // its text.
        initOverlay();
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is its own application window that neither takes focus nor receives touches,
        // so touches pass through to the list and letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending hide and removes the overlay window before the activity goes away; the
        // null checks cover a destroy before initOverlay has run.
        handler.removeCallbacks(overlayThread);
        if (windowManager != null && overlay != null) {
            windowManager.removeView(overlay);
        }
        super.onDestroy();
    }


    /**
     * Orders contacts by the first pinyin letter of their nicknames only; non-letters map to "#",
     * which String.compareTo places before any letter because its character code is lower.
     */
    class PinyinComparator implements Comparator<HxUser> {
        @Override
        public int compare(HxUser o1, HxUser o2) {
            String currentStr = o1.getNickname();
            String previewStr = o2.getNickname();
            String currentStrletter;
            List<PinyinUnit> currentStrpinyinUnit = new ArrayList<>();
            PinyinUtil.chineseStringToPinyinUnit(currentStr, currentStrpinyinUnit);
            currentStrletter = PinyinUtil.getFirstLetter(currentStrpinyinUnit);
            String previewStrletter;
            List<PinyinUnit> previewStrpinyinUnit = new ArrayList<>();
            PinyinUtil.chineseStringToPinyinUnit(previewStr, previewStrpinyinUnit);
            previewStrletter = PinyinUtil.getFirstLetter(previewStrpinyinUnit);
            if (!Utils.isLetter(currentStrletter)) {
                currentStrletter = "#";
            }
            if (!Utils.isLetter(previewStrletter)) {
                previewStrletter = "#";
            }
            return currentStrletter.compareTo(previewStrletter);
        }
    }


    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no contacts have no entry, so touching them does nothing.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mContactListView.setSelection(position);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Cancelling before posting restarts the timer, so the overlay stays up while the
                // finger keeps moving across letters.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // The overlay stays attached to the window manager and is only hidden; it is shown
            // again on the next letter touch.
            overlay.setVisibility(View.GONE);
        }
    }


}
