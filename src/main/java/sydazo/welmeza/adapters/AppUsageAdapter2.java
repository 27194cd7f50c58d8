/*
 * Shows time entries in sections: one header per group name, then that group's rows, with no
 * footers. Until setData runs, groupNames is empty, so there are no sections and childrenByGroup
 * is never read while it is still null. Each header binds the group's total from
 * DataManager.totalTimeDayWiseHashMap. Each row parses its raw "H:M:S" time and shows it as a
 * share of a 24-hour day. The listener given to the constructor is passed to every item holder as
 * it is bound.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmeza.parentalvaluesparent.R;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.appusage.AppSelectListener;
import sydazo.welmeza.appusage.BaseAppHolder;
import sydazo.welmeza.appusage.UsageTimeHolder;
import sydazo.welmeza.appusage.AppItemHolder;
import sydazo.welmeza.model.TimeEntry;

public class AppUsageAdapter2 extends SectionedRecyclerViewAdapter<UsageTimeHolder, AppItemHolder, BaseAppHolder> {
    private Context context;
    /**
     * Maps each group name to its rows. A name in groupNames with no key here counts as zero rows.
     */
    private HashMap<String, ArrayList<TimeEntry>> childrenByGroup;
    /**
     * Working field that every bind overwrites. It holds the rows of the group bound most
     * recently, not of any fixed section.
     */
    private ArrayList<TimeEntry> currentChildren;
    private ArrayList<String> groupNames;
    private AppSelectListener listener;

    public AppUsageAdapter2(Context context, AppSelectListener listener) {
        super();
        this.groupNames = new ArrayList();
        this.currentChildren = new ArrayList<TimeEntry>();
        this.listener = listener;
        this.context = context;
    }

    private LayoutInflater inflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected UsageTimeHolder onCreateSectionHeaderViewHolder(ViewGroup parent, final int gPosition) {
        final View appUseageView = inflater().inflate(R.layout.app_usage_history_item_header, parent, false);
        return new UsageTimeHolder(appUseageView, context);
    }

    @Override
    protected BaseAppHolder onCreateSectionFooterViewHolder(ViewGroup parent, int appPos) {
        return null;
    }

    @Override
    protected AppItemHolder onCreateItemViewHolder(ViewGroup parent, int appPos) {
        final View appUseageView = inflater().inflate(R.layout.listviewappsuseage, parent, false);
        return new AppItemHolder(appUseageView, context);
    }

    @Override
    protected void onBindItemViewHolder(AppItemHolder holder, int gPosition, final int cPosition) {
        String groupName = groupNames.get(gPosition);
        // Rows are looked up by group name on each bind. A group with no list leaves the holder as
        // it was.
        currentChildren = childrenByGroup.get(groupName);
        if (currentChildren == null) {
            return;
        }
        String headerName = currentChildren.get(cPosition).getDateLabel();
        String appName = currentChildren.get(cPosition).getTimeLabel();
        String appUseTime = currentChildren.get(cPosition).getTimeRaw();
        // The raw time must have at least three colon-separated integer parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] relevantsSplit = appUseTime.split(":");
        String hour = relevantsSplit[0];
        String min = relevantsSplit[1];
        String sec = relevantsSplit[2];
        int aU = Integer.parseInt(hour);
        int aUMin = Integer.parseInt(min);
        int aUSec = Integer.parseInt(sec);

        String strTimeUsedPercentage;
        if (aU != 0 || aUMin != 0 || aUSec != 0) {
            // Share of the day used, cut to at most five characters.
            String result = "";
            // Example: "02:00:00" gives 7200 seconds. 7200 / 86400 * 100 is about 8.333334, which
            // is cut to "8.333" and shown as "8.333%". The cut truncates rather than rounds, and a
            // short result such as "12.5" is kept whole.
            int totalSeconds = aU * 60 * 60 + aUMin * 60 + aUSec;
            float percentage = (float) totalSeconds / 86400f * 100f;
            String resultStr = "" + percentage;
            result = resultStr.substring(0, resultStr.length() < 5 ? resultStr.length() : 5);
            strTimeUsedPercentage = result + "%";
        } else {
            // A zero time shows "0%", not the "0.0%" that the division would print.
            String result = "0";
            strTimeUsedPercentage = result + "%";
        }
        String packageName = currentChildren.get(cPosition).getSubtitle();
        // The listener is set before bind, so the holder has it by the time bind runs.
        holder.listener = listener;
        holder.bind(appName, strTimeUsedPercentage, headerName, appUseTime, packageName);
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseAppHolder holder, int parentPosition) {

    }

    @Override
    public int getItemCountForSection(int groupPosition) {
        String groupName = groupNames.get(groupPosition);
        ArrayList<TimeEntry> children = childrenByGroup.get(groupName);
        // A group with no entry in the map reports zero rows instead of throwing.
        return (children != null) ? children.size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int groupPosition) {
        return false;
    }

    @Override
    public int getSectionCount() {
        // Sections follow groupNames in its own order, one per name, duplicates included.
        return groupNames.size();
    }

    /**
     * Stores both references without notifying the view. A caller refreshes the list afterwards
     * for the new data to show. Every name in headerData is looked up as a key of timeEntryData.
     */
    public void setData(ArrayList<String> headerData, HashMap<String, ArrayList<TimeEntry>> timeEntryData) {
        groupNames = headerData;
        childrenByGroup = timeEntryData;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final UsageTimeHolder holder, final int position) {
        String groupName = groupNames.get(position);
        currentChildren = childrenByGroup.get(groupName);
        // A group absent from DataManager.totalTimeDayWiseHashMap, or mapped to null, shows a total of 0.
        Integer totalTime = 0;
        // A group with no entry in the day totals shows 0. The null check after this covers a key
        // that maps to null.
        if (DataManager.totalTimeDayWiseHashMap.get(groupName) != null) {
            totalTime = DataManager.totalTimeDayWiseHashMap.get(groupName);
        }
        if (totalTime == null) {
            totalTime = 0;
        }
        // The header gets the group name and the total for that group, which is 0 when no total is
        // known.
        holder.bind(groupNames.get(position), totalTime);
    }
}
