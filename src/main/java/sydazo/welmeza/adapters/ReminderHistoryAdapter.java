/*
 * Lists saved reminders as swipeable rows, each built from a ProfileRecord whose fields carry the
 * reminder data: getOwnerId the type, getEmail the time, getName the description, getPhone the
 * date, getPostalCode the repeat flag, getTags the repeat days, getStreet the reminder id, and
 * getKey and getValue the stored _id and _rev. Binding picks an icon from keywords in the type,
 * builds a date line from the repeat settings, and plays a one-time swipe hint on the first row.
 * The edit button opens AddReminderActivity with the row's values as extras. The delete area posts
 * a request and, on success, removes the row, prunes the stored reminder list and reschedules.
 * setReminders must be called before the list is shown.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Activities.AddReminderActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.alarmManager.PrefsHelper;
import sydazo.welmeza.e0.ReminderScheduler;
import sydazo.welmeza.model.ProfileRecord;

public class ReminderHistoryAdapter extends RecyclerView.Adapter<ReminderHistoryAdapter.ReminderHistoryViewHolder> {
    private Context context;
    /**
     * Supplies the parent and child device ids for requests, the demo-account flag, and the flag
     * that limits the swipe hint to a single showing.
     */
    private DataManager session;
    private List<ProfileRecord> reminders;
    /**
     * Used for toasts, date formatting and request error handling.
     */
    private AppUtils helper;

    public ReminderHistoryAdapter(Context mContext) {
        context = mContext;
        session = new DataManager(context);
        helper = new AppUtils(context);
    }

    /**
     * The list is stored as given, not copied, so rows removed after a delete also disappear from
     * the caller's list.
     */
    public void setReminders(List<ProfileRecord> items) {
        reminders = items;
    }

    @Override
    public ReminderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored here; every row uses the same layout.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_history_list_item, parent, false);
        ReminderHistoryViewHolder rcv = new ReminderHistoryViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderHistoryViewHolder holder, int position) {
        ProfileRecord rootObject = reminders.get(position);
        String rType = rootObject.getOwnerId();
        String rTime = rootObject.getEmail();
        // The stored time is reformatted for display; formatTime describes which input it accepts.
        rTime = formatTime(rTime);
        holder.timeTv.setText(rTime);
        holder.descpTv.setText(rootObject.getName());

        holder.typeTv.setText(rType);
        // Keywords are tested in order, case-insensitively, and the first match wins: a type
        // "Birthday greeting" contains "greeting", which is tested earlier, so it gets the
        // greeting icon. A type that matches no keyword gets no icon from this chain.
        if (rType.toLowerCase().contains(("custom"))) {
            holder.iconView.setBackgroundResource(R.drawable.custom_icon);

        } else if (rType.toLowerCase().contains(("school"))) {
            holder.iconView.setBackgroundResource(R.drawable.homework_icon);
        } else if (rType.toLowerCase().contains(("get"))) {
            holder.iconView.setBackgroundResource(R.drawable.get_up_icon);
        } else if (rType.toLowerCase().contains(("exercise"))) {
            holder.iconView.setBackgroundResource(R.drawable.exercise_icon);
        } else if (rType.toLowerCase().contains(("lunch"))) {
            holder.iconView.setBackgroundResource(R.drawable.lunch_icon);
        } else if (rType.toLowerCase().contains(("call"))) {
            holder.iconView.setBackgroundResource(R.drawable.call_icon);
        } else if (rType.toLowerCase().contains(("dinner"))) {
            holder.iconView.setBackgroundResource(R.drawable.diner_icon);
        } else if (rType.toLowerCase().contains(("shopping"))) {
            holder.iconView.setBackgroundResource(R.drawable.shoping_icon);
        } else if (rType.toLowerCase().contains(("credit"))) {
            holder.iconView.setBackgroundResource(R.drawable.credit_card_icon);
        } else if (rType.toLowerCase().contains(("to-do"))) {
            holder.iconView.setBackgroundResource(R.drawable.todo_icon);
        } else if (rType.toLowerCase().contains(("take"))) {
            holder.iconView.setBackgroundResource(R.drawable.take_medicine_icon);
        } else if (rType.toLowerCase().contains(("healthy"))) {
            holder.iconView.setBackgroundResource(R.drawable.healthysleep_icon);
        } else if (rType.toLowerCase().contains(("christmas"))) {
            holder.iconView.setBackgroundResource(R.drawable.christmas_icon);
        } else if (rType.toLowerCase().contains(("greeting"))) {
            holder.iconView.setBackgroundResource(R.drawable.greeting_icon);
        } else if (rType.toLowerCase().contains(("birthday"))) {
            holder.iconView.setBackgroundResource(R.drawable.birthday_icon);
        } else if (rType.toLowerCase().contains(("drink"))) {
            holder.iconView.setBackgroundResource(R.drawable.drink_water_icon);
        }


        String repeat = rootObject.getPostalCode();
        // Only the exact string "1" counts as repeating; any other value, such as "0", falls to
        // the single-date branch. The value must not be null.
        if (repeat.equals("1")) {
            StringBuilder text = new StringBuilder();
            // Joins the days with ", " and then trims the trailing separator, so ["Mon", "Wed"]
            // gives "Mon, Wed". An empty list leaves the text empty and skips the trim.
            for (String str : rootObject.getTags()) {
                text.append(str).append(", ");
            }
            if (text.length() > 2) {
                text = new StringBuilder(text.replace(text.length() - 2, text.length(), ""));
            }

            ArrayList<String> repeatDays = rootObject.getTags();
            // Checks run from widest to narrowest. Seven entries read as every day, exactly Sat
            // and Sun as every weekend, and five entries without Sat or Sun as every weekday. The
            // every-day check looks only at the count. ["Mon","Tue","Wed","Thu","Fri"] gives every
            // weekday, while ["Mon","Sat"] falls through to the joined text.
            if (repeatDays.size() == 7) {
                holder.dateTv.setText(context.getString(R.string.every_day));
            } else if (repeatDays.contains("Sat") &&
                    repeatDays.contains("Sun") &&
                    repeatDays.size() == 2) {
                holder.dateTv.setText(context.getString(R.string.every_weekend));
            } else if (!(repeatDays.contains("Sat") || repeatDays.contains("Sun")) &&
                    repeatDays.size() == 5) {
                holder.dateTv.setText(context.getString(R.string.every_weekday));
            } else {
                holder.dateTv.setText(text.toString());
            }
        } else {
            // A non-repeating reminder shows its stored date after it passes through
            // helper.formatDateToMdy.
            String rDate = rootObject.getPhone();
            rDate = helper.formatDateToMdy(rDate);
            holder.dateTv.setText(rDate);
        }
        // The flag is saved before the animation starts, so the hint plays once on row 0 and not
        // again while DataManager keeps the flag set, even when row 0 is rebound.
        if (position == 0 && !session.isReminderSwipeShown()) {
            session.setReminderSwipeShown(true);
            playSwipeHint(holder);
        }
    }

    /**
     * The delays all count from now and are not chained. The row opens at 1 s, closes at 1.3 s,
     * opens again at 1.4 s and closes at 4 s: a quick flick, then a longer view of the delete
     * area.
     */
    private void playSwipeHint(ReminderHistoryViewHolder holder) {
        scheduleSwipe(holder.swipeLayout, true, 1000);
        scheduleSwipe(holder.swipeLayout, false, 1300);
        scheduleSwipe(holder.swipeLayout, true, 1400);
        scheduleSwipe(holder.swipeLayout, false, 4000);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type
        return position;
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * Holds the row's views and handles taps on the delete area and the edit button; the swipe
     * layout is also kept for the hint animation.
     */
    class ReminderHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView timeTv, dateTv, typeTv;
        ImageView editButton;

        SwipeLayout swipeLayout;
        RelativeLayout deleteLayout;
        private TextView descpTv;
        ImageView iconView;

        public ReminderHistoryViewHolder(View itemView) {
            super(itemView);
            typeTv = (TextView) itemView.findViewById(R.id.reminder_type_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            CardView linearLayout = (CardView) itemView.findViewById(R.id.main_card_reminder);

            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.delete_rl);

            timeTv = (TextView) itemView.findViewById(R.id.time_tv);

            iconView = itemView.findViewById(R.id.icon_iv);
            descpTv = (TextView) itemView.findViewById(R.id.descp_tv);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            editButton = (ImageView) itemView.findViewById(R.id.edit_btn);


            deleteLayout.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back when the holder has been removed or the adapter changed and
            // is not yet laid out; returning here avoids indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.delete_rl:
                    // Demo accounts get a toast instead of a request, so nothing is deleted on the
                    // server or locally.
                    if (session.isDemoAccount()) {
                        helper.showToast("Demo");
                    } else {
                        String reminderID = reminders.get(position).getStreet();
                        deleteReminder(reminderID, position, reminders.get(position).getKey(), reminders.get(position).getValue());
                    }

                    break;

                case R.id.edit_btn:
                    ProfileRecord rootObject = reminders.get(position);
                    String reminderID = rootObject.getStreet();
                    String type = rootObject.getOwnerId();
                    String rDate = rootObject.getPhone();
                    String rTime = rootObject.getEmail();
                    // The time is passed on in the same reformatted form that the row displays.
                    rTime = formatTime(rTime);
                    String rDesc = rootObject.getName();
                    String tone = rootObject.getCity();
                    String couchReminderID = rootObject.getKey();
                    String couchReminderREV = rootObject.getValue();

                    // The stored _id and _rev travel as couchID and couchREV, and the repeat flag
                    // and day list go along unchanged, so the edit screen receives every field
                    // this row holds.
                    Intent edit = new Intent(context, AddReminderActivity.class);
                    edit.putExtra("source", "edit");
                    edit.putExtra("reminder_ID", reminderID);
                    edit.putExtra("rType", type);
                    edit.putExtra("rDate", rDate);
                    edit.putExtra("rTime", rTime);
                    edit.putExtra("rDesc", rDesc);
                    edit.putExtra("tone", tone);
                    edit.putExtra("couchID", couchReminderID);
                    edit.putExtra("couchREV", couchReminderREV);
                    edit.putExtra("repeat", rootObject.getPostalCode());
                    edit.putExtra("repeat_days", rootObject.getTags());
                    context.startActivity(edit);
                    break;


            }
        }
    }

    /**
     * Sends the parent, child device, reminder id and stored _id/_rev. The row leaves the local
     * list, and the reminder the stored copy that the alarm is scheduled from, only after a reply
     * with status "200" and message "Success".
     */
    private void deleteReminder(final String reminder_id, int pos, String couch_id, String couch_rev) {
        // If any put fails, the error is only printed and the request is still sent with the
        // fields added so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("parent_id", session.getParentId());
            obj.put("child_device_id", session.getChildDeviceId());
            obj.put("reminder_id", reminder_id);
            obj.put("_id", couch_id);
            obj.put("_rev", couch_rev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://api.service.example/services/Parent_child_reminder/delete_reminder");
        request.addJSONObjectBody(obj);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                // A failed request goes to AppUtils for handling; the row stays in the list.
                helper.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws when either key is missing; the catch below then absorbs it
                    // and nothing is removed.
                    String resultStatus = response.getString("status");
                    String resultMessage = response.getString("message");
                    if (resultStatus.equals("200") && resultMessage.equals("Success")) {

                        // The row is found again by reminder id, since the list may have shifted;
                        // notifyDataSetChanged then rebinds every row.
                        for (int i = 0; i < reminders.size(); i++) {
                            if (reminder_id.equals(reminders.get(i).getStreet())) {
                                reminders.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        // Reads the stored reminder array, using an empty array "[]" when nothing
                        // has been saved yet.
                        JSONArray stored = new JSONArray(PrefsHelper.getString2(context, "reminder_values_json", "[]"));
                        // Walks backwards so that removing an entry does not shift the next one to
                        // be checked; every entry whose reminder_id matches is dropped, not only
                        // the first.
                        for (int i = stored.length() - 1; i >= 0; i--) {
                            if (reminder_id.equals(stored.getJSONObject(i).optString("reminder_id"))) stored.remove(i);
                        }
                        PrefsHelper.putString(context, "reminder_values_json", stored.toString());
                        // Rescheduling runs only after the pruned array has been written back.
                        ReminderScheduler.INSTANCE.sortAndSchedule(context, ReminderScheduler.INSTANCE.getReminderJson(context), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits on ":" and passes the first two parts, hour and minute, through Integer.parseInt and
     * AppUtils.padTwoDigits. For "9:30:00" only 9 and 30 are used, so seconds are dropped. A value
     * without ":" or with a non-numeric part throws.
     */
    private String formatTime(String time) {
        String[] times = time.split(":");
        time = AppUtils.padTwoDigits(Integer.parseInt(times[0])) + ":" +
                AppUtils.padTwoDigits(Integer.parseInt(times[1]));
        return time;
    }

    private void scheduleSwipe(SwipeLayout swipeLayout, boolean open, long delay) {
        // new Handler() binds to the calling thread's Looper, which is the main thread during
        // binding, so open and close run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (open) {
                    swipeLayout.open();
                } else {
                    swipeLayout.close();
                }
            }
        }, delay);
    }
}
