// Stand-in for com.hendraanggrian.widget.ExpandableRecyclerView (recyclerview-expandable, not served): a RecyclerView whose adapter keeps rows collapsed when they are bound.
package com.hendraanggrian.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapter for rows that hold an ExpandableItem: a row that is bound again (a new position or a
     * recycled view) starts collapsed.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        private final LinearLayoutManager layoutManager;

        public Adapter(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public LinearLayoutManager getLayoutManager() {
            return layoutManager;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            ExpandableItem item = findExpandableItem(holder.itemView);
            if (item != null) {
                item.collapse();
            }
        }

        private static ExpandableItem findExpandableItem(android.view.View view) {
            if (view instanceof ExpandableItem) {
                return (ExpandableItem) view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    ExpandableItem found = findExpandableItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
