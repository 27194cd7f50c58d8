/*
 * Caches the title, switch and icon views of one settings row when the row is inflated.
 */
package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class SettingViewHolder extends RecyclerView.ViewHolder {
    //region vars
    public ImageView icon;
    private final SwitchCompat toggle;
    private final TextView title;
    //endregion

    public SettingViewHolder(View itemView) {
        super(itemView);

        // The row layout must provide setting_title_tv, setting_switch and icon_iv; a missing id
        // leaves that field null.
        View titleView = itemView.findViewById(R.id.setting_title_tv);
        this.title = (TextView) titleView;

        View toggleView = itemView.findViewById(R.id.setting_switch);
        this.toggle = (SwitchCompat) toggleView;

        // Unlike title and toggle, icon is public and not final, so it can be swapped after
        // construction through setIcon or direct assignment; the constructor itself stores it
        // through setIcon.
        View iconView = itemView.findViewById(R.id.icon_iv);
        setIcon((ImageView) iconView);
    }

    //region getters & setters

    public final ImageView getIcon() {
        return this.icon;
    }

    public final void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public final SwitchCompat getToggle() {
        return this.toggle;
    }

    public final TextView getTitle() {
        return this.title;
    }

    //endregion
}
