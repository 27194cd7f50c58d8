package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Activities.WebActivitySettings;
import sydazo.welmeza.Utils.DataManager;

/**
 * The web filter settings: one switch row per title. The switch shows the stored safe search
 * setting, and turning it stores the new value and sends it to the backend.
 */
public final class SettingsItemAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    private final Context context;
    private final List<String> items;

    public SettingsItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.notifications_settings_list_item, parent, false);
        return new SettingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        DataManager dataManager = new DataManager(context);
        holder.getTitle().setText(items.get(position));
        // The old listener is removed first, so that showing the stored value stores and sends nothing.
        holder.getToggle().setOnCheckedChangeListener(null);
        holder.getToggle().setChecked(dataManager.isSafeSearchEnabled());
        holder.getToggle().setOnCheckedChangeListener((buttonView, isChecked) -> {
            dataManager.setSafeSearchEnabled(isChecked);
            ((WebActivitySettings) context).saveSafeSearchSetting(isChecked);
        });
    }
}
