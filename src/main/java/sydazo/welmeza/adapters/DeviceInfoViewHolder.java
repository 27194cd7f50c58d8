package sydazo.welmeza.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches the four text views of a device info row, found once by R.id. If the layout lacks one
 * of those ids, its getter returns null, as findViewById does.
 */
public final class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
    private final TextView extraText;
    private final TextView subtitleText;
    private final TextView titleText;
    private final TextView valueText;

    public DeviceInfoViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.titleText = (TextView) view.findViewById(R.id.deviceInfoTitle);
        this.subtitleText = (TextView) view.findViewById(R.id.deviceInfoSubtitle);
        this.valueText = (TextView) view.findViewById(R.id.deviceInfoValue);
        this.extraText = (TextView) view.findViewById(R.id.deviceInfoExtra);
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
