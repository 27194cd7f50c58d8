/*
 * Shows one row per TimeSchedule with a time label and seven weekday cells, red where that day's
 * flag is 1 and green otherwise, and toggles a day when its cell is tapped. A tap repaints the
 * cell at once. In local mode it then rewrites the row in the items list through updateSchedule;
 * otherwise it posts a block or unblock request and calls updateSchedule from the response
 * handler. The items list is the shared state: binding reads it, updateSchedule replaces one
 * element in it, and a failed request rebinds the row from it so the cell goes back to the stored
 * flag.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.TimeSchedule;

public final class ScheduleAdapter extends RecyclerView.Adapter<SettingsRowViewHolder> {
    /**
     * The live backing list. updateSchedule replaces elements in it with set, and getItems hands
     * out this same list, so callers see those changes and any edits they make change what gets
     * bound.
     */
    private final ArrayList<TimeSchedule> items;
    private final Context context;

    /**
     * Both arguments must be non-null or the Intrinsics checks throw at once. The context is used
     * for inflation, for building DataManager and AppUtils, and for strings.
     */
    public ScheduleAdapter(ArrayList<TimeSchedule> items, Context context) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = items;
        this.context = context;
    }

    /**
     * Returns the list itself, not a copy; blockCustomTime's response handler reads the current
     * schedule id through it.
     */
    public final ArrayList<TimeSchedule> getItems() {
        return this.items;
    }

    /**
     * Inflates the row without attaching it to the parent, since RecyclerView adds the view
     * itself, then wraps it in a SettingsRowViewHolder.
     */
    @Override
    public SettingsRowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.time_schedule_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.\u2026list_item, parent, false)");
        return new SettingsRowViewHolder(inflate);
    }

    /**
     * Sets the label, resets all seven cells, paints the blocked days red and installs one click
     * handler per cell, each capturing the position passed to this bind.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(SettingsRowViewHolder settingsRowViewHolder, int position) {
        StringBuilder stringBuilder;
        String str;
        Intrinsics.checkNotNullParameter(settingsRowViewHolder, "holder");
        // Only a stored time of exactly "12" gets the pm suffix; any other string, for example
        // "9", is shown as "9am". If the holder has no title view the label is skipped.
        if (this.items.get(position).getTime().equals("12")) {
            TextView titleView = settingsRowViewHolder.getTitleView();
            if (titleView != null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.items.get(position).getTime());
                str = "pm";
                stringBuilder.append(str);
                titleView.setText(stringBuilder.toString());
            }
        } else {
            TextView titleView2 = settingsRowViewHolder.getTitleView();
            if (titleView2 != null) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.items.get(position).getTime());
                str = "am";
                stringBuilder.append(str);
                titleView2.setText(stringBuilder.toString());
            }
        }
        // A recycled row's cells start open again; the blocked days are painted red below.
        for (View cell : new View[] {settingsRowViewHolder.getTopLayout(), settingsRowViewHolder.getSecondLayout(), settingsRowViewHolder.getThirdLayout(), settingsRowViewHolder.getFourthLayout(), settingsRowViewHolder.getFifthLayout(), settingsRowViewHolder.getSixthLayout(), settingsRowViewHolder.getBottomLayout()}) {
            cell.setBackgroundColor(Color.parseColor("#2e9e82"));
        }
        // Each day flag is a numeric string and only the value 1 counts as blocked, so "0" or "2"
        // leave the cell green, while a non-numeric string makes Integer.parseInt throw
        // NumberFormatException during binding. The cells map Monday to the top layout through
        // Sunday to the bottom layout.
        if (Integer.parseInt(this.items.get(position).getMonday()) == 1) {
            settingsRowViewHolder.getTopLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getTuesday()) == 1) {
            settingsRowViewHolder.getSecondLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getWednesday()) == 1) {
            settingsRowViewHolder.getThirdLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getThursday()) == 1) {
            settingsRowViewHolder.getFourthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getFriday()) == 1) {
            settingsRowViewHolder.getFifthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getSaturday()) == 1) {
            settingsRowViewHolder.getSixthLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        if (Integer.parseInt(this.items.get(position).getSunday()) == 1) {
            settingsRowViewHolder.getBottomLayout().setBackgroundColor(Color.parseColor("#D9534F"));
        }
        // A fresh DataManager per bind is shared by this row's seven handlers, which ask it for
        // local mode when tapped rather than when bound.
        DataManager dataManager = new DataManager(this.context);
        ScheduleAdapter adapter = this;
        // Each cell routes to the static handler for its own day, with the adapter, this bind's
        // position, the holder and the data manager.
        settingsRowViewHolder.getTopLayout().setOnClickListener(view -> onMondayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getSecondLayout().setOnClickListener(view -> onTuesdayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getThirdLayout().setOnClickListener(view -> onWednesdayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getFourthLayout().setOnClickListener(view -> onThursdayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getFifthLayout().setOnClickListener(view -> onFridayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getSixthLayout().setOnClickListener(view -> onSaturdayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
        settingsRowViewHolder.getBottomLayout().setOnClickListener(view -> onSundayClicked(adapter, position, settingsRowViewHolder, dataManager, view));
    }

    // In local mode a toggle only changes the list; otherwise the server is asked first.
    private static final void onMondayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        // The decision follows the flag stored in the list, not the cell color. Example: Monday
        // "1" in local mode paints the top cell green and stores "0"; Monday "0" outside local
        // mode paints it red and sends a block request 100 ms later.
        int parseInt = Integer.parseInt(adapter.items.get(position).getMonday());
        LinearLayout layout = holder.getTopLayout();
        String time24;
        String scheduleId;
        String block;
        // The cell is repainted before any request is made, so on a failed request the error
        // handler's notifyItemChanged is what restores the stored color.
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                // Unblocking is sent at once with the row's schedule id, and the list keeps flag
                // "1" until a response arrives.
                adapter.unblockCustomTime("monday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                // Blocking waits 100 ms on a Handler tied to the calling thread's looper. Only the
                // position is captured, so blockMonday reads the time from whatever item sits at
                // that index when it runs.
                new Handler().postDelayed(() -> blockMonday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        // Only the local-mode paths reach this call. updateSchedule sends no change notification,
        // so the cell keeps the color set above.
        adapter.updateSchedule("monday", time24, position, scheduleId, block);
    }

    /**
     * Runs from the delayed post and rereads time24 at that point; the schedule id is picked up
     * later by the response handler.
     */
    private static final void blockMonday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("monday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Same flow as the Monday handler, driven by the Tuesday flag and the second cell.
     */
    private static final void onTuesdayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getTuesday());
        LinearLayout layout = holder.getSecondLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("tuesday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockTuesday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("tuesday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Tuesday; the time comes from the item at this position when the post runs.
     */
    private static final void blockTuesday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("tuesday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the Monday handler using the Wednesday flag and the third cell. The day string
     * passed on must match a case in updateSchedule, or a local toggle is dropped there.
     */
    private static final void onWednesdayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getWednesday());
        LinearLayout layout = holder.getThirdLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("wednesday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockWednesday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("wednesday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Wednesday, posted 100 ms after the tap outside local mode.
     */
    private static final void blockWednesday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("wednesday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the Monday handler using the Thursday flag and the fourth cell.
     */
    private static final void onThursdayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getThursday());
        LinearLayout layout = holder.getFourthLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("thursday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockThursday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("thursday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Thursday; the list changes only if the server reports success.
     */
    private static final void blockThursday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("thursday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the Monday handler using the Friday flag and the fifth cell.
     */
    private static final void onFridayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getFriday());
        LinearLayout layout = holder.getFifthLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("friday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockFriday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("friday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Friday, reading time24 from the list at run time.
     */
    private static final void blockFriday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("friday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the Monday handler using the Saturday flag and the sixth cell.
     */
    private static final void onSaturdayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getSaturday());
        LinearLayout layout = holder.getSixthLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("saturday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockSaturday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("saturday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Saturday, posted 100 ms after the tap outside local mode.
     */
    private static final void blockSaturday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("saturday", adapter.items.get(position).getTime24(), position);
    }

    /**
     * Follows the Monday handler using the Sunday flag and the bottom cell.
     */
    private static final void onSundayClicked(ScheduleAdapter adapter, int position, SettingsRowViewHolder holder, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        int parseInt = Integer.parseInt(adapter.items.get(position).getSunday());
        LinearLayout layout = holder.getBottomLayout();
        String time24;
        String scheduleId;
        String block;
        if (parseInt == 1) {
            layout.setBackgroundColor(Color.parseColor("#2e9e82"));
            if (!dataManager.isLocalMode()) {
                adapter.unblockCustomTime("sunday", adapter.items.get(position).getTime24(), position, adapter.items.get(position).getScheduleId());
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "0";
        } else {
            layout.setBackgroundColor(Color.parseColor("#D9534F"));
            if (!dataManager.isLocalMode()) {
                new Handler().postDelayed(() -> blockSunday(adapter, position), 100L);
                return;
            }
            time24 = adapter.items.get(position).getTime24();
            scheduleId = adapter.items.get(position).getScheduleId();
            block = "1";
        }
        adapter.updateSchedule("sunday", time24, position, scheduleId, block);
    }

    /**
     * Delayed block for Sunday; the time comes from the item at this position when the post runs.
     */
    private static final void blockSunday(ScheduleAdapter adapter, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.blockCustomTime("sunday", adapter.items.get(position).getTime24(), position);
    }

    // The slot is marked blocked only after the server reports success.
    private final void blockCustomTime(String day, String time, int position) {
        // Builds the body from the stored parent and child-device ids plus the day name and the
        // 24-hour time, with day_category fixed to "morning". An exception while filling it is
        // printed, and the request still goes out with whatever keys were already added.
        DataManager dataManager = new DataManager(this.context);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("parent_id", dataManager.getParentId());
            jSONObject.put("child_device_id", dataManager.getChildDeviceId());
            jSONObject.put("set_day", day);
            jSONObject.put("set_time", time);
            jSONObject.put("day_category", "morning");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A JSON POST at high priority. Its listener runs later, after the click handler has
        // already returned and the cell has already been repainted red.
        ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.backend.example/services/Parent_child_custom_time/block_custom_time");
        request.addJSONObjectBody(jSONObject);
        request.setPriority(Priority.HIGH);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // The user is told, and the cell shows the slot as the list still holds it.
                new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                try {
                    // A missing status or message key makes getString throw. That exception is
                    // printed, the list stays unchanged, and the cell stays red until the row is
                    // rebound.
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Both checks must pass: status equal to the string "200" and a message
                    // containing "success" in any letter case, for example "Slot Blocked
                    // Successfully". Any other response leaves the list as it was.
                    if (Intrinsics.areEqual(status, "200")) {
                        Intrinsics.checkNotNullExpressionValue(message, "message");
                        String lowerMessage = message.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerMessage, "this as java.lang.String).toLowerCase()");
                        if (StringsKt.contains(lowerMessage, "success", false)) {
                            ScheduleAdapter adapter = ScheduleAdapter.this;
                            // Reads the schedule id from the list as the response arrives and
                            // stores flag "1" for the day.
                            adapter.updateSchedule(day, time, position, adapter.getItems().get(position).getScheduleId(), "1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One row per list element; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // The slot is marked unblocked on any server response.
    private final void unblockCustomTime(String day, String time, int position, String scheduleId) {
        // Sends the same body as blockCustomTime to the unblock endpoint. The scheduleId is not
        // part of the request and is used only when the list is updated. An exception while
        // filling the body is discarded, and the request is still sent.
        DataManager dataManager = new DataManager(this.context);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("parent_id", dataManager.getParentId());
            jSONObject.put("child_device_id", dataManager.getChildDeviceId());
            jSONObject.put("set_day", day);
            jSONObject.put("set_time", time);
            jSONObject.put("day_category", "morning");
        } catch (Exception e) {
            e.getMessage();
        }
        ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.backend.example/services/Parent_child_custom_time/unblock_custom_time");
        request.addJSONObjectBody(jSONObject);
        request.setPriority(Priority.HIGH);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // The user is told, and the cell shows the slot as the list still holds it.
                new AppUtils(context).showToast(context.getString(R.string.something_went_wrong));
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Stores flag "0" whatever the body says, using the schedule id captured at tap
                // time.
                ScheduleAdapter.this.updateSchedule(day, time, position, scheduleId, "0");
            }
        });
    }

    /**
     * Replaces the item at position with a new TimeSchedule that copies the label time and the
     * other six flags, and takes time24, id and the named day's flag from the arguments. Example:
     * day "friday" with block "1" puts "1" in the seventh constructor slot and keeps Monday to
     * Thursday, Saturday and Sunday as stored. An out-of-range position makes ArrayList.get throw.
     */
    public final void updateSchedule(String day, String time24, int position, String id, String block) {
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(time24, "time24");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(block, "block");
        TimeSchedule timeSchedule;
        // The switch compares the string exactly, so day names must be lowercase English, as the
        // click handlers pass them.
        switch (day) {
            case "saturday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), this.items.get(position).getTuesday(), this.items.get(position).getWednesday(), this.items.get(position).getThursday(), this.items.get(position).getFriday(), block, this.items.get(position).getSunday(), id);
                break;
            case "thursday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), this.items.get(position).getTuesday(), this.items.get(position).getWednesday(), block, this.items.get(position).getFriday(), this.items.get(position).getSaturday(), this.items.get(position).getSunday(), id);
                break;
            case "sunday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), this.items.get(position).getTuesday(), this.items.get(position).getWednesday(), this.items.get(position).getThursday(), this.items.get(position).getFriday(), this.items.get(position).getSaturday(), block, id);
                break;
            case "friday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), this.items.get(position).getTuesday(), this.items.get(position).getWednesday(), this.items.get(position).getThursday(), block, this.items.get(position).getSaturday(), this.items.get(position).getSunday(), id);
                break;
            case "wednesday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), this.items.get(position).getTuesday(), block, this.items.get(position).getThursday(), this.items.get(position).getFriday(), this.items.get(position).getSaturday(), this.items.get(position).getSunday(), id);
                break;
            case "tuesday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), this.items.get(position).getMonday(), block, this.items.get(position).getWednesday(), this.items.get(position).getThursday(), this.items.get(position).getFriday(), this.items.get(position).getSaturday(), this.items.get(position).getSunday(), id);
                break;
            case "monday":
                timeSchedule = new TimeSchedule(time24, this.items.get(position).getTime(), block, this.items.get(position).getTuesday(), this.items.get(position).getWednesday(), this.items.get(position).getThursday(), this.items.get(position).getFriday(), this.items.get(position).getSaturday(), this.items.get(position).getSunday(), id);
                break;
            // An unknown day returns without touching the list.
            default:
                return;
        }
        // No notify call follows, so the visible cells change only through the click handlers'
        // repaint or a later rebind.
        this.items.set(position, timeSchedule);
    }
}
