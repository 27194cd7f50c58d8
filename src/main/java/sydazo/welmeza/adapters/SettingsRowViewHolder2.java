package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.ViewIds;

import l.c0.d.i_2;

/**
 * Holds a settings row's title and seven LinearLayout sections. Each is found once by ViewIds when
 * the view is created. The getters return those same instances. An id missing from the inflated
 * layout leaves its field null, because findViewById returns null.
 */
public final class SettingsRowViewHolder2 extends RecyclerView.ViewHolder {
    private final LinearLayout fifthLayout;
    private final LinearLayout firstLayout;
    private final LinearLayout fourthLayout;
    private final LinearLayout secondLayout;
    private final LinearLayout seventhLayout;
    private final LinearLayout sixthLayout;
    private final LinearLayout thirdLayout;
    private final TextView titleText;

    public SettingsRowViewHolder2(View view) {
        super(view);
        i_2.f(view, "view");
        this.titleText = (TextView) view.findViewById(ViewIds.settingsRowTitle);
        this.firstLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowFirst);
        this.secondLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowSecond);
        this.thirdLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowThird);
        this.fourthLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowFourth);
        this.fifthLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowFifth);
        this.sixthLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowSixth);
        this.seventhLayout = (LinearLayout) view.findViewById(ViewIds.settingsRowSeventh);
    }

    public final LinearLayout getFifthLayout() {
        return this.fifthLayout;
    }

    public final LinearLayout getFirstLayout() {
        return this.firstLayout;
    }

    public final LinearLayout getSixthLayout() {
        return this.sixthLayout;
    }

    public final LinearLayout getSeventhLayout() {
        return this.seventhLayout;
    }

    public final LinearLayout getFourthLayout() {
        return this.fourthLayout;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final LinearLayout getSecondLayout() {
        return this.secondLayout;
    }

    public final LinearLayout getThirdLayout() {
        return this.thirdLayout;
    }
}
