/*
 * Lists Session entries, each row showing a title, a number and a delete icon, and deletes an
 * entry on the server when its icon is tapped. onBindViewHolder fills the row and hands taps to
 * deleteSafeDriveNumber. That method marks the item busy, posts the request and, only on a
 * confirmed success, removes the item from the list the adapter shares with its caller. The item's
 * enabled flag is the busy marker, so a row rebound during a request keeps its progress bar.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.Session;

/**
 * Adapter for the calls exception list; tapping an entry's icon deletes its safe drive number.
 */
public final class CallsExceptionAdapter
        extends RecyclerView.Adapter<CallsExceptionViewHolder> {
    //region vars
    private final ArrayList<Session> items;
    private final Context context;
    //endregion

    //region constructor
    public CallsExceptionAdapter(ArrayList<Session> items, Context context) {
        super();

        // Kept by reference, so removals made after a successful delete also change the caller's
        // list.
        this.items = items;
        this.context = context;
    }
    //endregion

    //region methods
    @Override
    public CallsExceptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.calls_exception_list_item, parent, false);
        return new CallsExceptionViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final CallsExceptionViewHolder holder,
                                 int position) {
        // Captured so the static deleteSafeDriveNumber can reach the list and notify the adapter.
        final CallsExceptionAdapter adapter = this;
        final Session item = items.get(position);

        holder.getTitle().setText(item.getTitle());
        holder.getSubtitle().setText(item.getNumber());

        // While a delete request is running the progress bar replaces the icon
        if (item.enabled) {
            holder.getIcon().setVisibility(View.GONE);
            holder.getProgress().setVisibility(View.VISIBLE);
        } else {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getProgress().setVisibility(View.GONE);

        }

        holder.getIcon().setOnClickListener(view -> {
            deleteSafeDriveNumber(
                    holder, item, adapter, position, view);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    //endregion

    private static void deleteSafeDriveNumber(
            CallsExceptionViewHolder holder,
            Session item,
            final CallsExceptionAdapter adapter,
            final int position,
            View view) {

        // Busy state is set before the demo check and the request, so any rebind while the call
        // runs shows the spinner.
        holder.getIcon().setVisibility(View.GONE);
        holder.getProgress().setVisibility(View.VISIBLE);
        holder.getProgress().animate();
        item.enabled = true;

        final DataManager session = new DataManager(adapter.context);
        final AppUtils utils = new AppUtils(adapter.context);

        // Demo mode sends nothing: the row goes back to idle and the entry stays.
        if (session.isDemoMode()) {
            item.enabled = false;
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getProgress().setVisibility(View.GONE);
            return;
        }

        // If a put throws, the trace is printed and the request still goes out with the fields set
        // so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("parent_id", session.getParentId());
            obj.put("child_device_id", session.getChildDeviceId());
            obj.put("number", item.getNumber());
            obj.put("_id", item.getId());
            obj.put("_rev", item.getRev());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://backend.example/services/Parent_child_safedrive/delete_safedrive_number";
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(url);

        request.addJSONObjectBody(obj);
        request.setPriority(Priority.MEDIUM);

        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                holder.getIcon().setVisibility(View.VISIBLE);
                holder.getProgress().setVisibility(View.GONE);
                item.enabled = false;

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Removal needs status "200" and a message containing "success" in any case:
                    // "Deleted Successfully" passes, while "200" with "Failed" leaves the entry
                    // with its icon back.
                    if (status.equals("200")) {
                        if (message.toLowerCase().contains("success")) {
                            // Removes by the item object, not the captured position, and the full
                            // refresh rebinds every row so each listener gets its new position.
                            adapter.getItems().remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A missing status or message key ends here; the row is already idle and the
                    // entry stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                item.enabled = false;
                holder.getIcon().setVisibility(View.VISIBLE);
                holder.getProgress().setVisibility(View.GONE);
                utils.handleApiError(anError);
            }
        });
    }

    public final ArrayList<Session> getItems() {
        return items;
    }
}
