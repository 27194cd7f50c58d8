package sydazo.welmeza.Fragments;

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

/**
 * Second reminder page: shows the reminder_cat_second categories in a two-column grid, each with an
 * icon.
 */
public class ReminderPagerFirstFragment2 extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Parallel to reminder_cat_second: name i gets icon i.
     */
    int[] iconIds = {R.drawable.diner_icon, R.drawable.shoping_icon, R.drawable.credit_card_icon,
            R.drawable.todo_icon, R.drawable.take_medicine_icon, R.drawable.healthysleep_icon};

    public static ReminderPagerFirstFragment2 newInstance(int position, String name) {
        return new ReminderPagerFirstFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_pager_first_fragment, container, false);
        ButterKnife.bind(this, view);

        CategoryAdapter adapter = new CategoryAdapter(getActivity());
        ArrayList<Preference> items = new ArrayList<>();
        String[] categories = getResources().getStringArray(R.array.reminder_cat_second);
        for (int i = 0; i < categories.length; i++) {
            Preference preference = new Preference();
            preference.setName(categories[i]);
            preference.setCount(iconIds[i]);
            items.add(preference);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setCategories(items);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
