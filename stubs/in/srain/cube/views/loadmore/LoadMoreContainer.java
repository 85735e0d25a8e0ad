// Stand-in for cube-sdk's load-more container contract (in.srain.cube.views.loadmore.LoadMoreContainer), newer API than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

import android.view.View;

public interface LoadMoreContainer {

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
