/*
 * Builds a fixed sectioned list for a daily activity screen: five sections of five rows each, a
 * header per section and no footers. getSectionItemViewType maps each section and row to an
 * ActivityFilter ordinal, and onCreateItemViewHolder turns that ordinal into the matching layout
 * and holder. Each holder sets up its map or nested recycler and adapter in its constructor. The
 * bind methods are empty, so a row shows only what its holder set up when it was created. The
 * items passed to the constructor are stored, but the counts and bind methods shown do not read
 * them.
 */
package sydazo.welmeza.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Fragments.placeholder.ItemRepository;
import sydazo.welmeza.adapters.DailyActivityMessagesAdapter;
import sydazo.welmeza.adapters.DailyActivityWebFilterAdapter;
import sydazo.welmeza.adapters.DailyAppsAdapter;
import sydazo.welmeza.adapters.DailyCallsAdapter;

/**
 * Headers, items and footers all use the plain RecyclerView.ViewHolder type, so the create methods
 * below can return any of the inner holder classes.
 */
public final class DailyActivityAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    private final List<ItemRepository.Item> items;

    public DailyActivityAdapter(List<ItemRepository.Item> values) {
        items = values;
    }

    @Override
    protected int getSectionCount() {
        // The counts are fixed: five sections of five rows give 25 item rows whatever list was
        // passed in.
        return 5;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return 5;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section gets a footer row.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View types are ActivityFilter ordinals, the same values getSectionItemViewType() returns. Reordering the enum
        // keeps both sides in step because both go through ordinal().
        if (viewType == ActivityFilter.Map.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_map_list_item, parent, false);
            return new MapViewHolder(view);
        } else if (viewType == ActivityFilter.Apps.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_apps_item, parent, false);
            return new AppsViewHolder(view);
        } else if (viewType == ActivityFilter.Calls.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_calls_item, parent, false);
            return new CallsViewHolder(view);
        } else if (viewType == ActivityFilter.Messages.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_messages_item, parent, false);
            return new MessagesViewHolder(view);
        } else if (viewType == ActivityFilter.WebFilter.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_webfilter_item, parent, false);
            return new WebFilterViewHolder(view);
        }
        // Any other type, including Default, gets the generic list item, wrapped in the same
        // holder class that the headers use.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_activity_list_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Every section uses the same header layout, and nothing is bound into it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_usage_history_item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int row) {

    }

    // Picks the row layout for each position; any other position uses the default item.
    @Override
    protected int getSectionItemViewType(int section, int row) {
        // Only section 0 rows 1 to 4 and section 1 row 0 get special layouts; for example, section
        // 0 row 0, section 1 row 3 and every row of sections 2 to 4 all use Default.
        if (section == 0) {
            if (row == 1) {
                return ActivityFilter.Map.ordinal();
            } else if (row == 2) {
                return ActivityFilter.Apps.ordinal();
            } else if (row == 3) {
                return ActivityFilter.Calls.ordinal();
            } else if (row == 4) {
                return ActivityFilter.Messages.ordinal();
            }
        } else if (section == 1) {
            if (row == 0) {
                return ActivityFilter.WebFilter.ordinal();
            }
        }
        return ActivityFilter.Default.ordinal();
    }

    /**
     * Holds no view references; it serves both the section headers and the default rows.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public final class MapViewHolder extends RecyclerView.ViewHolder {

        private MapView mapView;

        public MapViewHolder(View view) {
            super(view);
            mapView = view.findViewById(R.id.map);
            // A MapView needs its lifecycle calls forwarded by hand; this one is created with no
            // saved state and resumed once the map is ready.
            mapView.onCreate(null);
            mapView.getMapAsync(googleMap -> {
                mapView.onResume();
            });
        }
    }

    public final class AppsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView appsRecyclerView;

        public AppsViewHolder(View view) {
            super(view);
            appsRecyclerView = view.findViewById(R.id.apps_recycler_view);
            // The nested adapter is created once per holder, not once per bind.
            appsRecyclerView.setAdapter(new DailyAppsAdapter());
        }
    }

    public final class CallsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView callsRecyclerView;

        public CallsViewHolder(View view) {
            super(view);
            callsRecyclerView = view.findViewById(R.id.calls_recycler_view);
            callsRecyclerView.setAdapter(new DailyCallsAdapter());
        }
    }

    public final class MessagesViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView messagesRecyclerView;

        public MessagesViewHolder(View view) {
            super(view);
            messagesRecyclerView = view.findViewById(R.id.messages_recycler_view);
            messagesRecyclerView.setAdapter(new DailyActivityMessagesAdapter());
        }
    }

    public final class WebFilterViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView webFilterRecyclerView;

        public WebFilterViewHolder(View view) {
            super(view);
            webFilterRecyclerView = view.findViewById(R.id.webfilter_recycler_view);
            webFilterRecyclerView.setAdapter(new DailyActivityWebFilterAdapter());
        }
    }
}
