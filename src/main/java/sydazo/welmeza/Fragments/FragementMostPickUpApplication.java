package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.MostUsedAppsAdapter;
import sydazo.welmeza.model.TimeEntry;

/**
 * Second tab of LimitScreenFragment: today's apps of the child, the most often opened first, in
 * the rows of the most used apps tab beside it.
 */
public class FragementMostPickUpApplication extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_most_pickup_application, container, false);
        View noData = view.findViewById(R.id.times_opened_no_data);
        RecyclerView list = view.findViewById(R.id.times_opened_rv);
        MostUsedAppsAdapter adapter = new MostUsedAppsAdapter(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        DataManager session = new DataManager(getContext());
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
            params.put("usage_date", new AppUtils(getContext()).getCurrentDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post("https://backend.example/services/Parent_appusagetime/mostopened_apps")
                .addJSONObjectBody(params).setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<TimeEntry> apps = new ArrayList<>();
                        JSONArray rows = response.optJSONArray("device_info");
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            JSONObject row = rows.optJSONObject(i);
                            TimeEntry entry = new TimeEntry();
                            entry.setTimeLabel(row.optString("app_name"));
                            entry.setDateLabel(row.optString("app_icon"));
                            entry.setSubtitle(row.optString("package_name"));
                            entry.setTime(row.optString("app_usage"));
                            entry.setDate(row.optString("usage_date_time"));
                            entry.setTimeText(row.optString("times_opened"));
                            apps.add(entry);
                        }
                        adapter.setItems(apps);
                        noData.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ANError error) {
                        noData.setVisibility(View.VISIBLE);
                        new AppUtils(getContext()).handleApiError(error);
                    }
                });
        return view;
    }
}
