/*
 * Binds a list of AppInfo records into RecyclerView rows, each showing a name, an icon loaded
 * through Picasso and a selected or unselected background. The caller supplies the list and an
 * AppActionListener. The adapter reads the list on every bind and never changes it, so the caller
 * must notify the adapter after editing the list. A tap on a row goes back to the listener as a
 * "selected_app" action.
 */
package app.icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Objects;

import sydazo.welmeza.model.AppInfo;

public final class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.AllAppsViewHolder> implements View.OnClickListener {

    private final Context mContext;
    private final AppActionListener listener;
    private final ArrayList<AppInfo> apps;

    public AllAppsAdapter(Context mContext, AppActionListener listener, ArrayList<AppInfo> apps) {
        this.mContext = mContext;
        this.listener = listener;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // same row. onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public void onBindViewHolder(AllAppsViewHolder holder, int position) {
        ((TextView) holder.getView().findViewById(R.id.tv_app_name)).setText(apps.get(position).getApp_name());

        String iconUrl = apps.get(position).getIcon();

        RequestCreator request;
        // One fixed icon URL is never fetched, and that row gets the bundled default icon instead.
        // Any other value, null included, is passed to Picasso.
        if (Objects.equals(iconUrl, "https://cdn.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) request = Picasso.with(mContext).load(R.drawable.aa_ic_app_icon);
        else request = Picasso.with(mContext).load(iconUrl);

        // placeholder, error image, then load into the icon view
        request.placeholder(mContext.getDrawable(R.drawable.aa_ic_app_icon));
        request.error(R.drawable.aa_ic_app_icon);
        request.into((ImageView) holder.getView().findViewById(R.id.iv_app_icon));


        String isSelected = apps.get(position).getStatus();
        // Status "1" marks a selected app; any other value, null included, draws the unselected
        // background.
        if (Objects.equals(isSelected, "1")) holder.getView().findViewById(R.id.cl_app_main).setBackgroundResource(R.drawable.aa_blue_selected_apps_bg);
        else holder.getView().findViewById(R.id.cl_app_main).setBackgroundResource(R.drawable.aa_blue_unselected_apps_bg);

        holder.getView().findViewById(R.id.cl_app).setOnClickListener(view -> {
            // Only the action and the position are filled in, so the receiver must read the entry
            // at that position itself.
            listener.onAdapterItemClicked("selected_app", "", "", "", position, "");
        });
    }

    @Override
    public AllAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllAppsViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_all_apps, parent, false
            )
        );
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public final class AllAppsViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public AllAppsViewHolder(View v) {
            super(v);
            view = v;
        }

        public final View getView() {
            return view;
        }
    }

}
