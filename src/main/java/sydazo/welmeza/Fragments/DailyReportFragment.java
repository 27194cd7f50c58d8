package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.Date;

import sydazo.welmeza.Fragments.placeholder.ItemRepository;

/**
 * One page of the daily reports: the report list of one day. Pages are made by factory, which
 * puts the day into the arguments.
 */
public final class DailyReportFragment extends Fragment {

    private static final String ARG_DATE = "date";

    public static final Factory factory = new Factory();

    private Date date;

    public static final class Factory {

        public DailyReportFragment newInstance(Date date) {
            DailyReportFragment fragment = new DailyReportFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_DATE, date.getTime());
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page made without the factory has no date and stands for now.
        date = getArguments() != null ? new Date(getArguments().getLong(ARG_DATE)) : new Date();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_report, container, false);
        RecyclerView list = view.findViewById(R.id.daily_report_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new DailyActivityAdapter(ItemRepository.INSTANCE.getItems()));
        return view;
    }
}
