package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welmeza.parentalvaluesparent.R;

/**
 * Second tab of LimitScreenFragment, how often each app was opened. The backend sends no such
 * counts, so the tab only says that there is nothing to show.
 */
public class FragementMostPickUpApplication extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_most_pickup_application, container, false);
    }
}
