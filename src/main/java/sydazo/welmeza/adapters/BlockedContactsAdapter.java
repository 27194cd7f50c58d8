/*
 * Lists scheduled call blocks for a child device. Each row shows a name, a number, a time and a
 * two-segment allow/block switch. Checking a segment records the row in selectedPosition and posts
 * a block or unblock request built from DataManager's parent and device IDs. A successful reply
 * sets the row's durationSeconds to "1" or "0" and calls UpdateListener.onUpdate. Binding reads
 * durationSeconds back to preselect a segment, so that string is the toggle state shared between
 * replies and redraws, while filter rebuilds the visible rows from DataManager.cachedContacts.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.creageek.segmentedbutton.SegmentedButton;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.callbacks.UpdateListener;
import sydazo.welmeza.model.ScheduledBlock;
import com.androidnetworking.error.ANError;
import com.androidnetworking.AndroidNetworking;

public class BlockedContactsAdapter extends RecyclerView.Adapter<BlockedContactsAdapter.ContactViewHolder> {

    /**
     * Notified after a successful block or unblock reply so the owner can refresh.
     */
    private final UpdateListener listener;
    /**
     * Supplies the parent and child device IDs placed in every request body.
     */
    DataManager session;
    AppUtils helper;

    /**
     * Private copy of the constructor's list; filter later replaces its contents with entries from
     * DataManager.cachedContacts.
     */
    private List<ScheduledBlock> contacts;


    /**
     * Read when each request is sent to pick the row whose stored state its reply updates.
     */
    private int selectedPosition;

    /**
     * Segment callback: the checked button's text is lowercased, so "Allow" in any case unblocks
     * and any other label blocks. For unblocking, the row's appName, startDate and endDate become
     * phone_number, _id and _rev. For blocking, appName and packageName become phone_number and
     * contacts_name. Returns Unit.INSTANCE because the Kotlin callback type needs a Unit result.
     */
    private Unit onToggleChanged(int position, com.creageek.segmentedbutton.SegmentedButton segmentedButton, RadioButton button) {
        // remember which row the pending request belongs to
        selectedPosition = position;
        String check = button.getText().toString().toLowerCase();
        if (check.equals("allow")) {
            unblockContact(contacts.get(position).getAppName(),
                contacts.get(position).getStartDate(),
                contacts.get(position).getEndDate());
        } else {
            blockContact(contacts.get(position).getAppName(),
                contacts.get(position).getPackageName());
        }

        return Unit.INSTANCE;
    }


    /**
     * Copies the given entries into a new list, so later changes to the caller's list do not
     * change the rows.
     */
    public BlockedContactsAdapter(Context context , UpdateListener listener , List<ScheduledBlock> contacts) {
        this.session = new DataManager(context);
        this.helper = new AppUtils(context);
        this.listener=listener;
        this.contacts = new ArrayList<>();
        this.contacts.addAll(contacts);
    }

    private void blockContact(String contact,String name) {
        // The target item is captured before sending, so the reply updates this entry even if
        // another toggle changes selectedPosition before it arrives.
        final ScheduledBlock selected = contacts.get(selectedPosition);

        JSONObject params = new JSONObject();
        // A failure while filling the body is only printed; the request is still sent with
        // whatever fields were added.
        try {
            params.put("parent_id",session.getParentId());
            params.put("child_device_id",session.getChildDeviceId());
            params.put("blocked_type","CALL");
            params.put("phone_number",contact);
            params.put("contacts_name",name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    ANRequest.PostRequestBuilder builder=AndroidNetworking.
        post("https://admin.service.example/services/Parent_child_calls/Child_Contact_blocked");
        builder.addJSONObjectBody(params);
        builder.setPriority(Priority.MEDIUM);
        builder.build()
            .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    String status = response.getString("status");
                    String message=response.getString("message");

                    // Success needs status exactly "200" and a message containing "success" in any
                    // case; anything else leaves the item unchanged. A missing key throws into the
                    // catch below, which also leaves it unchanged.
                    if (status.equals("200")&& message.toLowerCase().contains("success")){

                        // Marks the row blocked; onBindViewHolder maps "1" to the second segment.
                        selected.setDurationSeconds("1");

                        listener.onUpdate();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(ANError anError) {

               // Every transport or HTTP error goes to AppUtils.handleApiError.
               helper.handleApiError(anError);

            }
        });
    }

    private void unblockContact(String contact,String _id,String _rev) {
        final ScheduledBlock selected = contacts.get(selectedPosition);

        JSONObject params = new JSONObject();
        try {
            params.put("parent_id",session.getParentId());
            params.put("child_device_id",session.getChildDeviceId());
            params.put("blocked_type","CALL");
            params.put("phone_number",contact);
            params.put("_id" ,_id);
            params.put("_rev",_rev);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder builder=AndroidNetworking.
            post("https://admin.service.example/services/Parent_child_calls/Child_Contact_Unblocked");
        builder.addJSONObjectBody(params);
        builder.setPriority(Priority.MEDIUM);
        builder.build()
            .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    String status = response.getString("status");
                    String message=response.getString("message");

                    // Same success test as blockContact; on success the listener is called and the
                    // item is set to "0", which selects the first segment on the next bind.
                    if (status.equals("200")&& message.toLowerCase().contains("success")){

                        listener.onUpdate();

                        selected.setDurationSeconds("0");

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(ANError anError) {


                // The error body is parsed as JSON only to look for one message. If parsing fails,
                // the error is logged and passed to handleApiError.
                String error=anError.getErrorBody();
                try {
                    JSONObject jsonObject=new JSONObject(error);
                    String msg=jsonObject.optString("message");
                    // A "Number not delete" message is dropped without a report. Any other message
                    // is reported, including the empty string that optString returns for a missing
                    // key.
                    if (!msg.equals("Number not delete")) {

                        helper.handleApiError(anError);

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    helper.handleApiError(anError);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    // Filter Contact List
    public void filter(final String filter) {
        // Both sides are lowercased with the default locale, so the match ignores case; for
        // example "jo" matches a packageName of "John".
        String charText = filter.toLowerCase(Locale.getDefault());
        contacts.clear();
        if (charText.length() == 0) {
            // The list is rebuilt from DataManager.cachedContacts, not from the list given to the
            // constructor. An empty filter shows all of cachedContacts.
            contacts.addAll(DataManager.cachedContacts);
        } else {
            // An entry is kept when either its packageName or its appName contains the text.
            for (ScheduledBlock data : DataManager.cachedContacts) {
                if (data.getPackageName().toLowerCase(Locale.getDefault()).contains(charText) ||
                    data.getAppName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    contacts.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int i) {

        ScheduledBlock scheduledBlock =contacts.get(i);
        // packageName fills the name view and appName fills the number view.
        String name= scheduledBlock.getPackageName();
        String number= scheduledBlock.getAppName();

        String date=contacts.get(i).getTimeLeft();
        contactViewHolder.nameView.setText(name);
        contactViewHolder.numberView.setText(number);
        // AppUtils splits timeLeft into a month-day-year date and a time, which are shown joined
        // by a space.
        String mdy=helper.formatTimestampToMdy(date);
        String time=helper.extractTime(date);
        try {
            contactViewHolder.dateTimeView.setText(mdy+" "+time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // durationSeconds holds the toggle state: null counts as 0, "0" checks the first segment,
        // "1" the second, and any other number sets no initial segment.
        int toggle2 =0;
        if (scheduledBlock.getDurationSeconds()!=null){

            toggle2= Integer.valueOf( scheduledBlock.getDurationSeconds());

        }
        if (toggle2 == 0 || toggle2 == 1) {
            contactViewHolder.segmentedButton.setInitialCheckedIndex(toggle2);
            contactViewHolder.segmentedButton.invoke(
                (item) -> Unit.INSTANCE);
        }

        // The listener captures the bind-time position i, so a tap acts on the entry that was at
        // that position when the row was bound.
        contactViewHolder.segmentedButton.onSegmentChecked(
            (segmentedButton, radioButton) ->onToggleChanged(i,segmentedButton,radioButton));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =LayoutInflater.from(viewGroup.getContext()).
            inflate(R.layout.listviewcontacts,viewGroup,false);
        return new ContactViewHolder(v);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView numberView;
        private TextView dateTimeView;
        SegmentedButton segmentedButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.name);
            numberView =  itemView.findViewById(R.id.number);
            dateTimeView =  itemView.findViewById(R.id.datetime);

            LinearLayout mainLayout =  itemView.findViewById(R.id.main_item_ll);
            segmentedButton= itemView.findViewById(R.id.segmented);
        }
    }
}
