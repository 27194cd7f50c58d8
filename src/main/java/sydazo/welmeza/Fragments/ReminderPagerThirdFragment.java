/*
 * Shows the reminder categories from the reminder_cat_third string array as a two-column grid,
 * each paired with an icon. onCreateView binds the RecyclerView through ButterKnife, builds one
 * Preference per category with its icon id, and hands the list to a CategoryAdapter.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import sydazo.welmeza.adapters.CategoryAdapter;
import sydazo.welmeza.model.Preference;

public class ReminderPagerThirdFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Icons pair with categories by index: entry i of the string array gets iconIds[i]. The array
     * may therefore hold at most four entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    int[] iconIds = {R.drawable.christmas_icon, R.drawable.greeting_icon, R.drawable.birthday_icon, R.drawable.drink_water_icon};
    @SuppressLint("ResourceType")
    String[] categories;
    CategoryAdapter adapter;
    ArrayList<Preference> items;

    public static ReminderPagerThirdFragment newInstance(int page, String title) {
        return new ReminderPagerThirdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reminder_pager_first_fragment, container, false);
        // Binding must happen before recyclerView is used below, because only ButterKnife fills
        // that field.
        ButterKnife.bind(this, rootView);

        adapter = new CategoryAdapter(getActivity());
        items = new ArrayList<>();


        categories = getResources().getStringArray(R.array.reminder_cat_third);

        for (int i = 0; i < categories.length; i++) {
            Preference preference = new Preference();
            preference.setName(categories[i]);
            // setCount receives the icon's drawable resource id.
            preference.setCount(iconIds[i]);
            items.add(preference);
        }

        final GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        adapter.setCategories(items);
        recyclerView.setAdapter(adapter);
        return rootView;
    }


}
