// Stand-in for cube-sdk's load-more request callback (in.srain.cube.views.loadmore.LoadMoreHandler), newer API than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
