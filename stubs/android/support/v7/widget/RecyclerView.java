// Stand-in for android.support.v7.widget.RecyclerView (not served by any registry): a LinearLayout showing one holder per item.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which lays out only visible items through its layout manager and reuses
 * holders, this stub is a LinearLayout that creates and binds a holder for every item at once,
 * again on each adapter change.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends LinearLayout {
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private LayoutManager mLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        clear();
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
            populate();
        }
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    // children are stacked in the manager's orientation (vertical without one)
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layout).mOrientation);
        }
    }

    private void clear() {
        for (ViewHolder holder : mHolders) {
            removeView(holder.itemView);
            mAdapter.onViewRecycled(holder);
        }
        mHolders.clear();
    }

    // a new holder per item; the adapter hears when its view is attached to or detached from the window
    private void populate() {
        clear();
        Adapter adapter = mAdapter;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.itemView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    adapter.onViewAttachedToWindow(holder);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    adapter.onViewDetachedFromWindow(holder);
                }
            });
            holder.mPosition = position;
            adapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }

        /**
         * The payload is dropped and the item rebound in full, whereas the library hands payloads
         * to the three-argument onBindViewHolder.
         */
        public final void notifyItemChanged(int position, Object payload) {
            if (mRecyclerView != null && position >= 0 && position < mRecyclerView.mHolders.size()) {
                onBindViewHolder((VH) mRecyclerView.mHolders.get(position), position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        // holders here are never reused for another position, whatever this asks
        public final void setIsRecyclable(boolean recyclable) {
        }
    }
}
