/*
 * Shows a titled list of menu entries in a dialog and reports the tapped row's position to an
 * OnMenuClickListener before closing. Every constructor turns its input into a MenuItem list and
 * passes it to init, which builds the adapter. onCreate later inflates the layout and attaches
 * that adapter, so the items are fixed once the dialog is constructed. The constructors are
 * protected, and Builder collects a title and items and creates the dialog through the String and
 * List one.
 */
package com.cylafen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog {
    
    Context mContext;
    TextView textView;
    ListView menuListView;
    List<MenuItem> mMenuItems;
    QuickAdapter<MenuItem> mAdapter;
    String mMenuTitle;
    private OnMenuClickListener mListener;

    protected MenuDialog(Context context, int titleResId, List<MenuItem> menuItems) {
        super(context, R.style.Theme_dialog);
        String title = context.getResources().getString(titleResId);
        init(context, title, menuItems);
    }
    
    protected MenuDialog(Context context, String title, List<MenuItem> menuItems) {
        super(context, R.style.Theme_dialog);
        init(context, title, menuItems);
    }
    
    /**
     * Each string becomes a MenuItem without an icon.
     */
    protected MenuDialog(Context context, int titleResId, String[] menuItems) {
        super(context, R.style.Theme_dialog);
        String title = context.getResources().getString(titleResId);
        List<MenuItem> items = new ArrayList<MenuItem>();
        for (int i = 0; i < menuItems.length; i++) {
            items.add(new MenuItem(menuItems[i]));
        }
        init(context, title, items);
    }
    
    protected MenuDialog(Context context, String title, String[] menuItems) {
        super(context, R.style.Theme_dialog);
        List<MenuItem> items = new ArrayList<MenuItem>();
        for (int i = 0; i < menuItems.length; i++) {
            items.add(new MenuItem(menuItems[i]));
        }
        init(context, title, items);
    }

    private void init(Context context, String title, List<MenuItem> menuItems) {
        mContext = context;
        mMenuTitle = title;
        mMenuItems = menuItems;
        // An icon shows only for a resource id above zero; the -1 default from the one-argument
        // MenuItem constructor hides it.
        mAdapter = new QuickAdapter<MenuItem>(mContext, R.layout.item_menulistview, mMenuItems) {
            @Override
            protected void convert(BaseAdapterHelper helper, MenuItem item) {
                helper.setText(R.id.edit_menu_text, item.menu);
                if (item.iconResId > 0) {
                    helper.setVisible(R.id.menu_icon, true);
                    helper.setImageResource(R.id.menu_icon, item.iconResId);
                } else {
                    helper.setVisible(R.id.menu_icon, false);
                }
            }
        };
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        textView = (TextView) findViewById(R.id.title_text);
        menuListView = (ListView) findViewById(R.id.listview);
        
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        textView.setText(mMenuTitle);
        menuListView.setAdapter(mAdapter);
        // Dismisses after every tap, whether or not a listener is set; the reported position is
        // the row index in the item list's order.
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onMenuClick(position);
                }
                dismiss();
            }
        });
    }
    
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }
    
    public interface OnMenuClickListener {
        public void onMenuClick(int which);
    }

    /**
     * Pairs a label with an optional drawable resource id, where -1 means no icon.
     */
    public static class MenuItem {
        String menu;
        int iconResId;
        
        public MenuItem(String menuString) {
            this.menu = menuString;
            this.iconResId = -1;
        }
        
        public MenuItem(String menuString, int iconResId) {
            this.menu = menuString;
            this.iconResId = iconResId;
        }
    }
    
    public static class Builder {
        /**
         * Empty until a setTitle overload is called; the resource overload resolves the string at
         * that call.
         */
        private String title = "";
        private List<MenuItem> menus = new ArrayList<MenuItem>();
        
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(final int titleResId) {
            this.title = context.getResources().getString(titleResId);
            return this;
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        /**
         * Stores the caller's list object itself, so a later setMenus(String[]) appends to the
         * caller's list.
         */
        public Builder setMenus(final List<MenuItem> menuItems){
            this.menus = menuItems;
            return this;
        }

        /**
         * Appends rather than replaces: setMenus with A and B, followed by setMenus with C, yields
         * three entries.
         */
        public Builder setMenus(final String[] menuStrings){
            for (int i = 0; i < menuStrings.length; i++) {
                this.menus.add(new MenuItem(menuStrings[i]));
            }
            return this;
        }

        public MenuDialog create() {
            MenuDialog dialog = new MenuDialog(context, title, menus);
            return dialog;
        }
    }
}
