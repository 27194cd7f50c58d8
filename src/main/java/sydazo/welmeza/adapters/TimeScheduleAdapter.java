/*
 * Shows a weekly time grid, one row per hour with seven day cells, and blocks or unblocks one hour
 * on one day when its cell is tapped. onBindViewHolder labels the hour and paints each cell from
 * the item's day flags, where "1" means blocked. A tap goes to the matching day handler, which
 * repaints the cell at once, then calls unblockTimeSlot right away or blockTimeSlot 100 ms later.
 * Outside demo mode both send the change to the server, and once a response arrives they call
 * updateItem, which swaps in a new TimeSchedule with only that day's flag changed. On a failed
 * request the row is rebound from the unchanged item.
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
import android.widget.TextView;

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

public final class TimeScheduleAdapter
        extends RecyclerView.Adapter<SettingsRowViewHolder2> {
    /**
     * The caller's list held by reference: updateItem writes new elements into it, so getItems and
     * the caller see each change.
     */
    private final ArrayList<TimeSchedule> items;
    private final Context context;

    public TimeScheduleAdapter(ArrayList<TimeSchedule> items,
                               Context context) {
        super();

        this.items = items;
        this.context = context;
    }

    @Override
    public SettingsRowViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.time_schedule_list_item, parent, false);
        return new SettingsRowViewHolder2(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Fully repaints the row on each bind, so rows that are recycled or rebound through
     * notifyItemChanged show only the item's current flags.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final SettingsRowViewHolder2 holder, int position) {
        // For example getTime "7" is shown as "7am" and "10" as "10pm"; the null checks skip the
        // label when the holder has no title view.
        TextView titleText;
        // Hours 9, 10 and 11 are labelled pm, all others am
        if (!this.items.get(position).getTime().equals("11")
                && !this.items.get(position).getTime().equals("10")
                && !this.items.get(position).getTime().equals("9")) {
            titleText = holder.getTitleText();
            if (titleText != null) {
                titleText.setText(this.items.get(position).getTime()+"am");
            }
        } else {
            titleText = holder.getTitleText();
            if (titleText != null) {
                titleText.setText(this.items.get(position).getTime()+"pm");
            }
        }

        // A recycled row's cells start open again; the blocked days are painted red below.
        for (View cell : new View[] {holder.getFirstLayout(), holder.getSecondLayout(), holder.getThirdLayout(), holder.getFourthLayout(), holder.getFifthLayout(), holder.getSixthLayout(), holder.getSeventhLayout()}) {
            cell.setBackgroundColor(Color.parseColor("#2e9e82"));
        }
        // Only a flag of exactly "1" paints a cell red; "0" or any other string keeps the open
        // colour set by the loop.
        if (this.items.get(position).getMonday().equals("1"))
            holder.getFirstLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getTuesday().equals("1"))
            holder.getSecondLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getWednesday().equals("1"))
            holder.getThirdLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getThursday().equals("1"))
            holder.getFourthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getFriday().equals("1"))
            holder.getFifthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getSaturday().equals("1"))
            holder.getSixthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        if (this.items.get(position).getSunday().equals("1"))
            holder.getSeventhLayout().setBackgroundColor(Color.parseColor("#D9534F"));

        // Captured so the static day handlers can reach items and the private request methods.
        final TimeScheduleAdapter adapter = this;

        // Each listener keeps the bind-time position, and the handlers read items.get(position)
        // when tapped, so they act on whatever item holds that index then.
        holder.getFirstLayout().setOnClickListener(view -> onMondayClick(
                adapter, position, holder, view));

        holder.getSecondLayout().setOnClickListener(view -> onTuesdayClick(
                adapter, position, holder, view));

        holder.getThirdLayout().setOnClickListener(view -> onWednesdayClick(
                adapter, position, holder, view));

        holder.getFourthLayout().setOnClickListener(view -> onThursdayClick(
                adapter, position, holder, view));

        holder.getFifthLayout().setOnClickListener(view -> onFridayClick(
                adapter, position, holder, view));

        holder.getSixthLayout().setOnClickListener(view -> onSaturdayClick(
                adapter, position, holder, view));

        holder.getSeventhLayout().setOnClickListener(view -> onSundayClick(
                adapter, position, holder, view));
    }

    /**
     * Template for all seven day handlers. The flag is read fresh from items rather than from the
     * cell's colour: with 1 the cell turns open and unblockTimeSlot runs at once, with any other
     * number it turns red and blockTimeSlot runs 100 ms later through revertMonday. The colour
     * changes before the server answers; a failed request rebinds the row, which repaints the cell
     * from the unchanged flag.
     */
    private static void onMondayClick(
            final TimeScheduleAdapter adapter,
            final int position,
            SettingsRowViewHolder2 holder,
            View view) {

        // Integer.parseInt throws NumberFormatException on a non-numeric flag, so such a tap fails
        // before any repaint.
        int monday = Integer.parseInt(adapter.items.get(position).getMonday());
        LinearLayout firstLayout = holder.getFirstLayout();

        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            // The row's schedule id goes along for updateItem; the hour sent is getTime24, not the
            // am/pm label.
            adapter.unblockTimeSlot("monday", adapter.items.get(position).getTime24(),
                    position, adapter.items.get(position).getScheduleId());
        } else {
            // Red is painted first so the tap shows at once, even though the request only starts
            // after the delay.
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            // new Handler() uses the looper of the calling thread, here the main thread, so the
            // block request starts there after 100 ms; position is looked up again at that time.
            new Handler().postDelayed(() -> revertMonday(
                    adapter, position), 100L);
        }
    }

    /**
     * Sends the block request for Monday at this row's hour; reached only from onMondayClick when
     * the flag is not 1.
     */
    private static void revertMonday(TimeScheduleAdapter adapter, int position) {
        adapter.blockTimeSlot("monday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow as onMondayClick with getTuesday and the second cell; the block path goes through
     * revertTuesday.
     */
    private static void onTuesdayClick(TimeScheduleAdapter adapter,
                                       final int position,
                                       SettingsRowViewHolder2 holder,
                                       View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getTuesday());
        LinearLayout firstLayout = holder.getSecondLayout();

        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("tuesday", adapter.items.get(position).getTime24(),
                    position, adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertTuesday(
                    adapter, position), 100L);
        }
    }

    /**
     * Blocks Tuesday at the hour of whichever item is at position when the delayed post fires.
     */
    private static void revertTuesday(TimeScheduleAdapter adapter, int position) {
        adapter.blockTimeSlot("tuesday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow with getWednesday and the third cell.
     */
    private static void onWednesdayClick(TimeScheduleAdapter adapter, final int position, SettingsRowViewHolder2 holder, View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getWednesday());
        LinearLayout firstLayout = holder.getThirdLayout();

        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("wednesday",
                    adapter.items.get(position).getTime24(), position,
                    adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertWednesday(adapter,
                    position), 100L);
        }
    }

    private static void revertWednesday(TimeScheduleAdapter adapter,
                                        int position) {
        adapter.blockTimeSlot("wednesday",
                adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow with getThursday and the fourth cell.
     */
    private static void onThursdayClick(TimeScheduleAdapter adapter, final int position, SettingsRowViewHolder2 holder, View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getThursday());
        LinearLayout firstLayout = holder.getFourthLayout();

        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("thursday",
                    adapter.items.get(position).getTime24(), position,
                    adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertThursday(adapter, position), 100L);
        }
    }

    private static void revertThursday(TimeScheduleAdapter adapter, int position) {
        adapter.blockTimeSlot("thursday",
                adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow with getFriday and the fifth cell.
     */
    private static void onFridayClick(TimeScheduleAdapter adapter, final int position,
                                      SettingsRowViewHolder2 holder,
                                      View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getFriday());
        LinearLayout firstLayout = holder.getFifthLayout();

        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("friday",
                    adapter.items.get(position).getTime24(),
                    position, adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertFriday(adapter, position), 100L);
        }
    }

    private static void revertFriday(TimeScheduleAdapter adapter, int position) {
        adapter.blockTimeSlot("friday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow with getSaturday and the sixth cell.
     */
    private static void onSaturdayClick(
            final TimeScheduleAdapter adapter,
            final int position,
            SettingsRowViewHolder2 holder,
            View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getSaturday());
        LinearLayout firstLayout = holder.getSixthLayout();
        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("saturday", adapter.items.get(position).getTime24(),
                    position, adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertSaturday(adapter, position),
                    100L);
        }
    }

    /**
     * Each revert method differs only in the day name it passes to blockTimeSlot.
     */
    private static void revertSaturday(
            TimeScheduleAdapter adapter,
            int position) {
        adapter.blockTimeSlot("saturday",
                adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow with getSunday and the seventh, last cell.
     */
    private static void onSundayClick(
            final TimeScheduleAdapter adapter, final int position,
            SettingsRowViewHolder2 holder, View view) {
        final int monday = Integer.parseInt(adapter.items.get(position).getSunday());
        LinearLayout firstLayout = holder.getSeventhLayout();
        if (monday == 1) {
            firstLayout.setBackgroundColor(Color.parseColor("#2e9e82"));
            adapter.unblockTimeSlot("sunday", adapter.items.get(position).getTime24(),
                    position, adapter.items.get(position).getScheduleId());
        } else {
            firstLayout.setBackgroundColor(Color.parseColor("#D9534F"));
            new Handler().postDelayed(() -> revertSunday(adapter, position),
                    100L);
        }
    }

    private static void revertSunday(TimeScheduleAdapter adapter, int position) {
        adapter.blockTimeSlot("sunday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Rebuilds the item at position instead of mutating it: the new TimeSchedule takes time24 and
     * id from the arguments, the display time and the six other flags from the current item, and
     * block in the slot for day. For example "friday" with block "1" on a row flagged
     * 0,0,0,0,0,0,0 leaves 0,0,0,0,1,0,0. No notify is issued, since the tapped cell was already
     * repainted by its handler.
     */
    public final void updateItem(
            String day,
            String time24,
            int position,
            String id,
            String block) {
        TimeSchedule timeSchedule;
        switch (day) {
            // Each case lists the nine values in the same order and puts block into a different
            // slot; only the slot for day changes.
            case "monday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        block,
                        this.items.get(position).getTuesday(),
                        this.items.get(position).getWednesday(),
                        this.items.get(position).getThursday(),
                        this.items.get(position).getFriday(),
                        this.items.get(position).getSaturday(),
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "tuesday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        block,
                        this.items.get(position).getWednesday(),
                        this.items.get(position).getThursday(),
                        this.items.get(position).getFriday(),
                        this.items.get(position).getSaturday(),
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "wednesday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        this.items.get(position).getTuesday(),
                        block,
                        this.items.get(position).getThursday(),
                        this.items.get(position).getFriday(),
                        this.items.get(position).getSaturday(),
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "thursday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        this.items.get(position).getTuesday(),
                        this.items.get(position).getWednesday(),
                        block,
                        this.items.get(position).getFriday(),
                        this.items.get(position).getSaturday(),
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "friday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        this.items.get(position).getTuesday(),
                        this.items.get(position).getWednesday(),
                        this.items.get(position).getThursday(),
                        block,
                        this.items.get(position).getSaturday(),
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "saturday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        this.items.get(position).getTuesday(),
                        this.items.get(position).getWednesday(),
                        this.items.get(position).getThursday(),
                        this.items.get(position).getFriday(),
                        block,
                        this.items.get(position).getSunday(),
                        id
                );
                break;
            case "sunday":
                timeSchedule = new TimeSchedule(
                        time24,
                        this.items.get(position).getTime(),
                        this.items.get(position).getMonday(),
                        this.items.get(position).getTuesday(),
                        this.items.get(position).getWednesday(),
                        this.items.get(position).getThursday(),
                        this.items.get(position).getFriday(),
                        this.items.get(position).getSaturday(),
                        block,
                        id
                );
                break;
            // Any other day string, including "Monday" with a capital, returns before set and
            // leaves the list unchanged.
            default:
                return;
        }
        // Throws IndexOutOfBoundsException if position is no longer inside the list when the
        // response arrives.
        this.items.set(position, timeSchedule);
    }

    /**
     * Sets day at this row's hour to blocked: directly in demo mode, otherwise by posting to the
     * block endpoint and updating items only after a response.
     */
    private void blockTimeSlot(final String day, String time24, final int position) {
        final DataManager session = new DataManager(this.context);

        // Demo accounts only change the local state
        if (session.isDemoMode()) {
            // The schedule id comes from the current item, since this method's callers pass none.
            updateItem(day, time24, position, items.get(position).getScheduleId(), "1");
        } else {
            // The body carries the parent and child device ids from DataManager, the day name as
            // the handler passed it, and the hour.
            JSONObject obj = new JSONObject();
            try {
                obj.put("parent_id", session.getParentId());
                obj.put("child_device_id", session.getChildDeviceId());
                obj.put("set_day", day);
                // Only hour "0" is padded, to "00"; every other value is sent as is, so "7" goes
                // out as "7" and "21" as "21".
                if (time24.equals("0")) {
                    obj.put("set_time", "00");
                } else {
                    obj.put("set_time", time24);
                }
                // day_category is "night" for every request from this adapter, block and unblock
                // alike.
                obj.put("day_category", "night");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = "https://backend.example/services/Parent_child_custom_time/block_custom_time";
            ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post(url);
            request.addJSONObjectBody(obj);
            request.setPriority(Priority.HIGH);
            // The callbacks capture day, time24 and position from this call, not a reference to
            // the row.
            request.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Any JSON response counts as success here: status and message are not read
                    // before the flag becomes "1".
                    updateItem(day, time24, position, items.get(position).getScheduleId(), "1");
                }

                @Override
                public void onError(com.androidnetworking.error.ANError anError) {
                    // items keeps its old flag: the user is told, and the cell shows it again.
                    anError.printStackTrace();
                    new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                    notifyItemChanged(position);
                }

            });
        }
    }

    /**
     * Mirror of blockTimeSlot that sets the flag to "0" through the unblock endpoint; id is not
     * sent and only reaches updateItem.
     */
    private void unblockTimeSlot(final String day, String time24, final int position, final String id) {
        final DataManager session = new DataManager(this.context);
        if (session.isDemoMode()) {
            // Demo mode sets the flag to "0" locally with no request.
            updateItem(day, time24, position, id, "0");
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("parent_id", session.getParentId());
                obj.put("child_device_id", session.getChildDeviceId());
                obj.put("set_day", day);
                // Same hour padding as blockTimeSlot: "0" becomes "00".
                if (time24.equals("0")) {
                    obj.put("set_time", "00");
                } else {
                    obj.put("set_time", time24);
                }
                obj.put("day_category", "night");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = "https://backend.example/services/Parent_child_custom_time/unblock_custom_time";
            ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post(url);
            request.addJSONObjectBody(obj);
            request.setPriority(Priority.HIGH);
            request.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // As in blockTimeSlot, any JSON response is taken as success.
                    updateItem(day, time24, position, id, "0");
                }

                @Override
                public void onError(com.androidnetworking.error.ANError anError) {
                    // Unlike blockTimeSlot, no trace is printed; rebinding the row repaints the
                    // cell red from the unchanged flag.
                    new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                    notifyItemChanged(position);
                }
            });
        }
    }

    //region getters & setters
    public final ArrayList<TimeSchedule> getItems() {
        // Returns the live list that updateItem writes into.
        return this.items;
    }

    //endregion
}
