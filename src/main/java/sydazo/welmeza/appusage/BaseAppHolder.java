/*
 * Bare RecyclerView holder base; it only hands the row view to its superclass.
 */
package sydazo.welmeza.appusage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseAppHolder extends RecyclerView.ViewHolder {

    protected BaseAppHolder(View itemView) {
        super(itemView);
    }
}
