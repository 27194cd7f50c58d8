/*
 * Loads the child's app list from the server, sorts the apps into seven fixed groups and shows
 * every group expanded in a recycler view. onCreate prepares the recycler and the set of known
 * category names before fetchAppList posts the parent and child device ids. On success the
 * callback fills allApps and, through onAppsLoaded, buildCategories filters allApps once per group
 * with filterAppsByCategory. It then hands the groups to CategoryAdapter3. The back icon opens
 * ScreenTimeBlockActivity, and an activity result with request code 100 and result code 200
 * reloads the list.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractChooseAppForBlockingBinding;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.CategoryAdapter3;
import sydazo.welmeza.model.AppBlockingCategoryModel;
import sydazo.welmeza.model.AppInfo;

public final class ChooseAppForBlockingActivity extends AppCompatActivity implements View.OnClickListener {

    public AbstractChooseAppForBlockingBinding binding;
    /**
     * Apps parsed from the latest response; cleared at the start of each fetch and read by
     * filterAppsByCategory.
     */
    private final ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Groups in display order, filled by buildCategories and shared with the adapter.
     */
    private final ArrayList<AppBlockingCategoryModel> categoryList = new ArrayList<>();

    public CategoryAdapter3 adapter;
    /**
     * Exact category names that count as belonging to a named group; filterAppsByCategory puts an
     * app whose category is not in this set under "Others".
     */
    public HashSet<String> allCategorySet;

    public ChooseAppForBlockingActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (AbstractChooseAppForBlockingBinding) DataBindingUtil.setContentView(this, R.layout.activity_choose_app_for_blocking);
        AppUtils.setWhiteStatusBar(this);

        // setupRecyclerView and initCategorySet run before the request is sent, because
        // buildCategories sets the adapter on the recycler and the "Others" filter reads
        // allCategorySet.
        setupRecyclerView();
        initCategorySet();
        fetchAppList();

        final ChooseAppForBlockingActivity activity = this;
        binding.backIcon.setOnClickListener(view -> openScreenTimeBlock(activity,view));
    }

    private void fetchAppList() {
        // Clearing first keeps apps from an earlier load out of the new list.
        allApps.clear();
        DataManager dataManager = new DataManager(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id",dataManager.getParentId());
            jsonObject.put("child_device_id",dataManager.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.backend.example/services/Parent_child_apps/permanent_apps_list");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Only a response with status "200" and message "Success" is parsed; any other
                    // response leaves the list empty and shows no error, since handleApiError runs
                    // only in onError.
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray responseArray;
                        responseArray = response.getJSONArray("All_apps");
                        // Each entry must have every field read with getString. A missing one
                        // throws a JSONException that the catch below logs, which abandons the
                        // rest of the array and skips buildCategories, though apps added before it
                        // stay in allApps.
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsonObject = responseArray.getJSONObject(i);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setId(jsonObject.getString("_id"));
                            appInfo.setRev(jsonObject.getString("_rev"));
                            appInfo.setAppName(jsonObject.getString("app_name"));
                            appInfo.setAppIcon(jsonObject.getString("app_icon"));
                            appInfo.setVersionCode(jsonObject.getString("package_name"));
                            // optString reads a missing category as "". The title-cased text is
                            // what filterAppsByCategory and allCategorySet compare against, and a
                            // null result is stored as "" so those checks never see null.
                            String capitalizeCategoryName = AppUtils.toTitleCase(jsonObject.optString("app_category"));
                            if (capitalizeCategoryName == null) capitalizeCategoryName = "";
                            appInfo.setAppCategory(capitalizeCategoryName);
                            appInfo.setAppStatus(jsonObject.getString("app_status"));
                            if (jsonObject.getString("app_status").equals("1")) {
                                appInfo.setMonday(jsonObject.getString("monday"));
                                appInfo.setTuesday(jsonObject.getString("tuesday"));
                                appInfo.setWednesday(jsonObject.getString("wednesday"));
                                appInfo.setThursday(jsonObject.getString("thursday"));
                                appInfo.setFriday(jsonObject.getString("friday"));
                                appInfo.setSaturday(jsonObject.getString("saturday"));
                                appInfo.setSunday(jsonObject.getString("sunday"));
                            } else {
                                appInfo.setMonday( jsonObject.getString("monday"));
                                appInfo.setTuesday( jsonObject.getString("tuesday"));
                                appInfo.setWednesday( jsonObject.getString("wednesday"));
                                appInfo.setThursday( jsonObject.getString("thursday"));
                                appInfo.setFriday( jsonObject.getString("friday"));
                                appInfo.setSaturday( jsonObject.getString("saturday"));
                                appInfo.setSunday( jsonObject.getString("sunday"));
                            }
                            allApps.add(appInfo);
                        }

                        // Groups are built only after the whole array has been parsed.
                        onAppsLoaded(ChooseAppForBlockingActivity.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                new AppUtils(ChooseAppForBlockingActivity.this).handleApiError(error);
            }
        });
    }

    private static void onAppsLoaded(ChooseAppForBlockingActivity activity) {
        activity.buildCategories();
    }


    // Every category that belongs to one of the named groups; anything else goes to "Others"
    private void initCategorySet() {
        // Membership here is exact and case-sensitive, unlike the substring checks the named
        // groups use.
        allCategorySet = new HashSet<>();
        allCategorySet.add("Action");
        allCategorySet.add("Adventure");
        allCategorySet.add("Arcade");
        allCategorySet.add("Audio");
        allCategorySet.add("Board");
        allCategorySet.add("Card");
        allCategorySet.add("Casino");
        allCategorySet.add("Casual");
        allCategorySet.add("Communication");
        allCategorySet.add("Education");
        allCategorySet.add("Educational");
        allCategorySet.add("Entertainment");
        allCategorySet.add("Games");
        allCategorySet.add("Music");
        allCategorySet.add("Music & Video");
        allCategorySet.add("Puzzle");
        allCategorySet.add("Racing");
        allCategorySet.add("Role Playing");
        allCategorySet.add("Simulation");
        allCategorySet.add("Social");
        allCategorySet.add("Sports");
        allCategorySet.add("Strategy");
        allCategorySet.add("Trivia");
        allCategorySet.add("Video Players & Editors");
        allCategorySet.add("Word");
    }

    private static void openScreenTimeBlock(ChooseAppForBlockingActivity activity, View view) {
        activity.startActivity(new Intent(activity, ScreenTimeBlockActivity.class));
    }


    /**
     * Returns the apps from allApps that belong to one group, in allApps order. Named groups use
     * String.contains, so "Music & Video" joins Entertainment through "Music". "Others" takes
     * every app whose category is not exactly in allCategorySet, including "". An app can land in
     * several groups: "Casual Sports" goes to Games, Sports and Others. A group name not listed in
     * the switch returns an empty list.
     */
    private ArrayList<AppInfo> filterAppsByCategory(String category) {
        ArrayList<AppInfo> categoryApps = new ArrayList<>();
        for (AppInfo appInfo : allApps) {
            String appCategory = appInfo.getAppCategory();
            switch (category) {
                case "Games":
                    // Any listed genre word anywhere in the category puts the app under Games;
                    // "Sports" is not one of them, so sports apps reach Games only through another
                    // word such as "Casual".
                    if (appCategory.contains("Games")
                            || appCategory.contains("Action")
                            || appCategory.contains("Adventure")
                            || appCategory.contains("Arcade")

                            || appCategory.contains("Board")
                            || appCategory.contains("Card")
                            || appCategory.contains("Casino")
                            || appCategory.contains("Casual")

                            || appCategory.contains("Puzzle")
                            || appCategory.contains("Racing")
                            || appCategory.contains("Role Playing")
                            || appCategory.contains("Simulation")
                            || appCategory.contains("Strategy")
                            || appCategory.contains("Trivia")
                            || appCategory.contains("Word")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Communication":
                    if (appCategory.contains("Communication")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Entertainment":
                    if (appCategory.contains("Entertainment")
                            || appCategory.contains("Video Players & Editors")
                            || appCategory.contains("Music & Video")
                            || appCategory.contains("Music")
                            || appCategory.contains("Audio")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Social":
                    if (appCategory.contains("Social")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Sports":
                    if (appCategory.contains("Sports")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Education":

                    if (appCategory.contains("Education")
                            || appCategory.contains("Educational")) {
                        categoryApps.add(appInfo);
                    }
                    break;
                case "Others":
                    // Exact lookup, so a category that merely contains a known name, such as "Word
                    // Games", still counts as Others.
                    if (!allCategorySet.contains(appCategory)) {
                        categoryApps.add(appInfo);
                    }
                    break;

            }

        }
        return categoryApps;
    }

    private void setupRecyclerView() {
        // Tells the recycler that its own size does not change when the adapter's content changes.
        binding.blockCategoryRecycler.setHasFixedSize(true);
        binding.blockCategoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.blockCategoryRecycler.setOnClickListener(this);
    }

    /**
     * Adds seven groups, some possibly empty, in the fixed order Games, Communication,
     * Entertainment, Social, Sports, Education, Others, and then maps each group to its app list
     * for the adapter.
     */
    private void buildCategories(){
        ArrayList<AppInfo> games = filterAppsByCategory("Games");
        categoryList.add(new AppBlockingCategoryModel(games, "Games"));
        ArrayList<AppInfo> communications = filterAppsByCategory("Communication");
        categoryList.add(new AppBlockingCategoryModel(communications, "Communication"));


        ArrayList<AppInfo> entertainments = filterAppsByCategory("Entertainment");
        categoryList.add(new AppBlockingCategoryModel(entertainments, "Entertainment"));
        ArrayList<AppInfo> socials = filterAppsByCategory("Social");
        categoryList.add(new AppBlockingCategoryModel(socials, "Social"));
        ArrayList<AppInfo> sports = filterAppsByCategory("Sports");
        categoryList.add(new AppBlockingCategoryModel(sports, "Sports"));
        ArrayList<AppInfo> educations = filterAppsByCategory("Education");
        categoryList.add(new AppBlockingCategoryModel(educations, "Education"));

        ArrayList<AppInfo> others = filterAppsByCategory("Others");
        categoryList.add(new AppBlockingCategoryModel(others, "Others"));

        // LinkedHashMap keeps the map in categoryList order, so the adapter receives both in
        // matching order.
        Map<AppBlockingCategoryModel, ArrayList<AppInfo>> allItemsCategoryList = new LinkedHashMap<>();
        for (AppBlockingCategoryModel cat : categoryList) {
            allItemsCategoryList.put(cat, cat.getApps());
        }
        adapter = new CategoryAdapter3(categoryList, allItemsCategoryList);
        binding.blockCategoryRecycler.setAdapter(adapter);
        // Every group is expanded by position once the adapter is attached, so the apps show
        // without a tap.
        for(int i = 0; i < categoryList.size(); i++) {
            adapter.expandCategory(i);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of request and result codes triggers a reload.
        if (requestCode == 100 && resultCode == 200) {
            fetchAppList();
        }
    }
}
