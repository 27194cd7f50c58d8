/*
 * Gives a settings row's adapter typed access to the row's title and seven sections, so binding
 * code can use the getters without repeating findViewById. All eight fields are final, so each is
 * assigned exactly once, in the constructor.
 */
package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a settings row's title and seven LinearLayout sections. Each is found once by its R.id when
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
        // The null check runs after super(view) because Java requires the super call to come
        // first.
        Intrinsics.checkNotNullParameter(view, "view");
        this.titleText = (TextView) view.findViewById(R.id.titleView);
        // Sections are named by order; the first comes from R.id.topLayout, and the second to
        // sixth come from ids with matching names.
        this.firstLayout = (LinearLayout) view.findViewById(R.id.topLayout);
        this.secondLayout = (LinearLayout) view.findViewById(R.id.secondLayout);
        this.thirdLayout = (LinearLayout) view.findViewById(R.id.thirdLayout);
        this.fourthLayout = (LinearLayout) view.findViewById(R.id.fourthLayout);
        this.fifthLayout = (LinearLayout) view.findViewById(R.id.fifthLayout);
        this.sixthLayout = (LinearLayout) view.findViewById(R.id.sixthLayout);
        // The seventh section comes from R.id.bottomLayout, not from an id named after its order.
        this.seventhLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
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
