/*
 * Caches the four views of one calls-exception row when it is inflated, so CallsExceptionAdapter
 * can set title and subtitle and swap the delete icon for the progress bar on each bind without
 * looking them up again.
 */
package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class CallsExceptionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The progress bar and icon share one slot: the adapter always sets one VISIBLE and the other
     * GONE.
     */
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;

    public CallsExceptionViewHolder(View view) {
        super(view);

        // calls_exception_list_item must declare these ids or
        // the fields are null.
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.progress = (ProgressBar) view.findViewById(R.id.progress);
    }

    //region getters & setters

    public final ImageView getIcon() {
        return this.icon;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final TextView getSubtitle() {
        return this.subtitle;
    }

    public final ProgressBar getProgress() {
        return this.progress;
    }

    //endregion
}
