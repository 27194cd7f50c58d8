/*
 * Lists the child's recorded trips. loadTrips posts the parent and child device ids and hands a
 * fresh list to HistoryLoadListener, which fills it and sets up the recycler. A network receiver,
 * registered in onResume and unregistered in onPause, swaps the list for an offline panel and
 * reloads when the connection returns. Views are fetched through findCachedView, which looks each
 * id up once and keeps the result.
 */
package sydazo.welmeza.Activities;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.Card;
import sydazo.welmeza.receiver.NetworkReceiver;

public final class ChildAllTripsActivity extends AppCompatActivity implements NetworkReceiver.ConnectionListener {
   /**
    * Maps view ids to views already found, so repeated lookups skip findViewById.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   public IntentFilter intentFilter;
   public NetworkReceiver receiver;

   /**
    * Each call builds a new list and dialog, so a reload after reconnecting starts from an empty
    * list.
    */
   private void loadTrips() {
     DataManager dataManager = new DataManager(this);
     ArrayList<Card> list = new ArrayList<>();
     ProgressDialog dialog = new ProgressDialog(this);
     JSONObject parameter = new JSONObject();

     try {
       parameter.put("parent_id", dataManager.getParentId());
       parameter.put("child_device_id", dataManager.getChildDeviceId());
     } catch (Exception exception) {
       exception.printStackTrace();
     }

     com.androidnetworking.common.ANRequest.PostRequestBuilder apiRequest = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_safedrive/get_all_trips");
     apiRequest.addJSONObjectBody(parameter);
     apiRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);
     // The listener receives the list and this activity, and on its reply fills the list and binds
     // the recycler.
     apiRequest.build().getAsJSONObject(new HistoryLoadListener(dialog, list, this));
   }

   private static void onBackClicked(ChildAllTripsActivity activity, View v) {
     activity.finish();
   }

   /**
    * Only views that were found are cached; a missing id returns null and is searched again on the
    * next call.
    */
   public View findCachedView(int viewId) {
     Map<Integer, View> cache = this.viewCache;
     View view = cache.get(viewId);
     if (view == null) {
       view = this.findViewById(viewId);
       if (view != null) {
         cache.put(viewId, view);
       } else {
         view = null;
       }
     }

     return view;
   }

   public final IntentFilter getIntentFilter() {
     return this.intentFilter;
   }

   public final NetworkReceiver getReceiver() {
     return this.receiver;
   }

   public final void setIntentFilter(IntentFilter intentFilter) {
     this.intentFilter = intentFilter;
   }

   public final void setReceiver(NetworkReceiver receiver) {
     this.receiver = receiver;
   }

   /**
    * Online shows the list and refetches; offline hides it behind the internet panel.
    */
   public void onConnectionChanged(boolean status) {
     if (status) {
       ((ConstraintLayout)this.findCachedView(R.id.internetLayout)).setVisibility(View.GONE);
       ((RecyclerView)this.findCachedView(R.id.rideHistoryRecyclerView)).setVisibility(View.VISIBLE);
       this.loadTrips();
     } else {
       ((ConstraintLayout)this.findCachedView(R.id.internetLayout)).setVisibility(View.VISIBLE);
       ((RecyclerView)this.findCachedView(R.id.rideHistoryRecyclerView)).setVisibility(View.GONE);
     }

   }

   public void onBackPressed() {
     super.onBackPressed();
     this.finish();
   }

   protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     this.setContentView(R.layout.activity_child_ride_history);
     TextView titleView = (TextView)this.findCachedView(R.id.titleText);
     String title = this.getString(R.string.ride_history);
     String upperTitle = title.toUpperCase();
     titleView.setText(upperTitle);
     // Loads at once; the receiver may trigger another load when it first reports the connection.
     this.loadTrips();
     ((LinearLayout)this.findCachedView(R.id.no_result_notfound_rl)).setVisibility(View.GONE);
     ((RelativeLayout)this.findCachedView(R.id.backLayout)).setOnClickListener(view -> onBackClicked(this, view));
     this.setIntentFilter(new IntentFilter());
     // This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION.
     this.getIntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
     this.setReceiver(new NetworkReceiver());
     AppUtils.setPurpleStatusBar(this);
   }

   protected void onPause() {
     super.onPause();
     // Pairs with the registration in onResume; unregistering a receiver that is not registered
     // throws.
     this.unregisterReceiver(this.getReceiver());
   }

   protected void onResume() {
     super.onResume();
     this.registerReceiver(this.getReceiver(), this.getIntentFilter());
   }
}
