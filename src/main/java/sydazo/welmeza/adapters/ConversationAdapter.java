/*
 * Groups chat messages under date headers in a sectioned list. setData supplies the ordered date
 * keys, one section each, and a map from a reformatted date to that day's UserProfile records.
 * Every lookup passes the key through formatDateToMdy first, so the map's keys must be in that
 * format. Each section shows a header with the raw key and one sent or received row per record.
 * The message body comes from getAvatarUrl and the time from getLocale, and no section has a
 * footer.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmeza.parentalvaluesparent.R;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import sydazo.welmeza.chat.BaseUsageHolder;
import sydazo.welmeza.chat.DateUsageHolder;
import sydazo.welmeza.chat.MessageHolder;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.model.UserProfile;

public class ConversationAdapter extends SectionedRecyclerViewAdapter<DateUsageHolder, MessageHolder, BaseUsageHolder> {
    private Context context;
    private AppUtils helper;
    /**
     * Raw date keys in display order; headers show these unchanged, and only lookups convert them.
     */
    private ArrayList<String> groupKeys = new ArrayList<>();
    /**
     * Null until setData runs, so setData must come before the list asks for counts or binds rows.
     */
    private HashMap<String, ArrayList<UserProfile>> childMap;

    public ConversationAdapter(Context context) {
        this.context = context;
        this.helper = new AppUtils(context);
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater.from(this.context));
    }

    /**
     * The view types come from getSectionItemViewType(): 1 inflates the sent layout and 2 the received one.
     */
    @Override
    protected MessageHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        int layout = 0;
        View view = null;
        switch (viewType) {
            case 1:
                layout = R.layout.list_item_message_sent;
                view = getInflater().inflate(layout, viewGroup, false);
                break;
            case 2:
                layout = R.layout.list_item_message_received;
                view = getInflater().inflate(layout, viewGroup, false);
                break;
        }
        // The holder also gets the context, along with the inflated row.
        return new MessageHolder(view, context);
    }

    @Override
    protected BaseUsageHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        //do nothing
        return null;
    }

    @Override
    protected DateUsageHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.singleconversation_item_header, parent, false);
        return new DateUsageHolder(view, context);
    }

    /**
     * Replaces both references without notifying, so the caller has to refresh the adapter
     * afterwards.
     */
    public void setData(ArrayList<String> groupKeys, HashMap<String, ArrayList<UserProfile>> childMap) {
        this.groupKeys = groupKeys;
        this.childMap = childMap;
    }

    /**
     * Returns the message count for one date and sorts that day's list in place by getLocale(),
     * compared as strings. getSectionItemViewType() and onBindItemViewHolder() index the same list, so their positions follow this sorted
     * order. A date missing from childMap has 0 messages.
     */
    @Override
    public int getItemCountForSection(int groupPosition) {
        ArrayList<UserProfile> actions = new ArrayList<>();
        final String dateKey = groupKeys.get(groupPosition);
        // Converts the raw key into the map's key format; a key whose converted form is absent
        // gives a null list below.
        String converteddate = this.helper.formatDateToMdy(dateKey);
        actions = this.childMap.get(converteddate);
        if (actions != null) {
            Collections.sort(actions, new Comparator<UserProfile>() {
                @Override
                public int compare(UserProfile actionLogItem, UserProfile actionLogItem2) {
                    return actionLogItem.getLocale().compareTo(actionLogItem2.getLocale());
                }
            });
            return actions.size();
        }
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int groupPosition) {
        return false;
    }

    @Override
    protected int getSectionItemViewType(int groupPosition, int childPosition) {
        ArrayList<UserProfile> actions = new ArrayList<>();
        final String dateKey = this.groupKeys.get(groupPosition);
        String converteddate = this.helper.formatDateToMdy(dateKey);
        actions = this.childMap.get(converteddate);
        // Any role other than exactly "received" falls back to the sent layout, and so does a day
        // with no list.
        String role = "send";
        if (actions != null) {
            if (actions.get(childPosition).getRole().equals("received")) {
                role = "received";
            }
        }
        // For example, role "received" gives type 2, while "sent" or an empty role gives type 1.
        int typeNum = (role.equals("send")) ? 1 : 2;
        return typeNum;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(DateUsageHolder holder, int groupPosition) {
        // The header binds the raw key, not the converted one used for lookups.
        holder.bindDate(this.groupKeys.get(groupPosition));
    }

    @Override
    public int getSectionCount() {
        // One section per group key, even when its day has no messages and so shows only a header.
        return groupKeys.size();
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseUsageHolder holder, int groupPosition) {
        //do nothing
    }

    @Override
    public void onBindItemViewHolder(MessageHolder holder, int groupPosition, int childPosition) {
        final String dateKey = this.groupKeys.get(groupPosition);
        String converteddate = this.helper.formatDateToMdy(dateKey);
        String smsBody = "";
        String time = null;

        // Reads the list already sorted by getItemCountForSection, so childPosition indexes the
        // same order used for the view type.
        ArrayList<UserProfile> actions = childMap.get(converteddate);

        if (actions == null) {
            // With no list for this day there is nothing to bind, and the recycled holder keeps
            // its old content.
            return;
        }

        // The message text is stored in the avatar URL field of the record.
        smsBody = actions.get(childPosition).getAvatarUrl();

        try {
            // getLocale holds the message timestamp; if extractHourMinute throws, time stays null
            // and bind receives null.
            time = this.helper.extractHourMinute(actions.get(childPosition).getLocale());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.bind(smsBody, time);
    }


}
