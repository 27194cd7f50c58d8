/*
 * Handles the reply to the trip-history request made by ChildAllTripsActivity. It cancels the
 * progress dialog, turns each entry of safedrive_history into a Card in the list it was given, and
 * when that list is not empty binds a RideHistoryAdapter to the recycler. An empty list, a
 * non-success reply or a network error shows the no-result panel instead.
 */
package sydazo.welmeza.Activities;

import android.view.View;
import android.app.ProgressDialog;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.adapters.RideHistoryAdapter;
import sydazo.welmeza.model.Card;

public final class HistoryLoadListener implements JSONObjectRequestListener {
    final ProgressDialog progressDialog;
    /**
     * The list created by loadTrips for this one request; entries are only appended to it.
     */
    final ArrayList<Card> trips;
    final ChildAllTripsActivity activity;

    HistoryLoadListener(ProgressDialog progressDialog, ArrayList<Card> trips, ChildAllTripsActivity activity) {
        this.progressDialog = progressDialog;
        this.trips = trips;
        this.activity = activity;
    }

    @Override
    public void onError(ANError error) {
        ((LinearLayout) this.activity.findCachedView(R.id.no_result_notfound_rl)).setVisibility(View.VISIBLE);
        this.progressDialog.cancel();
    }

    @Override
    public void onResponse(JSONObject response) {
        this.progressDialog.cancel();
        try {
            String status = response.getString("status");
            String message = response.getString("message");
            // Only an exact "200" status with "Success" adds trips; otherwise the list stays empty
            // and the no-result panel is shown.
            if (status.equals("200") && message.equals("Success")) {
                JSONArray rideHistory = response.getJSONArray("safedrive_history");
                int i = 0;
                int length = rideHistory.length();
                // Walks every index once; with an empty array the condition fails at once and
                // nothing is added.
                while (i < length) {
                    int i2 = i + 1;
                    JSONObject obj = rideHistory.getJSONObject(i);
                    Card rideHistoryItem = new Card();
                    // The id, date and times are kept as text in Card fields named for other
                    // purposes.
                    rideHistoryItem.setImageUrl(obj.getString("_id"));
                    rideHistoryItem.setValue(obj.getString("date"));
                    rideHistoryItem.setTitle(obj.getString("start_time"));
                    rideHistoryItem.setSubtitle(obj.getString("end_time"));
                    this.trips.add(rideHistoryItem);
                    if (i2 >= length) {
                        break;
                    }
                    i = i2;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Three parsed trips, for example, hide the panel and bind an adapter over those three.
        if (this.trips.size() > 0) {
            ((LinearLayout) this.activity.findCachedView(R.id.no_result_notfound_rl)).setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity.getApplicationContext());
            ((RecyclerView) this.activity.findCachedView(R.id.rideHistoryRecyclerView)).setLayoutManager(layoutManager);
            ((RecyclerView) this.activity.findCachedView(R.id.rideHistoryRecyclerView)).setAdapter(new RideHistoryAdapter(this.trips, this.activity));
            return;
        }
        ((LinearLayout) this.activity.findCachedView(R.id.no_result_notfound_rl)).setVisibility(View.VISIBLE);
    }
}
