/*
 * A bare RecyclerView holder; its protected constructor limits creation to subclasses and the
 * package.
 */
package sydazo.welmeza.d0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
