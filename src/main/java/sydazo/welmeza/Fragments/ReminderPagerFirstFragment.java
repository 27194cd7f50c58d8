/*
 * Fills a two-column grid with reminder categories. It pairs each name from the
 * `reminder_cat_first` string array with the drawable at the same index in `iconIds`, and hands
 * the list to a `CategoryAdapter`.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import sydazo.welmeza.adapters.CategoryAdapter;
import sydazo.welmeza.model.Preference;

public class ReminderPagerFirstFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CategoryAdapter reminderAdapter;

    ArrayList<Preference> reminderItems;

    /**
     * Matched to `categoryNames` by position. The string array must have no more than these six
     * entries, or the loop reads past the end of this array.
     */
    int[] iconIds = {R.drawable.custom_icon,R.drawable.homework_icon,R.drawable.get_up_icon,
            R.drawable.exercise_icon,R.drawable.lunch_icon,R.drawable.call_icon};

    @SuppressLint("ResourceType")
    String[] categoryNames;

    public static ReminderPagerFirstFragment newInstance(
            int position, String name
    ) {

        ReminderPagerFirstFragment frag = new ReminderPagerFirstFragment();

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_pager_first_fragment, container, false);
        ButterKnife.bind(this, view);



        reminderAdapter = new CategoryAdapter(getActivity());
        reminderItems = new ArrayList<>();
        categoryNames = getResources().getStringArray(R.array.reminder_cat_first);
        for (int i = 0; i < categoryNames.length ; i++) {
            Preference reminderTypes = new Preference();
            reminderTypes.setName(categoryNames[i]);
            // The icon's drawable resource id travels in the `Preference`'s count field. The
            // adapter reads it from there.
            reminderTypes.setCount(iconIds[i]);
            reminderItems.add(reminderTypes);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

       reminderAdapter.setCategories(reminderItems);
                recyclerView.setAdapter(reminderAdapter);

        return view;
    }
}
