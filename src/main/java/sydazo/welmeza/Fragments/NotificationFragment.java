package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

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
        return view;
    }
}
