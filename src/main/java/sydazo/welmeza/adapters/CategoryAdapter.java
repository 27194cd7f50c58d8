/*
 * Shows a list of Preference categories as rows with a name and an icon, where each item's
 * getCount value is passed to setBackgroundResource as a drawable id. Tapping a name stores it as
 * the selected position, redraws the rows so the selected one gets larger text, and writes the
 * chosen name and icon into static views of AddReminderActivity. setCategories must be called
 * before the list is laid out, because getItemCount reads the list directly.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Activities.AddReminderActivity;
import sydazo.welmeza.model.Preference;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Static, so the selection outlives any one adapter and is shared by all instances; -1 means
     * nothing is selected, since no row has that position.
     */
    private static int selectedPosition = -1;
    private List<Preference> items;

    public CategoryAdapter(Context context) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapter.CategoryViewHolder holder, final int position) {

        holder.nameTv.setText(items.get(position).getName());
        holder.iconIv.setBackgroundResource(items.get(position).getCount());
        // Sizes are in sp: 17 for the selected row and 14 for the others, so a row shrinks back
        // once another row is picked and rebound.
        if (selectedPosition == position) {

            holder.nameTv.setTextSize(17);
        }
        else {
            holder.nameTv.setTextSize(14);
        }
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_list_item, parent, false);
        CategoryAdapter.CategoryViewHolder holder = new CategoryAdapter.CategoryViewHolder(layoutView);

        return holder;
    }

    public void setCategories(List<Preference> items) {
        this.items = items;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTv;
        ImageView iconIv;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.cat_name);
            iconIv = itemView.findViewById(R.id.cat_icon_iv);

            nameTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.cat_name:
                    selectedPosition = position;
                    // Rebinds the rows so the previously selected row drops to 14 and this one
                    // grows to 17.
                    notifyDataSetChanged();

                    // A name containing "custom" in any case, such as "Custom reminder", clears
                    // the name field for the user to fill in; any other name is copied in as
                    // shown.
                    if (nameTv.getText().toString().toLowerCase().contains("custom"))
                        AddReminderActivity.nameEditText.setText("");
                    else
                        AddReminderActivity.nameEditText.setText(nameTv.getText().toString());

                    AddReminderActivity.iconImageView.setBackgroundResource(items.get(position).getCount());
                    break;
            }
        }
    }
}
