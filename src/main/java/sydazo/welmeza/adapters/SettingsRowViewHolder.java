/*
 * Holds one inflated settings row, resolving its title view and seven LinearLayout sections by id
 * once in the constructor and exposing each through a getter. The fields are final, so the holder
 * keeps pointing at the same views for its whole life while RecyclerView rebinds it to different
 * rows.
 */
package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class SettingsRowViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    /**
     * The seven sections, top through sixth plus bottom; this class only stores them and never
     * changes their visibility or content.
     */
    private final LinearLayout topLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, bottomLayout;


    /**
     * Every id comes from the app's R. Any id the inflated layout lacks leaves its field null for the
     * whole life of the holder.
     */
    public SettingsRowViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.titleView);
        this.topLayout = view.findViewById(R.id.topLayout);
        this.secondLayout = view.findViewById(R.id.secondLayout);
        this.thirdLayout = view.findViewById(R.id.thirdLayout);
        this.fourthLayout = view.findViewById(R.id.fourthLayout);
        this.fifthLayout = view.findViewById(R.id.fifthLayout);
        this.sixthLayout = view.findViewById(R.id.sixthLayout);
        this.bottomLayout = view.findViewById(R.id.bottomLayout);

    }

    /**
     * Getters do no lookup and return the view found at construction.
     */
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
