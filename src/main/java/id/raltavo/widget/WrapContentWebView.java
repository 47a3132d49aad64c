/*
 * Measures with a huge AT_MOST height, so the WebView reports its full content height and the
 * enclosing view does the scrolling.
 */
package id.raltavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that takes the whole height of its page, so it can sit inside a dialog's scrolling view.
 */
public class WrapContentWebView extends WebView {

    public WrapContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the bits a MeasureSpec keeps for size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
