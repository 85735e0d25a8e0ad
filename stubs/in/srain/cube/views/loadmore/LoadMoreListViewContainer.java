// Stand-in for cube-sdk's ListView load-more container (in.srain.cube.views.loadmore.LoadMoreListViewContainer), newer API than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more container around a ListView; the load-more view becomes the list's footer.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        return findDescendant(this, ListView.class);
    }

    @Override
    protected void addFooterLoadMoreView(View view) {
        ((ListView) getAbsListView()).addFooterView(view);
    }
}
