// Stand-in for android.support.v7.widget.LinearLayoutManager (not served by any registry): only the members this app calls.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
    final int mOrientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; the library lays items out from the end when it is true.
        mOrientation = orientation;
    }
}
