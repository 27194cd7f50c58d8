package sydazo.welmeza.d0;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected BaseViewHolder() {
        super(null);
    }
}
