/*
 * Shows the match discussion list with search and posting. BaseListActivity loads pages from the
 * URL and parameters chosen here and reads "noticeList" as DiscussEntity items, with pull to
 * refresh and load more. An empty keyword selects the plain list; a keyword from the search bar
 * selects the search path with a "key" parameter. initEvent wires the bar: a search stores the
 * keyword and restarts loading, and back finishes the activity. Posting asks for a post type when
 * the user is logged in and offers login otherwise.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.DiscussEntity;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.CustomPopupWindow;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 比赛专区的讨论区
 */
public class ActivityCompetitionDiscuss extends BaseListActivity<DiscussEntity> {
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.search_view)
    SearchAndPostView searchAndPostView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Empty means the plain listing. Only the search callback sets it, and both getDataUrl and
     * getRequestParams read it to choose the same endpoint.
     */
    private String keyword = "";

    @Override
    protected AbsListView getListView() {
        return listView;
    }

    @Override
    protected QuickAdapter<DiscussEntity> getAdapter() {

        return new QuickAdapter<DiscussEntity>(this, R.layout.item_competition_discuss) {
            @Override
            protected void convert(BaseAdapterHelper helper, final DiscussEntity item) {
                // TextUtils.isEmpty treats null as empty, so a missing avatar URL loads the
                // default drawable directly. Otherwise the default is shown as a placeholder while
                // the URL loads.
                if (!TextUtils.isEmpty(item.getHeadImg())) {
                    Picasso.with(context).load(item.getHeadImg()).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
                }
                helper.setText(R.id.item_discuss_username, item.getUserName());
                // The rank gets an "LV" prefix; for example, rank 3 shows "LV3".
                helper.setText(R.id.item_discuss_level, "LV" + item.getRank());
                // The creation time string is parsed into a date and then formatted again through
                // Utils.
                helper.setText(R.id.item_discuss_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
                helper.setText(R.id.item_discuss_content, item.getNoticeContent());

                // Tapping the row opens the post by its id as "noticeId". Tapping the avatar,
                // wired below, opens the poster's page by "userId".
                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("noticeId", item.getId());
                        forward(ActivityArticleDetail.class, bundle);
                    }
                });
                helper.setOnClickListener(R.id.item_discuss_headimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getUserId());
                        forward(ActivityShopHomePage.class, bundle);
                    }
                });
            }
        };

    }

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    protected Class<?> getClassType() {
        return DiscussEntity.class;
    }

    @Override
    protected String getDataUrl() {
        // A null keyword also counts as empty here, so it falls back to the list path.
        return TextUtils.isEmpty(keyword) ? "app/notice/macth/list" : "app/notice/macth/search";
    }

    @Override
    protected RequestParams getRequestParams() {
        // Returning null sends no parameters for the plain list.
        RequestParams params = null;
        if (!TextUtils.isEmpty(keyword)) {
            params = new RequestParams();
            params.put("key", keyword);
        }
        return params;
    }

    @Override
    protected String getDataField() {
        return "noticeList";
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_discuss);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        searchAndPostView.setOnBackClickListener(new SearchAndPostView.OnBackClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        searchAndPostView.setOnSearchListener(new SearchAndPostView.OnSearchListener() {
            @Override
            public void onSearch(String value) {
                // The keyword is stored before startRefresh so the refreshed load uses it. An
                // empty search value switches back to the plain list.
                keyword = value;
                startRefresh();
            }
        });
        searchAndPostView.setOnPostClickListener(new SearchAndPostView.OnPostClickListener() {
            @Override
            public void onClick() {
                // The login status picks the branch: a logged-in user chooses a post type, and
                // anyone else gets a confirm dialog whose positive button forwards to login.
                if (Global.getLoginStatus()) {
                    final CustomPopupWindow popupWindow = new CustomPopupWindow(ActivityCompetitionDiscuss.this);
                    popupWindow.setupItems("选择帖子类别", new String[]{"图文", "小视频"});
                    popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Bundle b = new Bundle();
                            // Both post screens get "source" 1. Position 0 opens the
                            // picture-and-text post and position 1 the short video post, matching
                            // the order of the two items above.
                            b.putInt("source", 1);
                            switch (position) {
                                case 0:
                                    forward(ActivityPost.class, b);
                                    break;
                                case 1:
                                    forward(ActivityPostVideo.class, b);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    popupWindow.show();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(ActivityCompetitionDiscuss.this, R.string.tip, R.string.need_login);
                    dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(View view) {
                            forward(ActivityLogin.class);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

}
