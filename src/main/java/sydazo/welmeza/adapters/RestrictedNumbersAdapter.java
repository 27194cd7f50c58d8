/*
 * Lists blocked entries, showing each BlockedUrl's url in a row with a delete icon, and unblocks
 * an entry on the server when the icon is tapped. Entries arrive through setItems, which has to
 * run before the list is laid out, since items starts null and getItemCount reads its size. A tap
 * checks demo mode and network, then unblockUrl posts the request, and the entry leaves the list
 * only after the server confirms.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.List;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.BlockedUrl;
import com.androidnetworking.error.ANError;
import com.androidnetworking.AndroidNetworking;

public class RestrictedNumbersAdapter extends RecyclerView.Adapter<RestrictedNumbersAdapter.RestrictedNumberViewHolder> {
    private Context context;
    private List<BlockedUrl> items;
    /**
     * Built once in the constructor and shared by every row's listener and every request callback.
     */
    AppUtils utils;
    DataManager session;

    public RestrictedNumbersAdapter(Context context) {
        this.context = context;
        session = new DataManager(context);
        utils = new AppUtils(context);
    }

    public class RestrictedNumberViewHolder extends RecyclerView.ViewHolder {
        protected TextView numberText;
        protected ImageView deleteIcon;

        protected RestrictedNumberViewHolder(View view) {
            super(view);
            // restricted_numbers_list_item must declare number_tv and delete_iv, or binding fails
            // on a null view.
            numberText = (TextView) view.findViewById(R.id.number_tv);
            deleteIcon = (ImageView) view.findViewById(R.id.delete_iv);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException while setItems has not been called.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RestrictedNumberViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String number = items.get(position).getUrl();
        holder.numberText.setText(number);
        // The listener captures the bind-time position and reads items at that index when tapped.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demo accounts get a toast only; no network check and no request.
                if(session.isDemoMode()) {
                    utils.showToast(context.getString(R.string.demo));
                }else{
                    if (utils.isNetworkAvailable()) {
                        // The request is built from the entry at this position.
                        unblockUrl(items.get(position).getUrl(), items.get(position).getId(), items.get(position).getRev());
                        // The entry leaves the list only once the server confirms the unblock.
                    } else {
                        utils.showToast(context.getString(R.string.no_internet_toast));
                    }
                }
            }
        });
    }

    @Override
    public RestrictedNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.restricted_numbers_list_item,parent,false);
        RestrictedNumberViewHolder holder = new RestrictedNumberViewHolder(itemView);
        return holder;
    }

    public void setItems(List<BlockedUrl> items){
        // Only the reference is replaced; this method issues no notify call.
        this.items = items;
    }

    private void unblockUrl(final String url, String _id, String _rev){
        // keyword_category is fixed to "custom"; _id and _rev come from the tapped entry.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("parent_id",session.getParentId());
            jsonObject.put("child_device_id",session.getChildDeviceId());
            jsonObject.put("url",url);
            jsonObject.put("keyword_category", "custom");
            jsonObject.put("_id",_id);
            jsonObject.put("_rev",_rev);
        }catch (Exception e){
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://backend.example/services/Parent_child_internethistory/webcontrol_unblock_url");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Nothing changes locally on failure; AppUtils.handleApiError reports it.
                utils.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw response at verbose level under the tag "str".
                Log.v("str",response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Both must match exactly, unlike the case-insensitive check in
                    // CallsExceptionAdapter: a message of "success" or "Deleted Success" keeps the
                    // entry.
                    if (status.equals("200") && message.equals("Success")) {
                        // Removes only the first entry whose url equals the unblocked one, matched
                        // by value rather than by position; with no match the list is unchanged
                        // but still refreshed.
                        for (int i = 0; i < items.size(); i++) {
                            if (url.equals(items.get(i).getUrl())) {
                                items.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
