/*
 * Bare RecyclerView holder base; it passes the row view to its superclass and adds no behavior.
 */
package sydazo.welmeza.WebActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
