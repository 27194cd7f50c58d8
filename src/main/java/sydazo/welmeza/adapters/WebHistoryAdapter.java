package sydazo.welmeza.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.HashMap;

import sydazo.welmeza.WebActivity.BaseViewHolder;
import sydazo.welmeza.WebActivity.DailyUsageHolder;
import sydazo.welmeza.WebActivity.UrlHolder;
import sydazo.welmeza.model.ChildProfile;

/**
 * Web history with one date header per key and that day's visited URLs under it. A ChildProfile
 * holds the url in email, the time in name, the favicon in id and the block state in status. No
 * section has a footer.
 */
public class WebHistoryAdapter extends SectionedRecyclerViewAdapter<DailyUsageHolder, UrlHolder, BaseViewHolder> {

    private final Activity activity;
    private ArrayList<String> dates = new ArrayList<>();
    private HashMap<String, ArrayList<ChildProfile>> historyByDate = new HashMap<>();

    public WebHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps both by reference. The order of dates sets the order of sections, and a date with no
     * list in the map has no rows.
     */
    public void setData(ArrayList<String> dates, HashMap<String, ArrayList<ChildProfile>> historyByDate) {
        this.dates = dates;
        this.historyByDate = historyByDate;
    }

    @Override
    protected int getSectionCount() {
        return dates.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        ArrayList<ChildProfile> rows = historyByDate.get(dates.get(section));
        return rows != null ? rows.size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected DailyUsageHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.web_history_item_header, parent, false);
        return new DailyUsageHolder(view, activity);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UrlHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.web_history_list_item, parent, false);
        return new UrlHolder(view, activity);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DailyUsageHolder holder, int section) {
        holder.bindDate(dates.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(UrlHolder holder, int section, int position) {
        ChildProfile visit = historyByDate.get(dates.get(section)).get(position);
        holder.bind(visit.getStatus(), visit.getName(), visit.getEmail(), visit.getId());
    }
}
