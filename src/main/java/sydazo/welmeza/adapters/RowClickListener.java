/*
 * Holds one row's holder, values, data manager, utils and position, fixed when the listener is
 * built, and on every click passes them all, plus the clicked view, to the adapter's runDayToggle.
 */
package sydazo.welmeza.adapters;

import android.view.View;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class RowClickListener implements View.OnClickListener {
    public final AppUtils appUtils;
    public final String[] values;
    public final DataManager dataManager;
    /**
     * Taken once at construction, so a click always reports the position the row had when this
     * listener was made.
     */
    public final int position;
    public final BlockedAppsAdapter2.BlockedAppViewHolder holder;
    public final BlockedAppsAdapter2 adapter;

    public RowClickListener(BlockedAppsAdapter2 blockedAppsAdapter2, BlockedAppsAdapter2.BlockedAppViewHolder blockedAppViewHolder, String[] strArr, DataManager dataManager, AppUtils appUtils, int i) {
        this.adapter = blockedAppsAdapter2;
        this.holder = blockedAppViewHolder;
        this.values = strArr;
        this.dataManager = dataManager;
        this.appUtils = appUtils;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.runDayToggle(this.holder, this.values, this.dataManager, this.appUtils, this.position, view);
    }
}
