/*
 * Shows a list of Preference reminder types as rows with a name, an icon whose drawable id is the
 * item's getCount value, and a radio button checked from the item's isEnabled flag. The selected
 * row is kept in a static position shared across instances and drawn in green_dark text, and the
 * others in black. A tap on the card records the selection and sends the ItemClickListener a fixed
 * sequence of calls: a "Data_Show" notice with the position, then the type ("custom" or
 * "by_default") with the row's title, then an "icons" notice with the position. setItems must be
 * called before the list is shown.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Activities.AddReminderActivity;
import sydazo.welmeza.listeners.ItemClickListener;
import sydazo.welmeza.model.Preference;

public final class ReminderTypeAdapter
        extends RecyclerView.Adapter<ReminderTypeAdapter.ReminderTypeViewHolder> {

    private List<Preference> items;
    private final ItemClickListener listener;
    /**
     * Static and starting at -1, so no row is highlighted until one is tapped, and a selection
     * made through one instance shows in any other.
     */
    private static int selectedPosition = -1;


    /**
     * Its class has a private constructor, so this field is the only instance.
     */
    public static final Companion companion = new Companion();

    /**
     * Only the listener is kept; the context and activity arguments are not stored.
     */
    public ReminderTypeAdapter(Context context, AddReminderActivity activity, ItemClickListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Only stores the position; the rows show the new color once they are rebound.
     */
    public static final void setSelectedPosition(int selectedPosition) {
        ReminderTypeAdapter.selectedPosition = selectedPosition;
    }

    public final ItemClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        List<Preference> list = this.items;
        return list.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ReminderTypeViewHolder holder,
                                 int position) {
        TextView nameTextView = holder.getTextView();
        List<Preference> list = this.items;
        nameTextView.setText(list.get(position).getName());
        holder.getIconView()
                .setImageResource(list.get(position).getCount());

        // Text color follows selectedPosition, while the radio button follows the item's isEnabled
        // flag, so the two are set independently.
        if (selectedPosition == position) {
            // Context.getColor(int) needs API level 23 or higher.
            holder.getTextView().setTextColor(holder.itemView.getContext().getColor(R.color.green_dark));
        } else {
            holder.getTextView().setTextColor(holder.itemView.getContext().getColor(R.color.black));
        }
        //For android default radio button
        holder.getRadioButton().setChecked(list.get(position).isEnabled());
    }

    @NonNull
    @Override
    public ReminderTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpater_item_reminder_type, parent, false);
        return new ReminderTypeViewHolder(v);
    }

    public final void setItems(@Nullable List<Preference> items) {
        this.items = items;
    }

    public final class ReminderTypeViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private ImageView imageView;
        private final RadioButton radioButton;
        private final LinearLayout cardLayout;


        public ReminderTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.radioTxt);
            textView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.radio_mage);
            imageView = (ImageView) findViewById;

            findViewById = itemView.findViewById(R.id.radioBtn);
            radioButton = (RadioButton) findViewById;
            findViewById = itemView.findViewById(R.id.card_main);
            cardLayout = (LinearLayout) findViewById;
            // Only the card gets this holder as its click listener, so a tap anywhere on the card
            // arrives with the card_main id.
            cardLayout.setOnClickListener(this);
        }

        public final ImageView getIconView() {
            return imageView;
        }

        public final TextView getTextView() {
            return textView;
        }

        public final RadioButton getRadioButton() {
            return radioButton;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            String selTitle = "";
            int position = getAdapterPosition();
            String type = "";
            switch (view.getId()) {
                case R.id.card_main:
                    // The selection is stored before the listener is called, so a listener that
                    // rebinds the list already sees the new position.
                    setSelectedPosition(getAdapterPosition());
                    listener.onItemClicked("Data_Show", "radio_btn", position);
                    selTitle = textView.getText().toString();
                    // A title containing "custom" in any case is sent as type "custom" with an
                    // empty title, so the listener gets no preset text. Any other title is sent as
                    // "by_default" with the title itself, so "Lunch" gives ("by_default",
                    // "Lunch").
                    if (selTitle.toLowerCase().contains("custom")) {
                        String custom = "custom";
                        selTitle = "";
                        type = custom;
                    } else
                        type = "by_default";

                    // Leaves the position argument at the listener's default value
                    ItemClickListener.ItemClickDefaults.dispatchOnItemClicked(listener, type, selTitle, 0, 4, null);
                    listener.onItemClicked("icons", "", position);
                    break;
                case R.id.cat_name:
                case R.id.radioBtn:

                    setSelectedPosition(position);

                    // Unlike the card branch, this "Data_Show" call goes through the defaults
                    // helper, so it carries neither "radio_btn" nor the position.
                    ItemClickListener.ItemClickDefaults.dispatchOnItemClicked(listener, "Data_Show", "", 0, 4, null);

                    selTitle = textView.getText().toString();

                    if (selTitle.toLowerCase().contains("custom")) {
                        String custom = "custom";
                        selTitle = "";
                        type = custom;
                    } else
                        type = "by_default";

                    ItemClickListener.ItemClickDefaults.dispatchOnItemClicked(listener, type, selTitle, 0, 4, null);
                    listener.onItemClicked("icons", "", position);
                    break;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }


}
