/*
 * Lists apps for web filtering, each row with a name, an icon and a switch that is on for any
 * status other than "0". The list comes in through the constructor and is kept by reference, so
 * status changes written here land in the caller's AppInfo objects. Toggling a switch stores "1"
 * or "0" in the row's AppInfo, then posts that status with the parent and child device ids from
 * DataManager; demo users get a toast instead of the post.
 */
package sydazo.welmeza.adapters;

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
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.AppInfo;

public final class WebFilterAdapter extends RecyclerView
        .Adapter<WebFilterAdapter.WebFilterViewHolder> {


    private ArrayList<AppInfo> appsList;
    private Context context;


    public WebFilterAdapter(ArrayList<AppInfo> blockAppsList, Context context) {
        super();

        this.appsList = blockAppsList;
        this.context = context;
    }

    public static final class WebFilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView textView;
        private SwitchCompat switchView;

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final SwitchCompat getSwitchView() {
            return this.switchView;
        }

        public WebFilterViewHolder(View itemView) {
            super(itemView);

            // The casts throw ClassCastException when an id resolves to a view of a different
            // type.
            View iconView = itemView.findViewById(R.id.icon_web_filter);
            this.iconView = (ImageView) iconView;
            View textView = itemView.findViewById(R.id.text_web_filter);
            this.textView = (TextView) textView;
            View switchView = itemView.findViewById(R.id.appBlockingSwitch);
            this.switchView = (SwitchCompat) switchView;
        }
    }

    @Override
    public WebFilterAdapter.WebFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_filter_tab_adapter, parent, false);
        return new WebFilterAdapter.WebFilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WebFilterAdapter.WebFilterViewHolder holder, int position) {
        // New helpers on every bind; the listener below captures them, so each row keeps its own
        // pair.
        DataManager dataManager = new DataManager(context);
          AppUtils myUtils = new AppUtils(context);
        holder.getTextView().setText(appsList.get(position).getAppName());
        // The category string is the icon URL; one fixed URL is swapped for the bundled generic
        // icon, which is also the placeholder and error image in both branches.
        if (!Intrinsics.areEqual(appsList.get(position).getCategory(), "https://media.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) {
            RequestCreator picassoRequest = Picasso.with(context)
                    .load(appsList.get(position).getCategory());
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
            picassoRequest.error(R.drawable.aa_ic_app_icon);
            picassoRequest.into(holder.getIconView());
        } else {
            RequestCreator picassoRequest = Picasso.with(context)
                    .load(R.drawable.aa_ic_app_icon);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
            picassoRequest.error(R.drawable.aa_ic_app_icon);
            picassoRequest.into(holder.getIconView());
        }

        // Clearing the listener before setChecked stops a recycled holder's previous listener from
        // firing for this row and posting a status.
        holder.getSwitchView().setOnCheckedChangeListener(null);
        // Status "0" shows the switch off; "1" or any other value, null included since areEqual is
        // null-safe, shows it on.
        holder.getSwitchView().setChecked(!Intrinsics.areEqual(appsList.get(position).getIconUrl(), "0"));

        holder.getSwitchView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The captured position is the one at bind time, so the handler updates that index in
            // appsList.
            onAppSwitchChanged(position, dataManager, myUtils, holder, buttonView, isChecked);
        });
    }

    private void onAppSwitchChanged(final int position, final DataManager dataManager, final AppUtils myUtils, WebFilterViewHolder holder,
                                    final CompoundButton buttonView, final boolean isChecked
                                     )
    {
        String appStatus;
        AppInfo item = appsList.get(position);

        // The new status is stored before the demo check, so a demo user's toggle still changes
        // the AppInfo and the switch while nothing is posted.
        if (isChecked==true) {
            item.setIconUrl("1");
        } else {
            item.setIconUrl("0");

        }

        String appName = appsList.get(position).getAppName();
        // The value posted as package_name comes from getVersionCode.
        String package_name = appsList.get(position).getVersionCode();

            if (dataManager.isDemoUser()){
                myUtils.showToast(this.context.getString(R.string.demo));
            }else {
                // Switching on sends "1" and switching off sends "0", the same value just stored.
                appStatus = (!isChecked) ? "0" : "1";

                // The switch already holds isChecked, so this call neither changes it nor fires
                // the listener again.
                holder.getSwitchView().setChecked(isChecked);
                postAppStatus(appName, package_name, appStatus);
            }






    }

    // post apps status to server
    private void postAppStatus(String app_name, String package_name, String appStatus) {


        // Builds its own DataManager and AppUtils; the ids come from the DataManager at call time.
        DataManager dataManager = new DataManager(context);
        AppUtils myUtils = new AppUtils(context);
            JSONObject params = new JSONObject();
            // A failing put is swallowed and the request is sent with the fields added so far.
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
            // Asynchronous; errors go to AppUtils.handleApiError and a successful response is
            // ignored, so the switch and stored status are not reverted on failure.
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

    @Override
    public int getItemCount() {
        return this.appsList.size();
    }
}
