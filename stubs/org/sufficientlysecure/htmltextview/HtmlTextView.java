// Stand-in for the html-textview library's view (org.sufficientlysecure.htmltextview.HtmlTextView): a TextView showing HTML.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the HTML as styled text. Images are not loaded (neither local drawables nor remote
     * ones), so useLocalDrawables changes nothing here. Null shows nothing.
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
