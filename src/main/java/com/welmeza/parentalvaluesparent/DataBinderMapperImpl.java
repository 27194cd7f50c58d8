/*
 * Turns Android layout resource ids and root-view tags into the matching binding classes for
 * thirteen layouts. Each layout resource id is first mapped to a private number from 1 to 13
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that number, checks the root view's
 * tag string and constructs the binding. getLayoutId works in the other direction, from a tag
 * string to a layout resource id, through a HashMap held in a nested class. collectDependencies
 * supplies one further mapper, and convertBrIdToString knows a single binding-variable id.
 */
package com.welmeza.parentalvaluesparent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.binding.AppLimitDialogBinding;
import com.welmeza.parentalvaluesparent.binding.CategoryBreakdownBinding;
import com.welmeza.parentalvaluesparent.binding.ChartFragmentBinding;
import com.welmeza.parentalvaluesparent.binding.ChooseAppForBlockingBinding;
import com.welmeza.parentalvaluesparent.binding.ChooseLanguageBinding;
import com.welmeza.parentalvaluesparent.binding.EnablePinBinding;
import com.welmeza.parentalvaluesparent.binding.FullScreenFamilyMapBinding;
import com.welmeza.parentalvaluesparent.binding.OtpVerificationBinding;
import com.welmeza.parentalvaluesparent.binding.RuleEditBinding;
import com.welmeza.parentalvaluesparent.binding.ScreenTimeBlockBinding;
import com.welmeza.parentalvaluesparent.binding.StepsChartBinding;
import com.welmeza.parentalvaluesparent.binding.StepsDetailBinding;
import com.welmeza.parentalvaluesparent.binding.WeeklyScheduleDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These numbers are the switch labels in getDataBinder. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * these layouts".
   */
  private static final int LAYOUT_ACTIVITYCHOOSEAPPFORBLOCKING = 1;

  private static final int LAYOUT_ACTIVITYCHOOSELANGUAGE = 2;

  private static final int LAYOUT_ACTIVITYENABLEPIN = 3;

  private static final int LAYOUT_ACTIVITYFULLSCREENFAMILYMAP = 4;

  private static final int LAYOUT_ACTIVITYMOSTUSAGEAPPS = 5;

  private static final int LAYOUT_ACTIVITYPEDOMETERDETAILS = 6;

  private static final int LAYOUT_ACTIVITYPEDOMETERMAIN = 7;

  private static final int LAYOUT_ACTIVITYSCREENTIMEBLOCK = 8;

  private static final int LAYOUT_ACTIVITYSCREENTIMEBLOCKEDAPPS = 9;

  private static final int LAYOUT_ACTIVITYSETTIMELIMIT = 10;

  private static final int LAYOUT_ACTIVITYVERIFIYPIN = 11;

  private static final int LAYOUT_FRAGMENTLIMITRULENEW = 12;

  private static final int LAYOUT_FRAGMENTPEDOMETERDETAIL1 = 13;

  /**
   * Keys are R.layout ids and values are the constants above; the capacity of 13 matches the
   * thirteen entries put below. A layout added here also needs its own constant, a switch case in
   * getDataBinder and a tag entry in InnerLayoutIdLookup, or the two lookup directions disagree.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_app_for_blocking, LAYOUT_ACTIVITYCHOOSEAPPFORBLOCKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_language, LAYOUT_ACTIVITYCHOOSELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enable_pin, LAYOUT_ACTIVITYENABLEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_family_map, LAYOUT_ACTIVITYFULLSCREENFAMILYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_most_usage_apps, LAYOUT_ACTIVITYMOSTUSAGEAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pedometer_details, LAYOUT_ACTIVITYPEDOMETERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pedometer_main, LAYOUT_ACTIVITYPEDOMETERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_time_block, LAYOUT_ACTIVITYSCREENTIMEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_time_blocked_apps, LAYOUT_ACTIVITYSCREENTIMEBLOCKEDAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_time_limit, LAYOUT_ACTIVITYSETTIMELIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verifiy_pin, LAYOUT_ACTIVITYVERIFIYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_limit_rule_new, LAYOUT_FRAGMENTLIMITRULENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pedo_meter_detail1, LAYOUT_FRAGMENTPEDOMETERDETAIL1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers from the androidx base adapters and the islamkhsh library are listed here. The
    // islamkhsh library (a stand-in here) has no mapper, so only the base adapters' one is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_enable_pin yields 3 and selects the EnablePinBinding case. A
    // layout not registered in the static block yields 0, so control skips the switch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the exact string checked in the matching case. A null tag
      // is rejected here, before any comparison, with a RuntimeException rather than the
      // IllegalArgumentException used for a wrong tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The table holds only the values 1 to 13, and each of them has a case that either returns a
      // new binding or throws. So only unregistered layout ids reach the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSEAPPFORBLOCKING: {
          if ("layout/activity_choose_app_for_blocking_0".equals(tag)) {
            return new ChooseAppForBlockingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_app_for_blocking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSELANGUAGE: {
          if ("layout/activity_choose_language_0".equals(tag)) {
            return new ChooseLanguageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENABLEPIN: {
          if ("layout/activity_enable_pin_0".equals(tag)) {
            return new EnablePinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_enable_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLSCREENFAMILYMAP: {
          if ("layout/activity_full_screen_family_map_0".equals(tag)) {
            return new FullScreenFamilyMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_screen_family_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOSTUSAGEAPPS: {
          // Binding class and layout names differ here: activity_most_usage_apps is bound by
          // CategoryBreakdownBinding.
          if ("layout/activity_most_usage_apps_0".equals(tag)) {
            return new CategoryBreakdownBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_most_usage_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPEDOMETERDETAILS: {
          if ("layout/activity_pedometer_details_0".equals(tag)) {
            return new StepsDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pedometer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPEDOMETERMAIN: {
          if ("layout/activity_pedometer_main_0".equals(tag)) {
            return new StepsChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pedometer_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENTIMEBLOCK: {
          // activity_screen_time_block is bound by WeeklyScheduleDialogBinding, while the next
          // case binds activity_screen_time_blocked_apps with ScreenTimeBlockBinding. The two
          // similar names are easy to swap.
          if ("layout/activity_screen_time_block_0".equals(tag)) {
            return new WeeklyScheduleDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_time_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENTIMEBLOCKEDAPPS: {
          if ("layout/activity_screen_time_blocked_apps_0".equals(tag)) {
            return new ScreenTimeBlockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_time_blocked_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTIMELIMIT: {
          if ("layout/activity_set_time_limit_0".equals(tag)) {
            // activity_set_time_limit is bound by AppLimitDialogBinding, and the next case binds
            // activity_verifiy_pin with OtpVerificationBinding.
            return new AppLimitDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_time_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFIYPIN: {
          if ("layout/activity_verifiy_pin_0".equals(tag)) {
            return new OtpVerificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_verifiy_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIMITRULENEW: {
          if ("layout/fragment_limit_rule_new_0".equals(tag)) {
            return new RuleEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_rule_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPEDOMETERDETAIL1: {
          if ("layout/fragment_pedo_meter_detail1_0".equals(tag)) {
            return new ChartFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pedo_meter_detail1 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id outside the thirteen registered ones. Null tells the caller
    // that this mapper has no binding for that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout the first view must still carry a tag, but no binding is built from
    // the array. Every call that does not throw therefore returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so a caller cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_enable_pin_0" gives R.layout.activity_enable_pin. HashMap.get
    // returns null for an absent key, so the conditional avoids unboxing null into the int result.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all". SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This table lives in a nested class, so it is built on first use of the class, which happens on
   * the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag strings to layout resource ids and is built on the first getLayoutId call. Its keys
   * must be the same literals getDataBinder compares against, or a tag that getLayoutId resolves
   * would then be rejected by getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_choose_app_for_blocking_0", R.layout.activity_choose_app_for_blocking);
      sKeys.put("layout/activity_choose_language_0", R.layout.activity_choose_language);
      sKeys.put("layout/activity_enable_pin_0", R.layout.activity_enable_pin);
      sKeys.put("layout/activity_full_screen_family_map_0", R.layout.activity_full_screen_family_map);
      sKeys.put("layout/activity_most_usage_apps_0", R.layout.activity_most_usage_apps);
      sKeys.put("layout/activity_pedometer_details_0", R.layout.activity_pedometer_details);
      sKeys.put("layout/activity_pedometer_main_0", R.layout.activity_pedometer_main);
      sKeys.put("layout/activity_screen_time_block_0", R.layout.activity_screen_time_block);
      sKeys.put("layout/activity_screen_time_blocked_apps_0", R.layout.activity_screen_time_blocked_apps);
      sKeys.put("layout/activity_set_time_limit_0", R.layout.activity_set_time_limit);
      sKeys.put("layout/activity_verifiy_pin_0", R.layout.activity_verifiy_pin);
      sKeys.put("layout/fragment_limit_rule_new_0", R.layout.fragment_limit_rule_new);
      sKeys.put("layout/fragment_pedo_meter_detail1_0", R.layout.fragment_pedo_meter_detail1);
    }
  }
}
