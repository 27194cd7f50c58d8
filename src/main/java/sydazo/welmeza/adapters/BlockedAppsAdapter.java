/*
 * Shows a list of apps, each row with a name, an icon loaded from a URL and a switch whose state
 * follows the app's status string, where "0" means checked. setApps must supply the list before
 * the adapter is attached, because the item count and every bind read it. Each bind clears the old
 * switch listener, sets the switch from the status, loads the icon, then installs a listener. That
 * listener flips the status in the shared AppInfo, sets the switch to match and posts the new
 * status with the parent and child device ids from DataManager.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.AppInfo;

public class BlockedAppsAdapter
        extends RecyclerView.Adapter<BlockedAppsAdapter.BlockedAppViewHolder> {


    /**
     * The context serves Picasso loads, and the DataManager and AppUtils built from it back
     * postAppStatus.
     */
    Context context;
    DataManager dataManager;
    AppUtils myUtils;

    /**
     * Scratch values written on every bind, so they hold the row bound last.
     */
    private String appName,appIcon;


    public BlockedAppsAdapter(Context context){
        this.context=context;
        dataManager = new DataManager(context);
          myUtils = new AppUtils(context);
    }


    /**
     * Null until setApps runs; the list is kept by reference, so status changes made through
     * setIconUrl show in the caller's list too.
     */
    List<AppInfo> apps;

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    class BlockedAppViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        private TextView appNameView;
        private ImageView appIconView;
        private SwitchCompat appSwitch;

        public BlockedAppViewHolder(View view){
            super(view);
            appNameView = view.findViewById(R.id.appname);
            appIconView= view.findViewById(R.id.appicon);

            appSwitch  =view.findViewById(R.id.app_switch);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
        }

        /**
         * Status "0" checks the switch; any other value, such as "1", leaves it unchecked.
         */
        public void bindSwitch(int position) {

            if (apps.get(position).getIconUrl().equals("0")){
                appSwitch.setChecked(true);

            }else {
                appSwitch.setChecked(false);
            }


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 0 and every other position type 1; onCreateViewHolder ignores
        // the type and inflates one layout for all rows.
        if (isHeaderPosition(position)) {
            return 0;
        }

        return 1;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }




    @Override
    public void onBindViewHolder(BlockedAppViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Detaching the listener first keeps bindSwitch's setChecked on a recycled holder from
        // firing the listener left by an earlier row and posting its status.
        holder.appSwitch.setOnCheckedChangeListener(null);
        holder.bindSwitch(position);
        appName = apps.get(position).getAppName();
        appIcon = apps.get(position).getCategory();
        appIcon =apps.get(position).getCategory();

        apps.get(position).getIconUrl();

        holder.appNameView.setText(appName);

        // An empty category skips the Picasso load and clears the image view.
        if(!appIcon.equals("")){
            Picasso.with(context)
                    .load(appIcon)
                    .into(holder.appIconView);
        } else {
            Picasso.with(context).cancelRequest(holder.appIconView);
            holder.appIconView.setImageDrawable(null);
        }



        // The listener keeps the position from bind time and acts on that index.
        holder.appSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String appStatus = apps.get(position).getIconUrl();
                String appName ;
                String package_name ;
                // Status "0" (checked) becomes "1" with the switch unchecked, and any other status
                // becomes "0" with it checked; e.g. a row at "1" that the user switches on is
                // stored and posted as "0".
                if (appStatus.equals("0")){
                    holder.appSwitch.setChecked(false);
                    apps.get(position).setIconUrl("1");
                    appName = apps.get(position).getAppName();
                    package_name = apps.get(position).getVersionCode();
                    appStatus = "1";

                }else {
                     appName = apps.get(position).getAppName();
                     package_name = apps.get(position).getVersionCode();
                    holder.appSwitch.setChecked(true);
                    apps.get(position).setIconUrl("0");
                    appStatus = "0";
                }

                    // Posts the status just stored, with AppInfo's version code sent as
                    // package_name.
                    postAppStatus(appName,package_name,appStatus);
            }

        });




    }

    @Override
    public BlockedAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listviewblockedapps, parent, false);



        return new BlockedAppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    // post apps status to server
    private void postAppStatus(String app_name,String package_name,String appStatus) {

        // A failing put is swallowed, so the request still goes out with whatever fields were
        // added before it.
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", dataManager.getParentId());
            params.put("child_device_id", dataManager.getChildDeviceId());
            params.put("app_name", app_name);
            params.put("package_name", package_name);
            params.put("app_status", appStatus);

        } catch (Exception ex) {
            // ignored
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://api.service.example/services/Parent_child_apps/parament_blocked_unblocked_apps");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        // The call is asynchronous; errors go to AppUtils.handleApiError and a successful response
        // is ignored, so the local status stays changed either way.
        request.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        myUtils.handleApiError(error);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                });
    }




}
