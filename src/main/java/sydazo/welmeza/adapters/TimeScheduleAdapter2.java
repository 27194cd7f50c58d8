/*
 * Draws a grid of time rows against the seven weekdays and lets a tap flip one day cell between
 * open and blocked, where the flag "1" means blocked. A tap repaints the cell at once. Unblocking
 * then runs straight away, and blocking runs after 100 ms on a Handler. Either way, the new flag
 * is written locally in offline mode; otherwise the row's day and time are posted together with
 * the parent and child-device ids from DataManager, and the flag is written only when a reply
 * comes back. updateSlot swaps in a rebuilt TimeSchedule without notifying, since the tapped cell
 * already shows the new state. Only a failed request repaints the row from the list.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.TimeSchedule;

public final class TimeScheduleAdapter2 extends RecyclerView.Adapter<UsageRowViewHolder> {
    /**
     * Kept by reference and changed in place by updateSlot; getItems hands out this same list.
     */
    private final ArrayList<TimeSchedule> items;
    private final Context context;

    public TimeScheduleAdapter2(ArrayList<TimeSchedule> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Runs from the Handler posted in onMondayClick, 100 ms after the tap, and reads the row's
     * time24 at that moment.
     */
    private static final void blockMondayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("monday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Saturday's cell is the sixth layout. The stored flag is parsed as an int, so a non-numeric
     * value throws NumberFormatException before anything is painted. A value of 1 means blocked,
     * so the tap unblocks; any other value blocks.
     */
    private static final void onSaturdayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getSaturday());
        LinearLayout layout = holder.getSixthLayout();
        // The cell is painted open before the request is sent, so the tap shows at once; if the
        // request fails, notifyItemChanged repaints the cell from the unchanged list.
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("saturday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            // Blocking waits 100 ms on a Handler bound to the current thread's Looper, which is
            // the main thread for a click. Unblocking does not wait.
            new Handler().postDelayed(() -> blockSaturdayLater(adapter, position), 100L);
        }
    }

    private static final void blockSaturdayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("saturday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the same steps as Saturday, using the bottom layout for Sunday.
     */
    private static final void onSundayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getSunday());
        LinearLayout layout = holder.getBottomLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("sunday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockSundayLater(adapter, position), 100L);
        }
    }

    private static final void blockSundayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("sunday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the same steps, using the second layout for Tuesday.
     */
    private static final void onTuesdayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getTuesday());
        LinearLayout layout = holder.getSecondLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("tuesday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockTuesdayLater(adapter, position), 100L);
        }
    }

    private static final void blockTuesdayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("tuesday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the same steps, using the third layout for Wednesday.
     */
    private static final void onWednesdayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getWednesday());
        LinearLayout layout = holder.getThirdLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("wednesday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockWednesdayLater(adapter, position), 100L);
        }
    }

    private static final void blockWednesdayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("wednesday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the same steps, using the fourth layout for Thursday.
     */
    private static final void onThursdayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getThursday());
        LinearLayout layout = holder.getFourthLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("thursday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockThursdayLater(adapter, position), 100L);
        }
    }

    private static final void blockThursdayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("thursday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the same steps, using the fifth layout for Friday.
     */
    private static final void onFridayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getFriday());
        LinearLayout layout = holder.getFifthLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("friday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockFridayLater(adapter, position), 100L);
        }
    }

    private static final void blockFridayLater(TimeScheduleAdapter2 adapter, int position) {
        adapter.blockSlot("friday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Marks one day at one time as blocked. The row at position is read again when the reply
     * arrives, so its schedule id is taken at that moment.
     */
    private final void blockSlot(String day, String time24, int position) {
        DataManager manager = new DataManager(context);
        // Offline mode skips the network and writes "1" into the list at once.
        if (manager.isOfflineMode()) {
            updateSlot(day, time24, position, items.get(position).getScheduleId(), "1");
            return;
        }
        // A failure while filling the body is only printed, and the request is still sent with
        // whichever keys were already set.
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", manager.getParentId());
            params.put("child_device_id", manager.getChildDeviceId());
            params.put("set_day", day);
            params.put("set_time", time24);
            // Every block and unblock request sends this same day_category, whatever the row.
            params.put("day_category", "afternoon");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_custom_time/block_custom_time");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        // The callback runs later, after the cell has already been painted blocked.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // The user is told, and the cell shows the slot as the list still holds it.
                new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Writes "1" into the list only after a reply. The id is the row's own, so
                // updateSlot leaves it unchanged.
                updateSlot(day, time24, position, items.get(position).getScheduleId(), "1");
            }
        });
    }

    /**
     * Mirrors blockSlot but writes "0", and takes the schedule id from the caller, which each
     * click handler reads from the row at tap time.
     */
    private final void unblockSlot(String day, String time24, int position, String id) {
        DataManager manager = new DataManager(context);
        if (manager.isOfflineMode()) {
            // Offline mode writes "0" straight away with no request.
            updateSlot(day, time24, position, id, "0");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", manager.getParentId());
            params.put("child_device_id", manager.getChildDeviceId());
            params.put("set_day", day);
            params.put("set_time", time24);
            params.put("day_category", "afternoon");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sends the same body and priority as blockSlot, to the unblock endpoint.
        ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_custom_time/unblock_custom_time");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // The user is told, and the cell shows the slot as the list still holds it.
                new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Writes "0" locally only on a reply; onError puts the cell back.
                updateSlot(day, time24, position, id, "0");
            }
        });
    }

    /**
     * Monday uses the top layout; the six other day handlers repeat these steps with their own
     * cell and day name.
     */
    private static final void onMondayClick(TimeScheduleAdapter2 adapter, int position, UsageRowViewHolder holder, View view) {
        int status = Integer.parseInt(adapter.items.get(position).getMonday());
        LinearLayout layout = holder.getTopLayout();
        if (status == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockSlot("monday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> blockMondayLater(adapter, position), 100L);
        }
    }

    @Override
    public UsageRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.time_schedule_list_item, parent, false);
        return new UsageRowViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the item at the given position with a copy whose status for the given day is block.
     */
    public final void updateSlot(String day, String time24, int position, String id, String block) {
        // copy-on-write style: we create the new TimeSchedule with the block string replacing the appropriate day
        TimeSchedule updated;
        // Matches the lowercase day names that the click handlers pass. An unknown day returns
        // without touching the list.
        switch (day) {
            case "monday":
                // The constructor order is time24, time, Monday through Sunday, then id. Each case
                // copies the old row and puts block in its own day's slot. For example, day
                // "wednesday" with block "1" on a row whose flags are all "0" yields the same row
                // with only Wednesday set to "1".
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        block,
                        items.get(position).getTuesday(),
                        items.get(position).getWednesday(),
                        items.get(position).getThursday(),
                        items.get(position).getFriday(),
                        items.get(position).getSaturday(),
                        items.get(position).getSunday(),
                        id);
                break;
            case "tuesday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        block,
                        items.get(position).getWednesday(),
                        items.get(position).getThursday(),
                        items.get(position).getFriday(),
                        items.get(position).getSaturday(),
                        items.get(position).getSunday(),
                        id);
                break;
            case "wednesday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        items.get(position).getTuesday(),
                        block,
                        items.get(position).getThursday(),
                        items.get(position).getFriday(),
                        items.get(position).getSaturday(),
                        items.get(position).getSunday(),
                        id);
                break;
            case "thursday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        items.get(position).getTuesday(),
                        items.get(position).getWednesday(),
                        block,
                        items.get(position).getFriday(),
                        items.get(position).getSaturday(),
                        items.get(position).getSunday(),
                        id);
                break;
            case "friday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        items.get(position).getTuesday(),
                        items.get(position).getWednesday(),
                        items.get(position).getThursday(),
                        block,
                        items.get(position).getSaturday(),
                        items.get(position).getSunday(),
                        id);
                break;
            case "saturday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        items.get(position).getTuesday(),
                        items.get(position).getWednesday(),
                        items.get(position).getThursday(),
                        items.get(position).getFriday(),
                        block,
                        items.get(position).getSunday(),
                        id);
                break;
            case "sunday":
                updated = new TimeSchedule(time24,
                        items.get(position).getTime(),
                        items.get(position).getMonday(),
                        items.get(position).getTuesday(),
                        items.get(position).getWednesday(),
                        items.get(position).getThursday(),
                        items.get(position).getFriday(),
                        items.get(position).getSaturday(),
                        block,
                        id);
                break;
            default:
                return;
        }
        // Replaces the item in place and sends no notify, so the cell keeps the colour painted by
        // the click until the row is next bound.
        items.set(position, updated);
    }

    // exposes the backing list
    public final ArrayList<TimeSchedule> getItems() {
        // Edits made through this reference change what later binds show, with no notify from the
        // adapter.
        return items;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(UsageRowViewHolder holder, int position) {
        // time label and blocked days
        if (holder.getTitleView() != null) {
            // A row whose time is "3" shows as "3pm".
            holder.getTitleView().setText(items.get(position).getTime() + "pm");
        }

        // A recycled row's cells start open again; the blocked days are painted red below.
        for (View cell : new View[] {holder.getTopLayout(), holder.getSecondLayout(), holder.getThirdLayout(), holder.getFourthLayout(), holder.getFifthLayout(), holder.getSixthLayout(), holder.getBottomLayout()}) {
            cell.setBackgroundColor(Color.parseColor("#2e9e82"));
        }

        // Monday
        if (items.get(position).getMonday().equals("1")) {
            // Only the exact string "1" counts as blocked here, while a click parses the flag as
            // an integer instead.
            holder.getTopLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Tuesday
        if (items.get(position).getTuesday().equals("1")) {
            holder.getSecondLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Wednesday
        if (items.get(position).getWednesday().equals("1")) {
            holder.getThirdLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Thursday
        if (items.get(position).getThursday().equals("1")) {
            holder.getFourthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Friday
        if (items.get(position).getFriday().equals("1")) {
            holder.getFifthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Saturday
        if (items.get(position).getSaturday().equals("1")) {
            holder.getSixthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // Sunday
        if (items.get(position).getSunday().equals("1")) {
            holder.getBottomLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }

        // each cell toggles the blocked state of its day
        holder.getTopLayout().setOnClickListener(v -> onMondayClick(this, position, holder, v));
        holder.getSecondLayout().setOnClickListener(v -> onTuesdayClick(this, position, holder, v));
        holder.getThirdLayout().setOnClickListener(v -> onWednesdayClick(this, position, holder, v));
        holder.getFourthLayout().setOnClickListener(v -> onThursdayClick(this, position, holder, v));
        holder.getFifthLayout().setOnClickListener(v -> onFridayClick(this, position, holder, v));
        holder.getSixthLayout().setOnClickListener(v -> onSaturdayClick(this, position, holder, v));
        holder.getBottomLayout().setOnClickListener(v -> onSundayClick(this, position, holder, v));
    }
}
