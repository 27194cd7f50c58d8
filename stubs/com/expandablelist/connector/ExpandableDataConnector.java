// Stand-in for the expandable-list adapter library minified as i.q.a.a (not identified, not served): the data side of a group/child list, a Kotlin interface with default members.
package com.expandablelist.connector;

import androidx.recyclerview.widget.RecyclerView;

import com.expandablelist.ExpandableViewHolder;

/**
 * Says how many groups there are and how many children each group has. getFlatPosition and
 * getGroupViewType have default bodies in DefaultImpls, as a Kotlin interface compiles them.
 */
public interface ExpandableDataConnector {

    int getFlatPosition(ExpandableViewHolder viewHolder);

    int getGroupCount();

    int getGroupViewType(int groupPosition);

    int getSubItemCount(int groupPosition);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** The holder's position in the flattened list, or -1 when it is not bound. */
        public static int getFlatPosition(ExpandableDataConnector connector, ExpandableViewHolder viewHolder) {
            return viewHolder == null ? RecyclerView.NO_POSITION : viewHolder.getBindingAdapterPosition();
        }

        /** Every group has the same view type unless the connector says otherwise. */
        public static int getGroupViewType(ExpandableDataConnector connector, int groupPosition) {
            return 0;
        }
    }
}
