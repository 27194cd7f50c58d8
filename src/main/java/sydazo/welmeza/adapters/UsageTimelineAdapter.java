/*
 * Shows app usage grouped into date sections: each section header shows a date key and each item
 * one app's name and time of use. setData hands in the ordered date keys and a map from each key
 * to its items; both are kept by reference and the adapter does not refresh itself afterwards.
 * Items are bound with flags marking the first and last entry of their section.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmeza.parentalvaluesparent.R;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import sydazo.welmeza.model.ListItem;
import sydazo.welmeza.d0.AppUsageViewHolder;
import sydazo.welmeza.d0.BaseViewHolder;
import sydazo.welmeza.d0.DateHeaderViewHolder;

public class UsageTimelineAdapter extends SectionedRecyclerViewAdapter<DateHeaderViewHolder,
        AppUsageViewHolder, BaseViewHolder> {

    private Context context;
    /**
     * Null until setData runs; before that dateKeys is empty, so there are no sections and the map
     * is never read.
     */
    HashMap<String, ArrayList<ListItem>> usageByDate;

    /**
     * Scratch state overwritten on every item bind; it carries nothing between binds.
     */
    private boolean isFirstItem = false;
    private boolean isLastItem = false;
    ArrayList<ListItem> currentItems = new ArrayList<>();
    ArrayList<String> dateKeys = new ArrayList<>();

    public UsageTimelineAdapter(Context context) {
        this.context = context;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }


    @Override
    public void onBindItemViewHolder(AppUsageViewHolder holder, int groupPosition, int childPosition) {

        String dateKey = dateKeys.get(groupPosition);
        // Every key in dateKeys needs an entry in the map, or the get on the resulting null list
        // throws.
        currentItems = usageByDate.get(dateKey);


        String currentPackageName = currentItems.get(childPosition).getAppName();
        String currentAppIcon = (currentItems.get(childPosition)).getTitle();

        // keep only the text after the last '.', at most its first two words
        String s = currentPackageName;
        // For "com.example.Photo Editor Pro" this keeps "Photo Editor Pro" and the next line
        // shortens it to "Photo Editor"; with no '.', lastIndexOf gives -1 and the whole string is
        // used.
        String[] words = s.substring(s.lastIndexOf('.') + 1).split("\\s+");

        String appName = (words.length > 1 ? (words[0] + " " + words[1]) : words[0]);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = null;
        try {
            // Parsing and re-formatting normalizes the time, so "9:05" shows as "09:05"; if
            // parsing fails the time stays null and is passed to bind as null.
            Date d1 = sdf.parse(currentItems.get(childPosition).getSubtitle());
            currentTime = sdf.format(d1);
            System.out.println(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Flags mark the first and last child of the section; a section with one item sets both.
        if (childPosition == 0)
            isFirstItem = true;
        else
            isFirstItem = false;

        if (currentItems.size() - 1 == childPosition)
            isLastItem = true;
        else
            isLastItem = false;

        holder.bind(appName, currentTime, currentAppIcon, isFirstItem, isLastItem, childPosition, currentItems);
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DateHeaderViewHolder holder, int groupPosition) {
        String dateKey = dateKeys.get(groupPosition);
        holder.bindDate(dateKey);

    }

    @Override
    protected AppUsageViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.usage_timeline_listitem, parent, false);
        return new AppUsageViewHolder(view, context);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns no holder; hasFooterInSection answers false for every section.
        return null;
    }

    @Override
    protected DateHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.app_time_line_item_header, parent, false);
        return new DateHeaderViewHolder(view, context);
    }

    @Override
    protected boolean hasFooterInSection(int groupPosition) {
        return false;
    }

    public void setData(ArrayList<String> keys, HashMap<String, ArrayList<ListItem>> usageByDate) {
        this.dateKeys = keys;
        this.usageByDate = usageByDate;
    }

    /**
     * Sorts the section's list in place, newest first, on each call, and item binding relies on
     * that order. The comparison is by parsed time, so "9:05" and "09:05" both follow "10:00";
     * unparseable times go last.
     */
    @Override
    public int getItemCountForSection(int groupPosition) {
        ArrayList<ListItem> listItems = new ArrayList<>();
        String key = dateKeys.get(groupPosition);
        listItems = usageByDate.get(key);
        // newest entries first
        Collections.sort(listItems, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem item1, ListItem item2) {
                Date d1 = parseTime(item1.getSubtitle());
                Date d2 = parseTime(item2.getSubtitle());
                // Two valid, different times put the later first; one valid and one unparseable
                // put the valid one ahead.
                if (d1 != null && d2 != null && d1.compareTo(d2) != 0)
                    return d2.compareTo(d1);
                if ((d1 == null) != (d2 == null))
                    return d1 == null ? 1 : -1;
                // Equal times, or two unparseable ones, fall back to reverse string order, e.g.
                // "9:05" before "09:05".
                return item2.getSubtitle().compareTo(item1.getSubtitle());

            }
        });
        return listItems.size();
    }

    /**
     * Returns null for any text SimpleDateFormat cannot parse as hours and minutes, and the
     * comparator sorts such entries last.
     */
    private static Date parseTime(String time) {
        try {
            return new SimpleDateFormat("HH:mm").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public int getSectionCount() {
        return dateKeys.size();
    }
}
