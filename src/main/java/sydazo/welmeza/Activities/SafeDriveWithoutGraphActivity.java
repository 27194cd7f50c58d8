/*
 * Shows and edits a speed limit for a child device through an arc slider, a value text and one
 * toggle button. onCreate hides the content, starts a POST that fetches the current limit, and
 * wires the back, graph and limit-button clicks plus the arc listener. When the fetch returns, the
 * content is shown again, and on success the limit is written into the text and the arc and the
 * button is switched to its remove label. Arc moves copy the progress into the value text and
 * colour the arc by whether it lies in 20–120. The button's own label decides between
 * setSpeedLimit and removeSpeedLimit, and each of them flips that label only on a 200/"Success"
 * reply, so the label is the state that picks the next action.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;
import com.triggertrap.seekarc.SeekArc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.SafeDriveLimit;

/**
 * Implements the arc listener so onProgressChanged receives slider moves; it is registered on the
 * arc at the end of onCreate.
 */
public final class SafeDriveWithoutGraphActivity extends AppCompatActivity implements SeekArc.OnSeekArcChangeListener {
    /**
     * Created in onCreate before any request. Every request method reads the parent and child
     * device ids from it, so none of them may run before onCreate.
     */
    private DataManager dataManager;
    private View thumbView;
    /**
     * Keyed by view id and filled lazily by findCachedView; only lookups that found a view are
     * stored here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Posts the parent and child ids, then fills the screen from the reply. Both callbacks make
     * the content layout visible again after onCreate hid it.
     */
    private final void fetchSafeDriveLimit() {
        final SafeDriveWithoutGraphActivity safeDriveWithoutGraphActivity = this;
        // Collects entries whose exceed_limit is not "0"; the list exists only inside this call.
        final List safeDriveLimitList = new ArrayList();
        final JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is printed and the request is still sent with whatever
        // fields were added.
        try {
            final DataManager dataManager = safeDriveWithoutGraphActivity.dataManager;
            jsonObject.put("parent_id", dataManager.getParentId());
            final DataManager dataManager2 = safeDriveWithoutGraphActivity.dataManager;
            jsonObject.put("child_device_id", dataManager2.getChildDeviceId());
            Log.e("fetchGraphData", "json response " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.example/services/Parent_child_safedrive/get_safedrive_limit");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                Log.e("fetchGraphData", " response " + jsonObject);
                ((RelativeLayout)safeDriveWithoutGraphActivity.findCachedView(R.id.contentLayout)).setVisibility(View.VISIBLE);
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                try {
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // optString gives "" for a missing key; that becomes "0" so the parseInt below
                    // yields 0 rather than throwing.
                    String allowedLimit = jsonObject.optString("allowed_limit");
                    if (allowedLimit.equals("")) {
                        allowedLimit = "0";
                    }

                    // Both status "200" and message "Success" are required; any other reply leaves
                    // the layout's default values showing.
                    if (status.equals("200")) {
                        if (message.equals("Success")) {
                            final JSONArray safeDriveData = jsonObject.getJSONArray("safedrive_limit");
                            final int length = safeDriveData.length();
                            if (length > 0) {
                                for (int index = 0; index < length; ++index) {
                                    final JSONObject eachDatafromArray = safeDriveData.getJSONObject(index);
                                    final SafeDriveLimit safeDriveLimit = new SafeDriveLimit();
                                    // Entries with exceed_limit "0" are dropped, e.g. "3" is kept
                                    // and "0" is skipped.
                                    if (!"0".equals(eachDatafromArray.getString("exceed_limit"))) {
                                        safeDriveLimit.setDate(eachDatafromArray.getString("date"));
                                        safeDriveLimit.setExceedLimit(eachDatafromArray.getString("exceed_limit"));
                                        safeDriveLimit.setId(eachDatafromArray.getString("_id"));
                                        safeDriveLimit.setRev(eachDatafromArray.getString("_rev"));
                                        safeDriveLimitList.add(safeDriveLimit);
                                    }

                                }
                            }
                            ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedValueText)).setText(allowedLimit);
                            ((Button)safeDriveWithoutGraphActivity.findCachedView(R.id.limitButton)).setText(safeDriveWithoutGraphActivity.getString(R.string.remove_limit_btn_txt));
                            ((SeekArc) safeDriveWithoutGraphActivity.findCachedView(R.id.seekArc)).setProgress(Integer.parseInt(allowedLimit));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A network error only swaps the spinner for the content; no limit is applied and no
            // message is shown.
            @Override
            public void onError(final ANError error) {
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                ((RelativeLayout)safeDriveWithoutGraphActivity.findCachedView(R.id.contentLayout)).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The static click helpers are called from lambdas in onCreate that capture the activity.
     */
    private static final void onBackClicked(final SafeDriveWithoutGraphActivity activity, final View view) {
        activity.finish();
    }

    /**
     * The graph screen is started on top, so this screen stays in the back stack.
     */
    private static final void onGraphClicked(final SafeDriveWithoutGraphActivity activity, final View view) {
        activity.startActivity(new Intent(activity, SafeDriveGraphActivity.class));
    }

    /**
     * Only a label equal to the set-limit string leads to setSpeedLimit. Any other text, including
     * the remove label or the layout's initial text, leads to removeSpeedLimit.
     */
    private static final void onLimitButtonClicked(final SafeDriveWithoutGraphActivity activity, final View view) {
        Log.e("fetchGraphData", "click on button " + ((Button)activity.findCachedView(R.id.limitButton)).getText());
        if (((Button)activity.findCachedView(R.id.limitButton)).getText().equals(activity.getString(R.string.set_limit_btn_txt))) {
            Log.e("fetchGraphData", "click on button setSpeedLimit");
            activity.setSpeedLimit();
        } else {
            Log.e("fetchGraphData", "click on button removeSpeedLimit");
            activity.removeSpeedLimit();
        }
    }

    /**
     * Chooses the getColor overload by API level: from 23 on it uses the theme-aware form with a
     * null theme.
     */
    private final void applySeekArcColor(int colorRes) {
        int color;
        SeekArc seekArc;
        if (Build.VERSION.SDK_INT >= 23) {
            seekArc = ((SeekArc)this.findCachedView(R.id.seekArc));
            color = getResources().getColor(colorRes, null);
        } else {
            seekArc = ((SeekArc)this.findCachedView(R.id.seekArc));
            color = getResources().getColor(colorRes);
        }
        seekArc.setProgressColor(color);
    }

    /**
     * Validates the value shown in the text and posts it. For example, 15 shows the "less than"
     * error and sends nothing, 130 shows the other error, and 60 restores the normal description
     * and sends the request.
     */
    private final void setSpeedLimit() {
        final SafeDriveWithoutGraphActivity safeDriveWithoutGraphActivity = this;
        // The text holds the arc progress written by onProgressChanged, or the fetched limit, so
        // it is normally all digits.
        final int userInput = Integer.parseInt(((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedValueText)).getText().toString());
        if (userInput < 20) {
            ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setText(safeDriveWithoutGraphActivity.getString(R.string.you_cannot_set_speed_limit_less_than_20));
            ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setTextColor(safeDriveWithoutGraphActivity.getResources().getColor(R.color.speed_progress_error_color));
            return;
        }

        if (userInput > 120) {
            ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setText(safeDriveWithoutGraphActivity.getString(R.string.you_cannot_set_speed_limit_more_than_20));
            ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setTextColor(safeDriveWithoutGraphActivity.getResources().getColor(R.color.speed_progress_error_color));
            return;
        }
        ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setText(safeDriveWithoutGraphActivity.getString(R.string.speed_limit_desc));
        ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setTextColor(safeDriveWithoutGraphActivity.getResources().getColor(R.color.status_bar_color));
        final JSONObject jsonObject = new JSONObject();
        try {
            final DataManager dataManager = safeDriveWithoutGraphActivity.dataManager;
            jsonObject.put("parent_id", dataManager.getParentId());
            final DataManager dataManager2 = safeDriveWithoutGraphActivity.dataManager;
            jsonObject.put("child_device_id", dataManager2.getChildDeviceId());
            // The limit is sent as the text's CharSequence, not as the parsed int.
            jsonObject.put("allowed_limit", ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedValueText)).getText());
            Log.e("fetchGraphData", "setSpeedLimit body " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        final ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.example/services/Parent_child_safedrive/set_speed_limit");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(final ANError error) {
                // Errors go to AppUtils. The button keeps its set label, so pressing it again
                // retries.
                new AppUtils(safeDriveWithoutGraphActivity.getApplicationContext()).handleApiError(error);
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
            }

            @Override
            public void onResponse(final JSONObject jsonObject) {
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                // optString avoids exceptions on missing keys. Only a successful reply switches
                // the button to remove mode.
                if ("200".equals(jsonObject.optString("status")) && "Success".equals(jsonObject.optString("message"))) {
                    ((Button)safeDriveWithoutGraphActivity.findCachedView(R.id.limitButton)).setText(safeDriveWithoutGraphActivity.getString(R.string.remove_limit_btn_txt));
                }
            }
        });
    }

    /**
     * Runs for every arc progress change and mirrors the value into the text. Examples: 19 gives
     * the error colour, 20 and 120 give purple, 121 gives the error colour again.
     */
    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        ((TextView)this.findCachedView(R.id.speedValueText)).setText(String.valueOf(progress));
        if (progress >= 20 && progress <= 120) {
            applySeekArcColor(R.color.purple);
        } else {
            applySeekArcColor(R.color.speed_progress_error_color);
        }
    }

    // Looks up a view by id, caching it once found.
    public View findCachedView(final int viewId) {
        // A cache miss falls through to findViewById.
        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            // A null result is not cached, so a later call with the same id searches again.
            if (view != null) {
                this.viewCache.put(viewId, view);
            }
        }
        return view;
    }

    /**
     * Restores the normal description, then posts the parent and child ids to the delete endpoint.
     * The spinner stays up until a callback hides it.
     */
    public final void removeSpeedLimit() {
        final SafeDriveWithoutGraphActivity safeDriveWithoutGraphActivity = this;
        ((TextView)this.findCachedView(R.id.speedLimitDescText)).setText(this.getString(R.string.speed_limit_desc));
        ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedLimitDescText)).setTextColor(safeDriveWithoutGraphActivity.getResources().getColor(R.color.status_bar_color));
        final JSONObject jsonObject = new JSONObject();
        try {
            final DataManager dataManager = this.dataManager;
            jsonObject.put("parent_id", dataManager.getParentId());
            final DataManager dataManager2 = this.dataManager;
            jsonObject.put("child_device_id", dataManager2.getChildDeviceId());
            Log.e("fetchGraphData", "removeSpeedLimit body " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        Log.e("fetchGraphData", "endpoit https://admin.example/Child_safedrive/delete_safe_drive_max_speed_limit");
        final ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.example/Child_safedrive/delete_safe_drive_max_speed_limit");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(final ANError error) {
                new AppUtils(safeDriveWithoutGraphActivity.getApplicationContext()).handleApiError(error);
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
            }

            @Override
            public void onResponse(final JSONObject jsonObject) {
                Log.e("fetchGraphData", "onResponse body " + jsonObject);
                ((SpinKitProgressBar)safeDriveWithoutGraphActivity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                // On success the value and the arc are reset to 20, the lowest limit setSpeedLimit
                // accepts, and the button returns to its set label so the next press sets a limit.
                if ("200".equals(jsonObject.optString("status")) && "Success".equals(jsonObject.optString("message"))) {
                    ((TextView)safeDriveWithoutGraphActivity.findCachedView(R.id.speedValueText)).setText("20");
                    ((SeekArc)safeDriveWithoutGraphActivity.findCachedView(R.id.seekArc)).setProgress(20);
                    ((Button)safeDriveWithoutGraphActivity.findCachedView(R.id.limitButton)).setText(safeDriveWithoutGraphActivity.getString(R.string.set_limit_btn_txt));
                }
            }
        });
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The content view must be set before any findCachedView call, and the DataManager before
        // fetchSafeDriveLimit reads the ids.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_safe_drive_without_graph);
        AppUtils.setWhiteStatusBar(this);
        final SafeDriveWithoutGraphActivity safeDriveWithoutGraphActivity = this;
        this.dataManager = new DataManager(safeDriveWithoutGraphActivity);
        // The request is asynchronous, so the content is hidden next and reappears only when a
        // reply or an error arrives.
        this.fetchSafeDriveLimit();
        ((RelativeLayout) this.findCachedView(R.id.contentLayout)).setVisibility(View.GONE);
        ((ImageView) this.findCachedView(R.id.backButton)).setOnClickListener(view -> onBackClicked(safeDriveWithoutGraphActivity, view));
        // The thumb layout is inflated with no parent and stored in thumbView; setThumbView can
        // replace it.
        final View thumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false);
        this.thumbView = thumbView;
        ((RelativeLayout) this.findCachedView(R.id.graphLayout)).setOnClickListener(view -> onGraphClicked(safeDriveWithoutGraphActivity, view));
        ((Button) this.findCachedView(R.id.limitButton)).setOnClickListener(view -> onLimitButtonClicked(safeDriveWithoutGraphActivity, view));
        // The ad is always requested; when shouldShowAds is false its view is only hidden
        // afterwards.
        final AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) this.findCachedView(R.id.adView)).loadAd(adRequest);
        final DataManager dataManager = this.dataManager;
        if (!dataManager.shouldShowAds()) {
            ((AdView) this.findCachedView(R.id.adView)).setVisibility(View.GONE);
        }
        ((SeekArc) this.findCachedView(R.id.seekArc)).setOnSeekArcChangeListener(this);
    }

    // Touch tracking on the arc is not used.
    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
    }

    /**
     * Replaces the thumb view inflated in onCreate.
     */
    public final void setThumbView(View thumbView) {
        this.thumbView = thumbView;
    }

    /**
     * Releasing the arc does nothing extra, because onProgressChanged has already handled every
     * value.
     */
    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
    }
}
