/*
 * Shows one fixed row inflated from the daily activity apps layout. Binding sets nothing, so the
 * row shows only what the layout itself defines.
 */
package sydazo.welmeza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class DailyAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   @Override
   public int getItemCount() {
      // The count is fixed at one and does not depend on any data.
      return 1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_apps_list_item, parent, false);
      return new DailyAppsViewHolder(view);
   }

   /**
    * Wraps the inflated view only and keeps no references to child views.
    */
   public final class DailyAppsViewHolder extends RecyclerView.ViewHolder {
      public DailyAppsViewHolder( View itemView) {
         super(itemView);
      }
   }
}
