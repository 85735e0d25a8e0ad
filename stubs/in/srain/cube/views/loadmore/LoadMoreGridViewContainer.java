// Stand-in for cube-sdk's GridView load-more container (in.srain.cube.views.loadmore.LoadMoreGridViewContainer), newer API than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Load-more container around a plain GridView. A GridView has no footer, so a load-more view is
 * placed below the grid inside this container.
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        return findDescendant(this, GridView.class);
    }

    @Override
    protected void addFooterLoadMoreView(View view) {
        setOrientation(VERTICAL);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
