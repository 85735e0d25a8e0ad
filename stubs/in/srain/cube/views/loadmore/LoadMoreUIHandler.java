// Stand-in for cube-sdk's load-more footer callback with onLoadError (in.srain.cube.views.loadmore.LoadMoreUIHandler), newer API than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
