package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.NotificationAdapter;
import sydazo.welmeza.model.AppSummary;

/**
 * The notification list of the drawer's notification item, shown by NotificationAdapter.
 */
public class NotificationFragment extends Fragment implements NotificationAdapter.NotificationCallback {

    private final List<AppSummary> notifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.notification_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        NotificationAdapter adapter = new NotificationAdapter(getActivity(), this);
        adapter.setItems(notifications);
        recyclerView.setAdapter(adapter);
        loadNotifications(adapter);
        return view;
    }

    /** The parent's notifications from the server, as NotificationSettings loads its toggles. */
    private void loadNotifications(NotificationAdapter adapter) {
        JSONObject body = new JSONObject();
        try {
            body.put("parent_id", new DataManager(getActivity()).getParentId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidNetworking.post("https://admin.family-guard.example/services/Parent_notification_toggles/notifications_list")
                .addJSONObjectBody(body).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray list = response.optJSONArray("notification_list");
                notifications.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    AppSummary item = new AppSummary();
                    item.setPackageName(row.optString("notification_type"));
                    item.setAppName(row.optString("notification_description"));
                    item.setCategory(row.optString("notification_date_time"));
                    item.setIconUrl(row.optString("icon_url"));
                    notifications.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ANError error) {
                if (getActivity() != null) {
                    new AppUtils(getActivity()).handleApiError(error);
                }
            }
        });
    }
}
