package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.ViewIds;

/**
 * Holds a title and seven LinearLayout sections, all looked up once when the holder is created.
 * Binding code then reaches them through the getters without calling findViewById again.
 */
public final class SettingsRowViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final LinearLayout topLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, bottomLayout;


    /**
     * Every id comes from ViewIds. Any id the inflated layout lacks leaves its field null for the
     * whole life of the holder.
     */
    public SettingsRowViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(ViewIds.titleView);
        this.topLayout = view.findViewById(ViewIds.topLayout);
        this.secondLayout = view.findViewById(ViewIds.secondLayout);
        this.thirdLayout = view.findViewById(ViewIds.thirdLayout);
        this.fourthLayout = view.findViewById(ViewIds.fourthLayout);
        this.fifthLayout = view.findViewById(ViewIds.fifthLayout);
        this.sixthLayout = view.findViewById(ViewIds.sixthLayout);
        this.bottomLayout = view.findViewById(ViewIds.bottomLayout);

    }

    public final LinearLayout getFifthLayout() {
        return this.fifthLayout;
    }
    public final LinearLayout getTopLayout() {
        return this.topLayout;
    }
    public final LinearLayout getSixthLayout() {
        return this.sixthLayout;
    }

    public final LinearLayout getBottomLayout() {
        return this.bottomLayout;
    }

    public final LinearLayout getFourthLayout() {
        return this.fourthLayout;
    }
    public final TextView getTitleView() {
        return this.titleView;
    }
    public final LinearLayout getSecondLayout() {
        return this.secondLayout;
    }

    public final LinearLayout getThirdLayout() {
        return this.thirdLayout;
    }
}
