/*
 * Lets a parent set per-weekday time limits on apps chosen for a child device and sends them to a
 * web service. The chosen apps come from the shared AppListStore list, filtered to status "1" by
 * refreshSelectedApps on create and on each resume. Tapping a day label opens a time picker that
 * writes that label. Flipping a day switch reads the label and, through performBlockUnblock, posts
 * one block or unblock request per selected app for that single day. The set-for-all button writes
 * one hour:minute to all seven labels and switches and sends one request per app carrying every
 * day, using selectAllDays to mute the switch listeners meanwhile.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.icons.AppListStore;
import app.info.AppData;
import app.room.utils.AppIconsRoomUtils;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.DayScheduleBindingBase;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils2;
import sydazo.welmeza.model.AppInfo;

public final class SetTimeLimitActivity extends AppCompatActivity implements View.OnClickListener {
   /**
    * Holds the view binding; it is assigned in onCreate before setupListeners, and the handlers
    * reach views through getBinding.
    */
   public DayScheduleBindingBase binding;
   /**
    * True while a set-for-all run is in progress. While it is set, the day-switch listeners return
    * at once, so switches ticked by code send no per-day request. It is cleared by the
    * demo-account branch, by the request callbacks, or when no app is selected.
    */
   private boolean selectAllDays;
   /**
    * Apps from the shared store whose status is "1", rebuilt by refreshSelectedApps; when it is
    * empty, the time and switch actions show a toast instead of sending anything.
    */
   private ArrayList<AppInfo> selectedApps = new ArrayList<>();
   public AppUtils utils;
   public DataManager dataManager;
   /**
    * Views found by findCachedView, keyed by view id.
    */
   public Map<Integer, View> viewCache;

   public SetTimeLimitActivity() {
      this.viewCache = new LinkedHashMap<>();
      new HashSet<>();
      new ArrayList<>();
      new ArrayList<>();
   }

   /**
    * Handles the set-for-all button. The hour and minute come from the holders that the
    * number-picker listeners update, and both start at "00".
    */
   private static final void applyTimeToAll(SetTimeLimitActivity activity, Ref.ObjectRef<String> setForAllHour, Ref.ObjectRef<String> setForAllMinute, View view) {
      // Set before the switches are ticked below, because each setChecked that changes a switch
      // calls its listener; with the flag up those listeners do nothing, so the apps get one
      // request each rather than one per switch per app.
      activity.selectAllDays = true;
      Log.e("blockApp", " Click on Button " + activity.selectedApps.size());
      if (activity.selectedApps.size() > 0) {
         Log.e("blockApp", " Slected List >0 ");
         // E.g. hour "08" and minute "30" give "08:30"; if the pickers were never moved this is
         // "00:00", which is still sent, because the switch-listener check for an unset time is
         // skipped here.
         String time = setForAllHour.element + ":" + setForAllMinute.element;
         activity.getBinding().time0.setText(time);
         activity.getBinding().time1.setText(time);
         activity.getBinding().time2.setText(time);
         activity.getBinding().time3.setText(time);
         activity.getBinding().time4.setText(time);
         activity.getBinding().time5.setText(time);
         activity.getBinding().time6.setText(time);
         activity.getBinding().mondaySwitch.setChecked(true);
         activity.getBinding().tuesdaySwitch.setChecked(true);
         activity.getBinding().wednesdaySwitch.setChecked(true);
         activity.getBinding().thursdaySwitch.setChecked(true);
         activity.getBinding().fridaySwitch.setChecked(true);
         activity.getBinding().saturdaySwitch.setChecked(true);
         activity.getBinding().sundaySwitch.setChecked(true);

         // Each request carries the same time in all seven day fields.
         for (AppInfo app : activity.selectedApps) {
            Log.e("blockApp", "selectedtList loop");
            String packageName = app.getPackage_name();
            activity.performBlockUnblock(true, packageName, time, time, time, time, time, time, time);
         }
      } else {
         Log.e("blockApp", " Please select any app ");
         // Only the Sunday switch is reset here.
         activity.getBinding().sundaySwitch.setChecked(false);
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
         // no request is sent, so nothing else would clear the flag
         activity.selectAllDays = false;
      }
   }

   /**
    * Back button: empties the shared app list so the next visit starts with no apps chosen, then
    * closes the screen.
    */
   private static final void onClearSelectionClick(SetTimeLimitActivity activity, View view) {
      AppListStore.instance.getApps().clear();
      activity.finish();
   }

   /**
    * Both the choose-app row and the add icon open the category picker; the new choice is read
    * back in onResume.
    */
   private static final void onOpenAppsClick(SetTimeLimitActivity activity, View view) {
      activity.openAppSelection();
   }

   private static final void onSelectIconClick(SetTimeLimitActivity activity, View view) {
      activity.openAppSelection();
   }

   /**
    * Each of the seven pick handlers opens the time picker for its own day label only when at
    * least one app is selected; time0 through time6 stand for Monday through Sunday.
    */
   private static final void pickFridayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time4;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickMondayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time0;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickSaturdayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time5;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickSundayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time6;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickThursdayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time3;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickTuesdayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time1;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   private static final void pickWednesdayTime(SetTimeLimitActivity activity, View view) {
      if (activity.selectedApps.size() > 0) {
         TextView timeText = activity.getBinding().time2;
         activity.showTimePickerDialog(timeText);
      } else {
         activity.getUtils().showToast(activity.getString(R.string.please_choose_app_to_block));
      }
   }

   /**
    * Routes one app's schedule to the block or unblock request. The day arguments run Sunday
    * first, unlike the Monday-first label order; per-day callers pass an empty string for the six
    * days they leave unchanged.
    */
   private final void performBlockUnblock(boolean block, String packageName, String sunday, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday) {
      // A demo account sends nothing. Because callers loop over the apps, this toast appears once
      // per selected app. The flag is dropped here because no callback will clear it.
      if (this.getDataManager().isDemoAccount()) {
         this.getUtils().showToast(this.getString(R.string.demo));
         this.selectAllDays = false;
      } else {
         Log.e("blockApp", " performBlockUnblock  " + block);
         if (block) {
            this.sendBlockRequest(packageName, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
         } else {
            this.sendUnblockRequest(packageName, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
         }
      }
   }

   /**
    * Rebuilds selectedApps from the given list and updates the header: one app shows its name and
    * icon, several show a count, and none shows the prompt to choose.
    */
   private final void refreshSelectedApps(ArrayList<AppInfo> apps) {
      this.selectedApps.clear();
      // keep only the apps marked as chosen
      Collection<AppInfo> chosenApps = new ArrayList<>();
      for (AppInfo app : apps) {
         if (Objects.equals(app.getStatus(), "1")) {
            chosenApps.add(app);
         }
      }
      this.selectedApps.addAll(chosenApps);
      TextView chooseAppText;
      String text;
      if (this.selectedApps.size() > 0) {
         for (AppInfo app : this.selectedApps) {
            Log.e("Tag123", "App Name" + app.getAppName());
         }

         // A single app returns early so its name is not overwritten by the count text below.
         if (this.selectedApps.size() == 1) {
            this.getBinding().appIcon.setVisibility(View.VISIBLE);
            this.getBinding().chooseAppText.setText(this.selectedApps.get(0).getAppName());
            // The icon is loaded unless the app's icon field equals this one fixed URL.
            if (!Objects.equals(this.selectedApps.get(0).getIcon(), "https://media.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) {
               Picasso picasso = Picasso.with(this);
               // The icon comes from the icons stored for the current child device, taking the
               // first entry whose package name matches; get(0) below needs at least one such
               // entry to exist.
               AppIconsRoomUtils roomUtils = AppIconsRoomUtils.Companion.getInstance(this);
               String childDeviceId = this.getDataManager().getChildDeviceID();
               app.info.AppInfo childApps = roomUtils.getAppIcons(childDeviceId);
               Objects.requireNonNull(childApps);
               Iterable<AppData> storedApps = childApps.getApps();
               Objects.requireNonNull(storedApps);
               ArrayList<AppData> matchingApps = new ArrayList<>();
               for (AppData appData : storedApps) {
                  if (Objects.equals(appData.getPackageName(), this.selectedApps.get(0).getPackage_name())) {
                     matchingApps.add(appData);
                  }
               }
               // The bundled app icon is shown while loading and if the load fails.
               RequestCreator request = picasso.load(matchingApps.get(0).getAppIcon());
               request.placeholder(R.drawable.aa_ic_app_icon);
               request.error(R.drawable.aa_ic_app_icon);
               request.into((ImageView) this.findCachedView(R.id.iconBlockApps));
            }
            return;
         }
         this.getBinding().appIcon.setVisibility(View.GONE);
         chooseAppText = this.getBinding().chooseAppText;
         // E.g. three selected apps give "3 " followed by the apps-selected string.
         text = this.selectedApps.size() + " " + this.getString(R.string.apps_selected);
      } else {
         this.getBinding().appIcon.setVisibility(View.GONE);
         chooseAppText = this.getBinding().chooseAppText;
         text = this.getString(R.string.tap_here_to_choose_apps);
      }
      chooseAppText.setText(text);
   }

   /**
    * Posts a timely block with status "1" for one package, with all seven day times passed through
    * normalizeTime.
    */
   private final void sendBlockRequest(String packageName, String sunday, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday) {
      JSONObject body = new JSONObject();
      try {
         body.put("parent_id", this.getDataManager().getParentId());
         body.put("child_device_id", this.getDataManager().getChildDeviceID());
         body.put("package_name", packageName);
         body.put("timely_status", "1");
         AppUtils2 timeUtils = AppUtils2.INSTANCE;
         body.put("monday", timeUtils.normalizeTime(monday));
         body.put("tuesday", timeUtils.normalizeTime(tuesday));
         body.put("wednesday", timeUtils.normalizeTime(wednesday));
         body.put("thursday", timeUtils.normalizeTime(thursday));
         body.put("friday", timeUtils.normalizeTime(friday));
         body.put("saturday", timeUtils.normalizeTime(saturday));
         body.put("sunday", timeUtils.normalizeTime(sunday));
         Log.e("blockApp", "body respose : " + body);
         Log.e("blockApp", "selectAllDays : " + this.selectAllDays);
         // During set-for-all the Tuesday switch is ticked again; the raised flag keeps its
         // listener from sending another request.
         if (this.selectAllDays) {
            this.getBinding().tuesdaySwitch.setChecked(true);
         }
      } catch (Exception e) {
      }

      // If building the body threw, the exception is dropped and the request still goes out with
      // the fields put so far.
      ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.family-control.example/services/Parent_child_apps/child_timely_blocked_app");
      request.addJSONObjectBody(body);
      request.setPriority(Priority.MEDIUM);
      // Both outcomes wait 1000 ms on the main looper before showing feedback and clearing
      // selectAllDays, so the switch listeners stay muted for that second.
      request.build().getAsJSONObject(new JSONObjectRequestListener() {
         private void showBlockError(SetTimeLimitActivity activity, ANError error) {
            activity.setSelectAllDays(false);
            activity.getUtils().handleApiError(error);
         }

         private void showBlockSuccess(SetTimeLimitActivity activity) {
            activity.getUtils().showToast(activity.getString(R.string.successfully_blocked));
            activity.setSelectAllDays(false);
         }

         @Override
         public void onError(ANError error) {
            Handler handler = new Handler(Looper.getMainLooper());
            SetTimeLimitActivity activity = SetTimeLimitActivity.this;
            handler.postDelayed(() -> showBlockError(activity, error), 1000L);
         }

         @Override
         public void onResponse(JSONObject response) {
            Handler handler = new Handler(Looper.getMainLooper());
            SetTimeLimitActivity activity = SetTimeLimitActivity.this;
            handler.postDelayed(() -> showBlockSuccess(activity), 1000L);
         }
      });
   }

   /**
    * Builds the same body as sendBlockRequest but with status "0" and posts it to the unblock
    * endpoint. Its callbacks clear the flag at once, and only an error shows feedback.
    */
   private final void sendUnblockRequest(String packageName, String sunday, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday) {
      JSONObject body = new JSONObject();
      try {
         body.put("parent_id", this.getDataManager().getParentId());
         body.put("child_device_id", this.getDataManager().getChildDeviceID());
         body.put("package_name", packageName);
         body.put("timely_status", "0");
         AppUtils2 timeUtils = AppUtils2.INSTANCE;
         body.put("monday", timeUtils.normalizeTime(monday));
         body.put("tuesday", timeUtils.normalizeTime(tuesday));
         body.put("wednesday", timeUtils.normalizeTime(wednesday));
         body.put("thursday", timeUtils.normalizeTime(thursday));
         body.put("friday", timeUtils.normalizeTime(friday));
         body.put("saturday", timeUtils.normalizeTime(saturday));
         body.put("sunday", timeUtils.normalizeTime(sunday));
         Log.e("blockApp", "body respose : " + body);
      } catch (Exception e) {
         Log.e("blockApp", "body Exception : " + e);
      }

      ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.family-control.example/services/Parent_child_apps/child_timely_unblocked_app");
      request.addJSONObjectBody(body);
      request.setPriority(Priority.MEDIUM);
      request.build().getAsJSONObject(new JSONObjectRequestListener() {
         @Override
         public void onError(ANError error) {
            SetTimeLimitActivity.this.setSelectAllDays(false);
            SetTimeLimitActivity.this.getUtils().handleApiError(error);
         }

         @Override
         public void onResponse(JSONObject response) {
            SetTimeLimitActivity.this.setSelectAllDays(false);
         }
      });
   }

   /**
    * Wires every control; it must run after the binding is set, because each registration reads
    * getBinding.
    */
   private final void setupListeners() {
      this.getBinding().chooseAppLayout.setOnClickListener(view -> onOpenAppsClick(this, view));
      this.getBinding().backButton.setOnClickListener(view -> onClearSelectionClick(this, view));
      this.getBinding().time0.setOnClickListener(view -> pickMondayTime(this, view));
      this.getBinding().time1.setOnClickListener(view -> pickTuesdayTime(this, view));
      this.getBinding().time2.setOnClickListener(view -> pickWednesdayTime(this, view));
      this.getBinding().time3.setOnClickListener(view -> pickThursdayTime(this, view));
      this.getBinding().time4.setOnClickListener(view -> pickFridayTime(this, view));
      this.getBinding().time5.setOnClickListener(view -> pickSaturdayTime(this, view));
      this.getBinding().time6.setOnClickListener(view -> pickSundayTime(this, view));
      // Day switches map Monday to Sunday in order; each listener is muted while selectAllDays is
      // true.
      this.getBinding().mondaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleMondayBlock(this, button, isChecked));
      this.getBinding().tuesdaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleTuesdayBlock(this, button, isChecked));
      this.getBinding().wednesdaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleWednesdayBlock(this, button, isChecked));
      this.getBinding().thursdaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleThursdayBlock(this, button, isChecked));
      this.getBinding().fridaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleFridayBlock(this, button, isChecked));
      this.getBinding().saturdaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleSaturdayBlock(this, button, isChecked));
      this.getBinding().sundaySwitch.setOnCheckedChangeListener((button, isChecked) -> toggleSundayBlock(this, button, isChecked));
      // Single-element holders let the picker lambdas and the set-for-all lambda share the chosen
      // hour and minute.
      Ref.ObjectRef<String> setForAllHour = new Ref.ObjectRef<>();
      setForAllHour.element = "00";
      Ref.ObjectRef<String> setForAllMinute = new Ref.ObjectRef<>();
      setForAllMinute.element = "00";
      this.getBinding().hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateSelectedHour(setForAllHour, picker, oldVal, newVal));
      this.getBinding().minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateSelectedMinute(setForAllMinute, picker, oldVal, newVal));
      this.getBinding().setForAllButton.setOnClickListener(view -> applyTimeToAll(this, setForAllHour, setForAllMinute, view));
   }

   /**
    * Friday switch: with apps selected and a time set, it sends one request per app carrying only
    * the Friday field. Turning the switch off goes through the unblock path. When no app is
    * selected, or the label shows no time, the switch is turned back off and a toast explains
    * which case it was.
    */
   private static final void toggleFridayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         String message;
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time4.getText().toString();
            // Stays "00:00" when the switch is turned off, so an unblock sends a zero time for
            // that day.
            String time = "00:00";
            // A day whose label reads "00:00" or "00h 00m" counts as having no time set. The
            // switch is forced back off and a toast is shown.
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time4.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  // Friday fills the sixth day slot, since the order starts at Sunday; the other
                  // six are sent empty.
                  activity.performBlockUnblock(isChecked, packageName, "", "", "", "", "", time, "");
               }

               return;
            }
            // Turning the switch off inside its own listener calls the listener again with false.
            activity.getBinding().fridaySwitch.setChecked(false);
            message = activity.getString(R.string.please_set_time_for_block);
         } else {
            activity.getBinding().fridaySwitch.setChecked(false);
            message = activity.getString(R.string.please_choose_app_to_block);
         }

         activity.getUtils().showToast(message);
      }
   }

   /**
    * Monday switch, same flow as Friday with the time in the second day slot. Unlike the Friday,
    * Saturday and Sunday handlers, an empty app selection also ends with the set-time toast, not
    * the choose-app one.
    */
   private static final void toggleMondayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time0.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time0.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, "", time, "", "", "", "", "");
               }

               return;
            }
         }

         // Reached both when no app is selected and when the label reads no time.
         activity.getBinding().mondaySwitch.setChecked(false);
         activity.getUtils().showToast(activity.getString(R.string.please_set_time_for_block));
      }
   }

   /**
    * Saturday switch, same flow as Friday with the time in the last day slot.
    */
   private static final void toggleSaturdayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         String message;
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time5.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time5.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, "", "", "", "", "", "", time);
               }

               return;
            }
            activity.getBinding().saturdaySwitch.setChecked(false);
            message = activity.getString(R.string.please_set_time_for_block);
         } else {
            activity.getBinding().saturdaySwitch.setChecked(false);
            message = activity.getString(R.string.please_choose_app_to_block);
         }

         activity.getUtils().showToast(message);
      }
   }

   /**
    * Sunday switch, same flow as Friday with the time in the first day slot, since the request
    * order starts at Sunday.
    */
   private static final void toggleSundayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         String message;
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time6.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time6.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, time, "", "", "", "", "", "");
               }

               return;
            }
            activity.getBinding().sundaySwitch.setChecked(false);
            message = activity.getString(R.string.please_set_time_for_block);
         } else {
            activity.getBinding().sundaySwitch.setChecked(false);
            message = activity.getString(R.string.please_choose_app_to_block);
         }

         activity.getUtils().showToast(message);
      }
   }

   /**
    * Thursday switch: the time goes in the fifth day slot; as with Monday, both failure cases end
    * with the set-time toast.
    */
   private static final void toggleThursdayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time3.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time3.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, "", "", "", "", time, "", "");
               }

               return;
            }
         }

         activity.getBinding().thursdaySwitch.setChecked(false);
         activity.getUtils().showToast(activity.getString(R.string.please_set_time_for_block));
      }
   }

   /**
    * Tuesday switch: the time goes in the third day slot; both failure cases share the set-time
    * toast.
    */
   private static final void toggleTuesdayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         Log.e("blockApp", "time1RD call");
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time1.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time1.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, "", "", time, "", "", "", "");
               }

               return;
            }
         }

         activity.getBinding().tuesdaySwitch.setChecked(false);
         activity.getUtils().showToast(activity.getString(R.string.please_set_time_for_block));
      }
   }

   /**
    * Wednesday switch: the time goes in the fourth day slot; both failure cases share the set-time
    * toast.
    */
   private static final void toggleWednesdayBlock(SetTimeLimitActivity activity, CompoundButton button, boolean isChecked) {
      if (!activity.selectAllDays) {
         if (activity.selectedApps.size() > 0) {
            String currentTime = activity.getBinding().time2.getText().toString();
            String time = "00:00";
            if (!Objects.equals(currentTime, "00:00") && !Objects.equals(currentTime, "00h 00m")) {
               if (isChecked) {
                  time = activity.getBinding().time2.getText().toString();
               }

               for (AppInfo app : activity.selectedApps) {
                  String packageName = app.getPackage_name();
                  activity.performBlockUnblock(isChecked, packageName, "", "", "", time, "", "", "");
               }

               return;
            }
         }

         activity.getBinding().wednesdaySwitch.setChecked(false);
         activity.getUtils().showToast(activity.getString(R.string.please_set_time_for_block));
      }
   }

   /**
    * Stores the hour picker's new value, padded by padTwoDigits, for the set-for-all button; the
    * minute handler below does the same for minutes.
    */
   private static final void updateSelectedHour(Ref.ObjectRef<String> setForAllHour, NumberPicker picker, int oldVal, int newVal) {
      String time = AppUtils.padTwoDigits(newVal);
      setForAllHour.element = time;
   }

   private static final void updateSelectedMinute(Ref.ObjectRef<String> setForAllMinute, NumberPicker picker, int oldVal, int newVal) {
      String time = AppUtils.padTwoDigits(newVal);
      setForAllMinute.element = time;
   }

   /**
    * Looks a view up once and keeps it in viewCache for later calls.
    */
   public View findCachedView(int viewId) {
      Map<Integer, View> viewCache = this.viewCache;
      View view = viewCache.get(viewId);
      // A missing view is not cached, so later calls search for it again.
      if (view == null) {
         view = this.findViewById(viewId);
         if (view != null) {
            viewCache.put(viewId, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   /**
    * Called from the request callbacks to end a set-for-all run.
    */
   public final void setSelectAllDays(boolean selectAllDays) {
      this.selectAllDays = selectAllDays;
   }

   /**
    * Opens the category screen; the selection comes back through AppListStore, since the intent
    * carries no extras.
    */
   public final void openAppSelection() {
      this.startActivity(new Intent(this, SelectAppCategoryActivity.class));
   }

   public final void setUtils(AppUtils utils) {
      this.utils = utils;
   }

   /**
    * Shows the time dialog; TimeChangeListener writes the chosen time into txtView, and the day
    * switches read that label later.
    */
   public final void showTimePickerDialog(TextView txtView) {
      SnapTimePickerDialog.Builder builder = new SnapTimePickerDialog.Builder();
      builder.setTitle(R.string.timeDialogTitle);
      builder.setPrefix(R.string.prefix);
      builder.setSuffix(R.string.suffix);
      builder.setThemeColor(R.color.select);
      builder.setTitleColor(R.color.white);
      builder.setButtonTextAllCaps(true);
      SnapTimePickerDialog dialog = builder.build();
      dialog.setListener(new TimeChangeListener(txtView));
      dialog.show(this.getSupportFragmentManager(), "SnapTimePickerDialog");
   }

   public final DayScheduleBindingBase getBinding() {
      return this.binding;
   }

   public final DataManager getDataManager() {
      return this.dataManager;
   }

   public final AppUtils getUtils() {
      return this.utils;
   }

   public final void setBinding(DayScheduleBindingBase binding) {
      this.binding = binding;
   }

   public final void setDataManager(DataManager dataManager) {
      this.dataManager = dataManager;
   }

   /**
    * Clears the shared app list, as the back button does, before the default back handling.
    */
   @Override
   public void onBackPressed() {
      AppListStore.instance.getApps().clear();
      super.onBackPressed();
   }

   /**
    * Shows a fixed toast; the controls wired in setupListeners use their own lambdas instead.
    */
   @Override
   public void onClick(View view) {
      new AppUtils(this).showToast(this.getString(R.string.clicked));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout binding is cast to DayScheduleBindingBase; the binding, utils and data manager
      // must all be set before setupListeners and refreshSelectedApps use them.
      ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_set_time_limit);
      this.setBinding((DayScheduleBindingBase) contentBinding);
      AppUtils.setWhiteStatusBar(this);
      this.setUtils(new AppUtils(this));
      this.setDataManager(new DataManager(this));
      this.setupListeners();
      // This filtered count is only logged; refreshSelectedApps applies the same filter itself.
      ArrayList<AppInfo> chosenApps = new ArrayList<>();
      for (AppInfo app : AppListStore.instance.getApps()) {
         if (Objects.equals(app.getStatus(), "1")) {
            chosenApps.add(app);
         }
      }
      Log.e("blockApp", "SetTimeLimitActivity ..." + chosenApps.size());
      // Passes the full store list; only entries with status "1" are kept.
      this.refreshSelectedApps(AppListStore.instance.getApps());
      ((ImageView) this.findCachedView(R.id.add_app)).setOnClickListener(view -> onSelectIconClick(this, view));
   }

   @Override
   protected void onResume() {
      // Runs after onCreate and whenever the screen returns from the app picker, so changes made
      // there reach selectedApps and the header.
      AppListStore appListStore = AppListStore.instance;
      Log.e("blockApp", "onResume ..." + appListStore.getApps().size());
      this.refreshSelectedApps(appListStore.getApps());
      super.onResume();
   }
}
