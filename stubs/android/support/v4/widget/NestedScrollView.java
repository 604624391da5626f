// Stand-in for android.support.v4.widget.NestedScrollView (not served by any registry): a framework ScrollView.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * This is a plain ScrollView, so there is no nested scrolling, unlike the support widget.
 */
public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
