/*
 * Shows two fixed rows inflated from the daily activity calls layout. Binding sets nothing, so
 * both rows show only what the layout itself defines.
 */
package sydazo.welmeza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class DailyCallsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   @Override
   public int getItemCount() {
      // The count is fixed at two and does not depend on any data.
      return 2;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_calls_list_item, parent, false);
      return new DailyCallsViewHolder(view);
   }

   /**
    * Wraps the inflated view only and keeps no references to child views.
    */
   public final class DailyCallsViewHolder extends RecyclerView.ViewHolder {
      public DailyCallsViewHolder( View itemView) {
         super(itemView);
      }
   }
}
