package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.ViewIds;

import l.c0.d.i_2;

/**
 * Caches the four text views of a device info row, found once by ViewIds. If the layout lacks one
 * of those ids, its getter returns null, as findViewById does.
 */
public final class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
    private final TextView extraText;
    private final TextView subtitleText;
    private final TextView titleText;
    private final TextView valueText;

    public DeviceInfoViewHolder(View view) {
        super(view);
        i_2.f(view, "view");
        this.titleText = (TextView) view.findViewById(ViewIds.deviceInfoTitle);
        this.subtitleText = (TextView) view.findViewById(ViewIds.deviceInfoSubtitle);
        this.valueText = (TextView) view.findViewById(ViewIds.deviceInfoValue);
        this.extraText = (TextView) view.findViewById(ViewIds.deviceInfoExtra);
    }

    public final TextView getSubtitleText() {
        return this.subtitleText;
    }

    public final TextView getExtraText() {
        return this.extraText;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final TextView getValueText() {
        return this.valueText;
    }
}
