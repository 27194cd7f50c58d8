/*
 * Bare RecyclerView holder base; it only hands the row view to its superclass.
 */
package sydazo.welmeza.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseUsageHolder  extends RecyclerView.ViewHolder {

    protected BaseUsageHolder(View itemView) {
        super(itemView);
    }
}
