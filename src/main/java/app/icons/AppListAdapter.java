/*
 * Binds AppInfo records into rows with a name, a Picasso-loaded icon and a switch that mirrors
 * each app's status. Tapping the switch area sends an "app" action with the flipped status.
 * Tapping the icon sends a "download_icon" action. Both go through the AppActionListener. The
 * adapter itself never writes a status, so the switch shows a new value only after the caller
 * updates the entry and the row is rebound.
 */
package app.icons;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

import sydazo.welmeza.model.AppInfo;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> implements View.OnClickListener {

    private final Context mContext;
    private final AppActionListener listener;
    private final ArrayList<AppInfo> chatList;

    public AppListAdapter(Context mContext, AppActionListener listener, ArrayList<AppInfo> chatList) {
        this.mContext = mContext;
        this.listener = listener;
        this.chatList = chatList;
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type per position, as in AllAppsAdapter, so a holder is only reused
        // for the same row.
        return position;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        ((TextView) holder.getView().findViewById(R.id.tv_list_app_name)).setText(chatList.get(position).getApp_name());

        RequestCreator request;
        // The same fixed URL as in AllAppsAdapter maps to the bundled default icon rather than a
        // network fetch.
        if (Objects.equals(chatList.get(position).getIcon(), "https://cdn.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) request = Picasso.with(mContext).load(R.drawable.aa_ic_app_icon);
        else request = Picasso.with(mContext).load(chatList.get(position).getIcon());

        // placeholder, error image, then load into the icon view
        request.placeholder(R.drawable.aa_ic_app_icon);
        request.error(R.drawable.aa_ic_app_icon);
        request.into((ImageView) holder.getView().findViewById(R.id.iv_list_app_icon));


        String status = chatList.get(position).getStatus();
        ((SwitchCompat) holder.getView().findViewById(R.id.switch_list_item)).setChecked(!Objects.equals(status, "0"));

        holder.getView().findViewById(R.id.cl_switch_list_item).setOnClickListener(view -> {
            Log.e("Tagq234", "Click ");
            // The requested status comes from the entry at tap time: "0" becomes "1", and anything
            // else becomes "0", which matches how the switch was drawn.
            String newStatus = Objects.equals(chatList.get(position).getStatus(), "0") ? "1" : "0";
            listener.onAdapterItemClicked("app", chatList.get(position).getApp_name(), chatList.get(position).getPackage_name(), newStatus, position, chatList.get(position).getAppCategory());
        });
        ((ImageView) holder.getView().findViewById(R.id.iv_list_app_icon)).setOnClickListener(view -> {
            // The status argument is a fixed "0" and the category is empty, so only the name,
            // package and position identify the app.
            listener.onAdapterItemClicked("download_icon", chatList.get(position).getApp_name(), chatList.get(position).getPackage_name(), "0", position, "");
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_apps, parent, false
            )
        );
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public AppViewHolder(View v) {
            super(v);
            view = v;
        }

        public final View getView() {
            return view;
        }
    }

}
