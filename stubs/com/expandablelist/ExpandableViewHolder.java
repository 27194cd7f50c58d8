// Stand-in for the expandable-list adapter library minified as i.q.a.a (not identified, not served): the view holder of a flattened group/child list.
package com.expandablelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a flattened list of groups and their children.
 */
public class ExpandableViewHolder extends RecyclerView.ViewHolder {

    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }
}
