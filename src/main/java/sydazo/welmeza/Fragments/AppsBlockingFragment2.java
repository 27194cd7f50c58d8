/*
 * Shows a child device's apps as seven grouped grids (games, communication, entertainment, social,
 * sports, education, others) plus a category list, and lets the parent toggle an app's status or
 * fetch its icon. After the view is created, setupViews runs after a 200 ms delay. It prepares the
 * category list and the name set, then loads apps from the stored record for the device
 * (loadLocalApps) or, when none exists, from the server (fetchPermanentApps). Both paths fill
 * allAppsList and end in applyStoredAppInfo, which merges stored icon data and calls
 * loadCategorizedApps to split those same AppInfo objects into the group lists and refresh their
 * adapters. Toggles and icon requests come back from the grid adapters through
 * onAdapterItemClicked.
 */
package sydazo.welmeza.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.welmeza.parentalvaluesparent.R;

import app.icons.AppActionListener;
import app.icons.AppListAdapter;
import app.icons.Logger;
import app.icons.ToggleListener;
import app.apps.model.AllAppRecord;
import app.blocker.AppBlockerLocal;
import app.info.AppData;
import app.room.utils.AppBlockerUtils;
import app.room.utils.AppIconsRoomUtils;
import app.remote.response.AppsResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.CategoryAdapter2;
import sydazo.welmeza.model.AppBlockingCategoryModel;
import sydazo.welmeza.model.AppInfo;

/**
 * Implements AppActionListener so that each of the seven AppListAdapter instances can report
 * clicks back through onAdapterItemClicked. The OnClickListener side is registered on the category
 * RecyclerView in initRecyclerView.
 */
public final class AppsBlockingFragment2 extends Fragment implements View.OnClickListener, AppActionListener {
    /**
     * Set from the host context in onAttach. onResume throws if it is still null, so the fragment
     * must be attached to a host that implements ToggleListener.
     */
    @Nullable
    private ToggleListener listener;
    /**
     * Vertical linear manager for the category list, created in initRecyclerView.
     */
    @Nullable
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created in initRecyclerView. loadCategorizedApps asserts it is non-null, so initRecyclerView
     * must run before any load finishes.
     */
    @Nullable
    private CategoryAdapter2 categoryAdapter;
    /**
     * Exact category names that keep an app out of the Others model in filterAppsByCategory. It
     * stays unset until initCategories runs, and getAllCategories throws before then.
     */
    @NotNull
    public HashSet<String> allCategorySet;
    /**
     * Category list view, read through getRecyclerView, which throws until initRecyclerView has
     * set it.
     */
    @NotNull
    public RecyclerView recyclerView;

    /**
     * Tag for the Logger messages from checkLocalDb and from the server reply in
     * fetchPermanentApps.
     */
    @NotNull
    private String TAG = "FragmentAppsBlocking1";
    /**
     * Per-group lists backing the seven grids. loadCategorizedApps clears and refills them in
     * place, and no code here reassigns them, so each adapter built from a getter keeps working on
     * the same list object. Every AppInfo in them is also an element of allAppsList.
     */
    @NotNull
    private ArrayList<AppInfo> gamesApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> communicationApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> entertainmentApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> socialApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> sportsApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> educationApps = new ArrayList<>();
    @NotNull
    private ArrayList<AppInfo> othersApps = new ArrayList<>();

    /**
     * Each adapter is built on first access. That first access calls requireContext, so it must
     * happen while the fragment is attached. The fragment is passed as the action listener and the
     * matching group list as the data.
     */
    private final Lazy gamesAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getGamesApps());
                }
            });
    /**
     * Built the same way as the games adapter, over communicationApps.
     */
    private final Lazy communicationAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getCommunicationApps());
                }
            });
    private final Lazy entertainmentAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getEntertainmentApps());
                }
            });
    private final Lazy socialAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getSocialApps());
                }
            });
    private final Lazy sportsAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getSportsApps());
                }
            });
    private final Lazy educationAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getEducationApps());
                }
            });
    /**
     * Catch-all grid adapter for apps whose category matches none of the named groups in the
     * routing chain.
     */
    private final Lazy othersAdapter$delegate =
            LazyKt.lazy(new Function0<AppListAdapter>() {
                @Override
                public final AppListAdapter invoke() {
                    Context context = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    return new AppListAdapter(context, AppsBlockingFragment2.this, AppsBlockingFragment2.this.getOthersApps());
                }
            });
    /**
     * Master list of every app for the child device, rebuilt by loadLocalApps or
     * fetchPermanentApps. The group lists and downloadIcon's icon update work on these same
     * objects.
     */
    @NotNull
    private final ArrayList<AppInfo> allAppsList = new ArrayList<>();
    /**
     * Holds one category model per group, in the fixed order that loadCategorizedApps builds and
     * then hands to CategoryAdapter2.
     */
    private final ArrayList<AppBlockingCategoryModel> categoryList = new ArrayList<>();

    /**
     * Unwraps the lazy value; the first call on each of these getters creates the adapter.
     */
    private final AppListAdapter getGamesAdapter() {
        return (AppListAdapter) gamesAdapter$delegate.getValue();
    }

    private final AppListAdapter getCommunicationAdapter() {
        return (AppListAdapter) communicationAdapter$delegate.getValue();
    }

    private final AppListAdapter getEducationAdapter() {
        return (AppListAdapter) educationAdapter$delegate.getValue();
    }

    private final AppListAdapter getEntertainmentAdapter() {
        return (AppListAdapter) entertainmentAdapter$delegate.getValue();
    }

    private final AppListAdapter getOthersAdapter() {
        return (AppListAdapter) othersAdapter$delegate.getValue();
    }

    private final AppListAdapter getSocialAdapter() {
        return (AppListAdapter) socialAdapter$delegate.getValue();
    }

    private final AppListAdapter getSportsAdapter() {
        return (AppListAdapter) sportsAdapter$delegate.getValue();
    }

    /**
     * Replaces the set with 25 exact names. Only the Others filter reads it: an app whose category
     * string is not in the set, such as "Tools" or "Social Networking", goes into the Others
     * model. Matching is case-sensitive, so "social" is not in the set either.
     */
    private final void initCategories() {
        setAllCategorySet(new HashSet());
        getAllCategories().add("Action");
        getAllCategories().add("Adventure");
        getAllCategories().add("Arcade");
        getAllCategories().add("Audio");
        getAllCategories().add("Board");
        getAllCategories().add("Card");
        getAllCategories().add("Casino");
        getAllCategories().add("Casual");
        getAllCategories().add("Communication");
        getAllCategories().add("Education");
        getAllCategories().add("Educational");
        getAllCategories().add("Entertainment");
        getAllCategories().add("Games");
        getAllCategories().add("Music");
        getAllCategories().add("Music & Video");
        getAllCategories().add("Puzzle");
        getAllCategories().add("Racing");
        getAllCategories().add("Role Playing");
        getAllCategories().add("Simulation");
        getAllCategories().add("Social");
        getAllCategories().add("Sports");
        getAllCategories().add("Strategy");
        getAllCategories().add("Trivia");
        getAllCategories().add("Video Players & Editors");
        getAllCategories().add("Word");
    }

    /**
     * Rebuilds allAppsList from the stored AppBlockerLocal for the current child device, then
     * hands off to applyStoredAppInfo, which also regroups. It runs only when checkLocalDb has
     * found a stored record for the device.
     */
    private final void loadLocalApps() {
        // Clearing first stops a repeated load from duplicating apps.
        allAppsList.clear();
        DataManager dataManager = new DataManager(getActivity());
        AppBlockerUtils.Companion companion = AppBlockerUtils.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AppBlockerLocal appBlocker = companion.getInstance(context)
                .getAppBlocker(dataManager.getChildDeviceId());
        ArrayList<AppInfo> arrayList = allAppsList;
        Iterable<AllAppRecord> allApps = appBlocker.getAllApps();
        // Presized to the record count when the iterable reports one, else 10. This is only a
        // capacity hint.
        ArrayList<AppInfo> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allApps, 10));
        for (AllAppRecord allApp : allApps) {
            // Passes the record's category, name, status, icon and package name to the constructor
            // in that order. The seven weekday values are then copied through setters.
            AppInfo appInfo = new AppInfo(allApp.getAppCategory(), allApp.getAppName(), allApp.getAppStatus(), allApp.getAppIcon(), allApp.getPackageName());
            appInfo.setMonday(allApp.getMonday());
            appInfo.setTuesday(allApp.getTuesday());
            appInfo.setWednesday(allApp.getWednesday());
            appInfo.setThursday(allApp.getThursday());
            appInfo.setFriday(allApp.getFriday());
            appInfo.setSaturday(allApp.getSaturday());
            appInfo.setSunday(allApp.getSunday());
            arrayList2.add(appInfo);
        }
        arrayList.addAll(arrayList2);
        // Must come after allAppsList is filled, because it matches stored icon entries against
        // these apps and then regroups them.
        applyStoredAppInfo();
    }

    /**
     * Writes a new status into the stored record of the app at index i2 of the given group list.
     * The store is rewritten by deleting the device's record and inserting a fresh one with id 0,
     * message "Success" and code 200.
     */
    private final void updateLocalAppStatus(ArrayList<AppInfo> arrayList, int i2, String str) {
        DataManager dataManager = new DataManager(getContext());
        AppBlockerUtils.Companion companion = AppBlockerUtils.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AppBlockerUtils companion2 = companion.getInstance(context);
        AppBlockerLocal appBlocker = companion2.getAppBlocker(dataManager.getChildDeviceId());
        // Any failure here is swallowed by the empty catch. When no record matches, get(0) throws
        // before deleteData runs, so the stored record is left as it was.
        try {
            Iterable<AllAppRecord> allApps = appBlocker.getAllApps();
            ArrayList arrayList2 = new ArrayList();
            for (Object next : allApps) {
                // Matches against the AppInfo's getVersionCode value, which fetchPermanentApps
                // fills from package_name. Every match is collected, but only the first gets the
                // new status.
                if (Intrinsics.areEqual(((AllAppRecord) next).getPackageName(), arrayList.get(i2).getVersionCode())) {
                    arrayList2.add(next);
                }
            }
            ((AllAppRecord) arrayList2.get(0)).setAppStatus(str);
            AppBlockerUtils.Companion companion3 = AppBlockerUtils.Companion;
            Context context2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            // Delete-then-insert keeps a single record per device. The insert passes
            // appBlocker.getAllApps() again, read after the status was set on the matched record.
            companion3.getInstance(context2).deleteData(dataManager.getChildDeviceId());
            Context context3 = requireContext();
            Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
            companion3.getInstance(context3).insertAppBlocker(new AppBlockerLocal(0, dataManager.getChildDeviceId(), appBlocker.getAllApps(), "Success", 200));
        } catch (Exception unused) {
        }
    }

    /**
     * Order matters. initRecyclerView must set recyclerView and categoryAdapter, and
     * initCategories must fill the name set, before checkLocalDb runs, because loadLocalApps
     * regroups synchronously and loadCategorizedApps reads all three. The grids are attached
     * afterwards and reuse any adapters that regrouping already created.
     */
    private static final void setupViews(AppsBlockingFragment2 appsBlockingFragment2, View view) {
        Intrinsics.checkNotNullParameter(appsBlockingFragment2, "appsBlockingFragment2");
        Intrinsics.checkNotNullParameter(view, "$view");
        appsBlockingFragment2.initRecyclerView(view);
        appsBlockingFragment2.initCategories();
        appsBlockingFragment2.checkLocalDb();
        appsBlockingFragment2.setupGamesRecycler();
        appsBlockingFragment2.setupCommunicationRecycler();
        appsBlockingFragment2.setupEntertainmentRecycler();
        appsBlockingFragment2.setupSocialRecycler();
        appsBlockingFragment2.setupSportsRecycler();
        appsBlockingFragment2.setupEducationRecycler();
        appsBlockingFragment2.setupOthersRecycler();
    }

    /**
     * Builds a three-column grid with a default animator and wires it to the lazily built
     * othersAdapter. The other setup*Recycler methods follow the same steps for their own view and
     * adapter.
     */
    private final void setupOthersRecycler() {
        ((RecyclerView) findCachedViewById(R.id.othersRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.othersRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.othersRecycler)).setAdapter(getOthersAdapter());
    }

    /**
     * Handles a status toggle. It posts the change to the server, then, without waiting for the
     * reply, updates the local store, the in-memory item and the grid of the group that category names.
     */
    private final void updateAppStatus(String appName, String packageName, String status, int position, String category) {
        // The body combines the stored parent and device ids with the toggled app. A failing put
        // is ignored, so the post still goes out with whatever fields were set.
        DataManager dataManager = new DataManager(getContext());
        AppUtils appUtils = new AppUtils(getContext());
        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("parent_id", dataManager.getParentId());
            jSONObject.put("child_device_id", dataManager.getChildDeviceId());
            jSONObject.put("app_name", appName);
            jSONObject.put("package_name", packageName);
            jSONObject.put("app_status", status);
            Log.e("Tag1234", "status" + jSONObject);
        } catch (Exception unused) {
        }
        // BlockCallback only logs a successful reply, so a toggle the server rejects is not rolled
        // back in the store or the grid.
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://backend.example/services/Parent_child_apps/parament_blocked_unblocked_apps");
        request.addJSONObjectBody(jSONObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new BlockCallback(appUtils));
        RecyclerView.Adapter adapter;
        // This routing must stay identical to the chain in loadCategorizedApps, because position indexes
        // the list that chain chose. Games here is an exact match on nine names. Arcade, Casual
        // and the other game names fall through to Others, just as they do when grouping.
        if (Intrinsics.areEqual(category, "Puzzle") || Intrinsics.areEqual(category, "Action") || Intrinsics.areEqual(category, "Board") || Intrinsics.areEqual(category, "Adventure") || Intrinsics.areEqual(category, "Card") || Intrinsics.areEqual(category, "Casino") || Intrinsics.areEqual(category, "Games") || Intrinsics.areEqual(category, "Racing") || Intrinsics.areEqual(category, "Word")) {
            // position must be a valid index into the chosen list. updateLocalAppStatus swallows
            // its own failure, but the get on the next line is outside any try. The new status is
            // kept in memory through setIconUrl, the same setter that fetchPermanentApps fills
            // from app_status.
            updateLocalAppStatus(gamesApps, position, status);
            gamesApps.get(position).setIconUrl(status);
            adapter = getGamesAdapter();
        } else if (Intrinsics.areEqual(category, "Communication")) {
            updateLocalAppStatus(communicationApps, position, status);
            communicationApps.get(position).setIconUrl(status);
            adapter = getCommunicationAdapter();
        } else if (Intrinsics.areEqual(category, "Entertainment") || StringsKt.contains(category, "Video Players & Editors", false) || StringsKt.contains(category, "Music & Video", false) || StringsKt.contains(category, "Music", false) || StringsKt.contains(category, "Audio", false)) {
            // Reached when category equals Entertainment or contains one of the four media names.
            // "Music & Audio" contains "Music" and lands here, while "Entertainment News" matches
            // none of the tests and falls to Others.
            updateLocalAppStatus(entertainmentApps, position, status);
            entertainmentApps.get(position).setIconUrl(status);
            adapter = getEntertainmentAdapter();
        } else if (Intrinsics.areEqual(category, "Social")) {
            updateLocalAppStatus(socialApps, position, status);
            socialApps.get(position).setIconUrl(status);
            adapter = getSocialAdapter();
        } else if (Intrinsics.areEqual(category, "Sports")) {
            updateLocalAppStatus(sportsApps, position, status);
            sportsApps.get(position).setIconUrl(status);
            adapter = getSportsAdapter();
        } else if (Intrinsics.areEqual(category, "Education") || Intrinsics.areEqual(category, "Educational")) {
            updateLocalAppStatus(educationApps, position, status);
            educationApps.get(position).setIconUrl(status);
            adapter = getEducationAdapter();
        } else {
            // Any category not matched above, such as "Tools" or "Arcade", makes position an index
            // into othersApps.
            updateLocalAppStatus(othersApps, position, status);
            othersApps.get(position).setIconUrl(status);
            adapter = getOthersAdapter();
        }
        // Only the chosen group's adapter is refreshed; the category list adapter is not touched
        // here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the apps of allAppsList that belong to the named group in the category list, taking
     * each app's group string from getPackageName. Matching is substring-based and case-sensitive,
     * unlike the exact tests of the grid routing, so the two can disagree: "Arcade" lands in the
     * Games model but in the othersApps grid. A name with no case, such as "Tools", yields an
     * empty list.
     */
    private final ArrayList<AppInfo> filterAppsByCategory(String str) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        for (AppInfo appInfo : allAppsList) {
            Intrinsics.checkNotNullExpressionValue(appInfo, "allAppsModelList");
            AppInfo app = appInfo;
            String category = app.getPackageName();
            // Each case checks the name again with equals, so only the seven exact group names
            // select a branch.
            switch (str.hashCode()) {
                case -1922936957:
                    // Others uses exact set membership, not substrings, so one app can appear in
                    // two models: "Social Networking" contains "Social" and is also missing from
                    // the set. A null category is accepted only here; the null checks in the other
                    // branches throw on it.
                    if (!str.equals("Others") || getAllCategories().contains(category)) {
                        break;
                    } else {
                        arrayList.add(app);
                        break;
                    }
                case -1813183603:
                    if (!str.equals("Social")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        if (!StringsKt.contains(category, "Social", false)) {
                            break;
                        } else {
                            arrayList.add(app);
                            break;
                        }
                    }
                case -1811893345:
                    if (!str.equals("Sports")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        if (!StringsKt.contains(category, "Sports", false)) {
                            break;
                        } else {
                            arrayList.add(app);
                            break;
                        }
                    }
                case -236322890:
                    if (!str.equals("Communication")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        if (!StringsKt.contains(category, "Communication", false)) {
                            break;
                        } else {
                            arrayList.add(app);
                            break;
                        }
                    }
                case 68567713:
                    if (!str.equals("Games")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        // Tests fifteen game names by substring. Arcade, Casual, Role Playing,
                        // Simulation, Strategy and Trivia are here but not among the nine that the
                        // grid routing sends to gamesApps.
                        if (StringsKt.contains(category, "Games", false) || StringsKt.contains(category, "Action", false) || StringsKt.contains(category, "Adventure", false) || StringsKt.contains(category, "Arcade", false) || StringsKt.contains(category, "Board", false) || StringsKt.contains(category, "Card", false) || StringsKt.contains(category, "Casino", false) || StringsKt.contains(category, "Casual", false) || StringsKt.contains(category, "Puzzle", false) || StringsKt.contains(category, "Racing", false) || StringsKt.contains(category, "Role Playing", false) || StringsKt.contains(category, "Simulation", false) || StringsKt.contains(category, "Strategy", false) || StringsKt.contains(category, "Trivia", false) || StringsKt.contains(category, "Word", false)) {
                            arrayList.add(app);
                            break;
                        } else {
                            break;
                        }
                    }
                case 1298968424:
                    if (!str.equals("Entertainment")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        if (StringsKt.contains(category, "Entertainment", false) || StringsKt.contains(category, "Video Players & Editors", false) || StringsKt.contains(category, "Music & Video", false) || StringsKt.contains(category, "Music", false) || StringsKt.contains(category, "Audio", false)) {
                            arrayList.add(app);
                            break;
                        } else {
                            break;
                        }
                    }
                case 1713211272:
                    if (!str.equals("Education")) {
                        break;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(category, "category");
                        if (StringsKt.contains(category, "Education", false) || StringsKt.contains(category, "Educational", false)) {
                            arrayList.add(app);
                            break;
                        } else {
                            break;
                        }
                    }
            }
        }
        return arrayList;
    }

    /**
     * Sets up the vertical category list and creates its adapter but does not attach it;
     * loadCategorizedApps attaches it once the models exist.
     */
    private final void initRecyclerView(View view) {
        layoutManager = new LinearLayoutManager(requireContext());
        View findViewById = view.findViewById(R.id.block_category_recycler);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<Recycl\u2026.block_category_recycler)");
        setRecyclerView((RecyclerView) findViewById);
        getRecyclerView().setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter2();
        getRecyclerView().setOnClickListener(this);
    }

    /**
     * Groups allAppsList twice. The first pass uses filterAppsByCategory to build seven models for
     * the category list. The second routes each app into exactly one of the seven grid lists.
     * Every list is cleared first, so a repeated call does not duplicate entries.
     */
    private final void loadCategorizedApps() {
        gamesApps.clear();
        communicationApps.clear();
        educationApps.clear();
        sportsApps.clear();
        socialApps.clear();
        entertainmentApps.clear();
        othersApps.clear();
        categoryList.clear();
        // Builds the models in a fixed order, Games first and Others last, which is the order
        // CategoryAdapter2 receives.
        ArrayList<AppInfo> filterAppsByCategory = filterAppsByCategory("Games");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory, "Games"));
        ArrayList<AppInfo> filterAppsByCategory2 = filterAppsByCategory("Communication");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory2, "Communication"));
        ArrayList<AppInfo> filterAppsByCategory3 = filterAppsByCategory("Entertainment");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory3, "Entertainment"));
        ArrayList<AppInfo> filterAppsByCategory4 = filterAppsByCategory("Social");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory4, "Social"));
        ArrayList<AppInfo> filterAppsByCategory5 = filterAppsByCategory("Sports");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory5, "Sports"));
        ArrayList<AppInfo> filterAppsByCategory6 = filterAppsByCategory("Education");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory6, "Education"));
        ArrayList<AppInfo> filterAppsByCategory7 = filterAppsByCategory("Others");
        categoryList.add(new AppBlockingCategoryModel(filterAppsByCategory7, "Others"));
        CategoryAdapter2 categoryAdapter2 = categoryAdapter;
        // Throws if initRecyclerView has not run yet.
        Intrinsics.checkNotNull(categoryAdapter2);
        ArrayList<AppBlockingCategoryModel> arrayList = categoryList;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        categoryAdapter2.updateCategories(arrayList, requireContext);
        // The adapter is reattached on every call, after updateCategories has received the new
        // models.
        getRecyclerView().setAdapter(categoryAdapter);
        for (AppInfo appInfo : allAppsList) {
            Log.e("Tag1234", "Cat " + appInfo.getPackageName());
            // The chain is ordered and the first match wins. "Puzzle" goes to gamesApps, "Music &
            // Video" to entertainmentApps, "Educational" to educationApps, and anything unmatched,
            // such as "Arcade" or "Tools", to othersApps.
            ArrayList<AppInfo> arrayList2 = Intrinsics.areEqual(appInfo.getPackageName(), "Puzzle") || Intrinsics.areEqual(appInfo.getPackageName(), "Action") || Intrinsics.areEqual(appInfo.getPackageName(), "Board") || Intrinsics.areEqual(appInfo.getPackageName(), "Adventure") || Intrinsics.areEqual(appInfo.getPackageName(), "Card") || Intrinsics.areEqual(appInfo.getPackageName(), "Casino") || Intrinsics.areEqual(appInfo.getPackageName(), "Games") || Intrinsics.areEqual(appInfo.getPackageName(), "Racing") || Intrinsics.areEqual(appInfo.getPackageName(), "Word") ? gamesApps : Intrinsics.areEqual(appInfo.getPackageName(), "Communication") ? communicationApps : Intrinsics.areEqual(appInfo.getPackageName(), "Entertainment") || StringsKt.contains(appInfo.getPackageName(), "Video Players & Editors", false) || StringsKt.contains(appInfo.getPackageName(), "Music & Video", false) || StringsKt.contains(appInfo.getPackageName(), "Music", false) || StringsKt.contains(appInfo.getPackageName(), "Audio", false) ? entertainmentApps : Intrinsics.areEqual(appInfo.getPackageName(), "Social") ? socialApps : Intrinsics.areEqual(appInfo.getPackageName(), "Sports") ? sportsApps : (Intrinsics.areEqual(appInfo.getPackageName(), "Education") || Intrinsics.areEqual(appInfo.getPackageName(), "Educational")) ? educationApps : othersApps;
            arrayList2.add(appInfo);
        }
        // Runs on the freshly filled lists, before the seven adapters are refreshed.
        hideEmptyCategories();
        // All seven grids are refreshed because any of the lists may have changed.
        getGamesAdapter().notifyDataSetChanged();
        getCommunicationAdapter().notifyDataSetChanged();
        getEntertainmentAdapter().notifyDataSetChanged();
        getSocialAdapter().notifyDataSetChanged();
        getSportsAdapter().notifyDataSetChanged();
        getEducationAdapter().notifyDataSetChanged();
        getOthersAdapter().notifyDataSetChanged();
    }

    private final void setupSocialRecycler() {
        ((RecyclerView) findCachedViewById(R.id.socialRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.socialRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.socialRecycler)).setAdapter(getSocialAdapter());
    }

    private final void setupSportsRecycler() {
        ((RecyclerView) findCachedViewById(R.id.sportsRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.sportsRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.sportsRecycler)).setAdapter(getSportsAdapter());
    }

    private final void setupGamesRecycler() {
        ((RecyclerView) findCachedViewById(R.id.gamesRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.gamesRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.gamesRecycler)).setAdapter(getGamesAdapter());
    }

    private final void setupCommunicationRecycler() {
        ((RecyclerView) findCachedViewById(R.id.communicationRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.communicationRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.communicationRecycler)).setAdapter(getCommunicationAdapter());
    }

    /**
     * Only ever sets GONE; no code here sets VISIBLE again. Which groups show therefore depends on
     * the layout's initial state and on every empty result since the view was created.
     */
    private final void hideEmptyCategories() {
        if (gamesApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.gamesContainer)).setVisibility(View.GONE);
        }
        if (communicationApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.communicationContainer)).setVisibility(View.GONE);
        }
        if (entertainmentApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.entertainmentContainer)).setVisibility(View.GONE);
        }
        if (socialApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.socialContainer)).setVisibility(View.GONE);
        }
        if (sportsApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.sportsContainer)).setVisibility(View.GONE);
        }
        if (educationApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.educationContainer)).setVisibility(View.GONE);
        }
        if (othersApps.isEmpty()) {
            ((ConstraintLayout) findCachedViewById(R.id.othersContainer)).setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for one app's icon by package name and shows it on that app's rows. The
     * progress bar shown by onAdapterItemClicked is hidden again either way.
     */
    private final void downloadIcon(String str, int i2) {
        // Any throwable raised while building the request, such as a checked JSONException from
        // put, goes to rethrow and leaves this method unchanged.
        try {
            Context context = getContext();
            // Declared final so the anonymous listener can use it in onError.
            final AppUtils appUtils = new AppUtils(context);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("package_name", str);
            Log.e("Tag1234", "Request " + jSONObject);
            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://backend.example/services/ImageApi/single_image_sync");
            request.addJSONObjectBody(jSONObject);
            request.setPriority(Priority.MEDIUM);
            request.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    Log.e("Tag1234", "response" + response);
                    // Only the "data" object is kept and rewrapped so Gson can parse it as an
                    // AppsResponse. If the reply has no "data" object, string concatenation
                    // produces {"data":null}.
                    String jsonData = "{\"data\":" + response.optJSONObject("data") + "}";
                    AppsResponse appsResponse = new Gson().fromJson(jsonData, AppsResponse.class);
                    String appIcon = appsResponse.getData().getAppIcon();
                    Log.e("Tag1234", "Data " + appIcon);
                    ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                    // The group lists hold the same AppInfo objects as allAppsList.
                    for (AppInfo appInfo : getAllAppsList()) {
                        // Compares through getPackage_name and updates every app with that
                        // package, not only the first.
                        if (Intrinsics.areEqual(appInfo.getPackage_name(), str)) {
                            appInfo.setAppIcon(appIcon);
                        }
                    }
                    // All grids are refreshed because the updated app may sit in any of the group
                    // lists.
                    getGamesAdapter().notifyDataSetChanged();
                    getCommunicationAdapter().notifyDataSetChanged();
                    getEntertainmentAdapter().notifyDataSetChanged();
                    getSocialAdapter().notifyDataSetChanged();
                    getSportsAdapter().notifyDataSetChanged();
                    getEducationAdapter().notifyDataSetChanged();
                    getOthersAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(ANError error) {
                    // The progress bar is hidden before the error is reported, so a failure does
                    // not leave it showing.
                    Intrinsics.checkNotNullParameter(error, "error");
                    ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                    appUtils.handleApiError(error);
                }
            });
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only gives the catch block
            // a statement that ends it.
            throw rethrow(throwable);
        }
    }

    private final void setupEducationRecycler() {
        ((RecyclerView) findCachedViewById(R.id.educationRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.educationRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.educationRecycler)).setAdapter(getEducationAdapter());
    }

    private final void setupEntertainmentRecycler() {
        ((RecyclerView) findCachedViewById(R.id.entertainmentRecycler)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedViewById(R.id.entertainmentRecycler)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.entertainmentRecycler)).setAdapter(getEntertainmentAdapter());
    }

    /**
     * Loads the child's full app list from the server. On a 200/Success reply it replaces the
     * stored AppBlockerLocal for the device, parses the same array again into AppInfo objects in
     * allAppsList, and calls applyStoredAppInfo to merge icons and regroup. On a network error
     * only handleApiError runs.
     */
    private final void fetchPermanentApps() {
        // Cleared before the request is sent, so allAppsList stays empty until a successful reply
        // and remains empty after a failed one.
        allAppsList.clear();
        DataManager dataManager = new DataManager(getActivity());
        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("parent_id", dataManager.getParentId());
            jSONObject.put("child_device_id", dataManager.getChildDeviceId());
            // A failing put is only printed; the request is still sent with whatever fields were
            // set.
            Log.e("fetchAppsData", "Body : " + jSONObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://backend.example/services/Parent_child_apps/permanent_apps_list");
        request.addJSONObjectBody(jSONObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                try {
                    Logger.instance.log("Tagq23", "APPS DATA :: " + response);
                    // The array is rewrapped under "All_apps" so Gson can read it into an
                    // AppBlockerLocal, which supplies the list saved below. With no such array,
                    // the text becomes {"All_apps":null}.
                    String jsonData = "{\"All_apps\":" + response.optJSONArray("All_apps") + "}";
                    AppBlockerLocal appBlockerLocal = new Gson().fromJson(jsonData, AppBlockerLocal.class);
                    AppBlockerUtils.Companion companion = AppBlockerUtils.Companion;
                    Context requireContext = AppsBlockingFragment2.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    AppBlockerUtils companion2 = companion.getInstance(requireContext);
                    // A reply without "200" and "Success" leaves any stored record for the device
                    // as it is; only a successful list replaces it.
                    if (!Intrinsics.areEqual(response.getString("status"), "200") || !Intrinsics.areEqual(response.getString("message"), "Success")) {
                        return;
                    }
                    // Whether or not a record existed, this leaves exactly one stored record for
                    // the device, with id 0, message "Success" and code 200. From then on,
                    // checkLocalDb reads the store instead of calling the server.
                    if (companion2.hasAppBlocker(dataManager.getChildDeviceId())) {
                        Logger.instance.log(AppsBlockingFragment2.this.getTAG(), "Api Local DB NOT EMPTY");
                        AppBlockerUtils.Companion companion3 = AppBlockerUtils.Companion;
                        Context requireContext2 = AppsBlockingFragment2.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                        companion3.getInstance(requireContext2).deleteData(dataManager.getChildDeviceId());
                        Context requireContext3 = AppsBlockingFragment2.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                        AppBlockerUtils appBlockerUtils = companion.getInstance(requireContext3);
                        String childDeviceId = dataManager.getChildDeviceId();
                        Intrinsics.checkNotNullExpressionValue(childDeviceId, "dataManager.childDeviceID");
                        appBlockerUtils.insertAppBlocker(new AppBlockerLocal(0, childDeviceId, appBlockerLocal.getAllApps(), "Success", 200));
                    } else {
                        Logger.instance.log(AppsBlockingFragment2.this.getTAG(), "Api Local DB  EMPTY");
                        AppBlockerUtils.Companion companion4 = AppBlockerUtils.Companion;
                        Context requireContext4 = AppsBlockingFragment2.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                        AppBlockerUtils companion5 = companion4.getInstance(requireContext4);
                        String childDeviceId2 = dataManager.getChildDeviceId();
                        Intrinsics.checkNotNullExpressionValue(childDeviceId2, "dataManager.childDeviceID");
                        companion5.insertAppBlocker(new AppBlockerLocal(0, childDeviceId2, appBlockerLocal.getAllApps(), "Success", 200));
                    }
                    String string = response.getString("status");
                    String string2 = response.getString("message");
                    if (Intrinsics.areEqual(string, "200") && Intrinsics.areEqual(string2, "Success")) {
                        // The array is read again by hand. Each element must hold every key read
                        // with getString; a missing one throws into the catch below, which keeps
                        // the apps already added but skips applyStoredAppInfo. Only app_category
                        // is optional: optString gives "" and a null title also becomes "".
                        JSONArray jSONArray = response.getJSONArray("All_apps");
                        int length = jSONArray.length();
                        int i2 = 0;
                        while (i2 < length) {
                            int i3 = i2 + 1;
                            JSONObject appJson = jSONArray.getJSONObject(i2);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setSubtitle(appJson.getString("_id"));
                            appInfo.setDescription(appJson.getString("_rev"));
                            appInfo.setAppName(appJson.getString("app_name"));
                            appInfo.setCategory(appJson.getString("app_icon"));
                            // package_name goes into setVersionCode, the value that
                            // applyStoredAppInfo and updateLocalAppStatus match stored entries
                            // against.
                            appInfo.setVersionCode(appJson.getString("package_name"));
                            String title = AppUtils.toTitleCase(appJson.optString("app_category"));
                            if (title == null) {
                                title = "";
                            }
                            appInfo.setBundleId(title);
                            // app_status is kept through setIconUrl; updateAppStatus writes
                            // toggles through the same setter.
                            appInfo.setIconUrl(appJson.getString("app_status"));
                            if (Intrinsics.areEqual(appJson.getString("app_status"), "1")) {
                                appInfo.setLabel(appJson.getString("monday"));
                                appInfo.setInstallDate(appJson.getString("tuesday"));
                                appInfo.setNotes(appJson.getString("wednesday"));
                                appInfo.setUsageTime(appJson.getString("thursday"));
                                appInfo.setLimit(appJson.getString("friday"));
                                appInfo.setStartTime(appJson.getString("saturday"));
                                appInfo.setEndTime(appJson.getString("sunday"));
                            } else {
                                appInfo.setLabel(appJson.getString("monday"));
                                appInfo.setInstallDate(appJson.getString("tuesday"));
                                appInfo.setNotes(appJson.getString("wednesday"));
                                appInfo.setUsageTime(appJson.getString("thursday"));
                                appInfo.setLimit(appJson.getString("friday"));
                                appInfo.setStartTime(appJson.getString("saturday"));
                                appInfo.setEndTime(appJson.getString("sunday"));
                            }
                            getAllAppsList().add(appInfo);
                            i2 = i3;
                        }
                        // Reached only after the whole array has parsed; it merges stored icons
                        // and regroups.
                        AppsBlockingFragment2.this.applyStoredAppInfo();
                    }
                } catch (Exception e2) {
                    Logger.instance.log("Tagq23", "catch :: " + e2);
                    e2.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                new AppUtils(AppsBlockingFragment2.this.getContext()).handleApiError(error);
            }
        });
    }

    @NotNull
    public final ArrayList<AppInfo> getAllAppsList() {
        return allAppsList;
    }

    /**
     * Throws until initCategories has assigned the set, which is why setupViews calls
     * initCategories before any load.
     */
    @NotNull
    public final HashSet<String> getAllCategories() {
        HashSet<String> obj = allCategorySet;
        if (obj != null) {
            return obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("allCategorySet");
        throw null;
    }

    /**
     * Copies the icon and category from the device's stored icon data onto the matching apps in
     * allAppsList. It then always runs loadCategorizedApps, even when no icon data is stored or
     * the stored list is empty.
     */
    public final void applyStoredAppInfo() {
        DataManager dataManager = new DataManager(getActivity());
        AppIconsRoomUtils.Companion companion = AppIconsRoomUtils.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        AppIconsRoomUtils companion2 = companion.getInstance(requireContext);
        if (companion2.hasAppIcons(dataManager.getChildDeviceId())) {
            AppIconsRoomUtils.Companion companion3 = AppIconsRoomUtils.Companion;
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // getApps() is asserted non-null, so a stored entry whose list is null throws here.
            ArrayList<AppData> appIcons = companion3.getInstance(requireContext2).getAppIcons(dataManager.getChildDeviceId()).getApps();
            Intrinsics.checkNotNull(appIcons);
            Log.e("Tag1234", "DATa Size " + appIcons.size());
            if (!appIcons.isEmpty()) {
                Iterator<AppData> it = appIcons.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    AppData appData = it.next();
                    // found and i2 carry the scan's result out of the inner loop. i2 can keep an
                    // older index from the previous entry, so only found decides whether it is
                    // used. The work grows with icon entries times apps.
                    boolean found = false;
                    Iterator<AppInfo> it2 = allAppsList.iterator();
                    int i3 = 0;
                    // Find the index of the first app whose package matches this stored icon entry
                    while (true) {
                        if (it2.hasNext()) {
                            Object next = it2.next();
                            int i4 = i3 + 1;
                            // Guards against the counter passing Integer.MAX_VALUE; i3 can only go
                            // negative after that many elements.
                            if (i3 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            } else if (Intrinsics.areEqual(appData.getPackageName(), ((AppInfo) next).getVersionCode())) {
                                i2 = i3;
                                found = true;
                            } else {
                                i3 = i4;
                                continue;
                            }
                        }
                        break;
                    }
                    if (found) {
                        // setCategory receives the stored icon, matching fetchPermanentApps, which
                        // fills setCategory from app_icon.
                        allAppsList.get(i2).setCategory(appData.getAppIcon());
                        allAppsList.get(i2).setAppCategory(appData.getCategory());
                        Log.e("AppBlocker", " app name " + allAppsList.get(i2).getAppName());
                        Log.e("AppBlocker", " app package " + allAppsList.get(i2).getVersionCode());
                        Log.e("AppBlocker", " app_icon " + allAppsList.get(i2).getCategory());
                        Log.e("AppBlocker", " app category " + appData.getCategory());
                    }
                }
            }
        }
        loadCategorizedApps();
    }

    @NotNull
    public final ArrayList<AppInfo> getCommunicationApps() {
        return communicationApps;
    }

    @NotNull
    public final ArrayList<AppInfo> getEducationApps() {
        return educationApps;
    }

    @NotNull
    public final ArrayList<AppInfo> getEntertainmentApps() {
        return entertainmentApps;
    }

    @NotNull
    public final ArrayList<AppInfo> getGamesApps() {
        return gamesApps;
    }

    @NotNull
    public final ArrayList<AppInfo> getOthersApps() {
        return othersApps;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        RecyclerView obj = recyclerView;
        if (obj != null) {
            return obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @NotNull
    public final String getTAG() {
        return TAG;
    }

    @NotNull
    public final ArrayList<AppInfo> getSocialApps() {
        return socialApps;
    }

    @NotNull
    public final ArrayList<AppInfo> getSportsApps() {
        return sportsApps;
    }

    /**
     * Prefers the stored record and calls the server only when the device has none. Once a fetch
     * has saved a list, later views read from the store; onActivityResult is the other path in
     * this class that fetches again.
     */
    public final void checkLocalDb() {
        DataManager dataManager = new DataManager(getActivity());
        AppBlockerUtils.Companion companion = AppBlockerUtils.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (companion.getInstance(requireContext).hasAppBlocker(dataManager.getChildDeviceId())) {
            Logger.instance.log(TAG, "Local DB NOT EMPTY");
            loadLocalApps();
            return;
        }
        Logger.instance.log(TAG, "Local DB EMPTY");
        fetchPermanentApps();
    }

    public final void setAllCategorySet(@NotNull HashSet<String> hashSet) {
        Intrinsics.checkNotNullParameter(hashSet, "<set-?>");
        allCategorySet = hashSet;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView2) {
        Intrinsics.checkNotNullParameter(recyclerView2, "<set-?>");
        recyclerView = recyclerView2;
    }

    /**
     * Dispatches on key. "app" toggles status through updateAppStatus, with cat choosing the group
     * list that i2 indexes. "download_icon" shows the progress bar, which downloadIcon hides on
     * reply or error. Any other key is ignored.
     */
    @Override
    public void onAdapterItemClicked(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4, int i2, @NotNull String str5) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "appName");
        Intrinsics.checkNotNullParameter(str3, "packageName");
        Intrinsics.checkNotNullParameter(str4, "status");
        Intrinsics.checkNotNullParameter(str5, "cat");
        if (Intrinsics.areEqual(str, "app")) {
            updateAppStatus(str2, str3, str4, i2, str5);
        } else if (Intrinsics.areEqual(str, "download_icon")) {
            ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
            downloadIcon(str3, i2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 returning result 200 triggers a fresh server load, which replaces
        // the stored record on success.
        if (requestCode == 100 && resultCode == 200) {
            fetchPermanentApps();
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement ToggleListener; otherwise this cast throws ClassCastException
        // during attach.
        listener = (ToggleListener) context;
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the parent. ButterKnife then binds annotated views, and
        // the activity's shared title view is set to the app-blocking string.
        View inflate = layoutInflater.inflate(R.layout.fragment_appsblocking1, viewGroup, false);
        ButterKnife.bind((Object) this, inflate);
        MainActivity.Companion.getTitleView().setText(R.string.app_blocking);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views stops findCachedViewById from returning views of the destroyed
        // hierarchy once the view is recreated.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes fixed flags and the app-blocking title to the host each time the fragment
        // resumes.
        ToggleListener toggleListener = listener;
        if (toggleListener != null) {
            String string = getString(R.string.app_blocking);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_blocking)");
            toggleListener.onToggle(false, false, true, 0, 0, string, 0, 0, true);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeListener");
        throw null;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AppUtils.setTransparentStatusBar(requireActivity());
        // setupViews runs 200 ms later on the main looper, so all loading and grid setup happens
        // after onViewCreated has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setupViews(this, view), 200L);
    }

    /**
     * Maps view ids to views found under getView(); cleared in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or looks it up under the fragment's root view. Only hits are
     * cached. It returns null when there is no root or no view with that id, and a miss is tried
     * again on the next call.
     */
    public View findCachedViewById(final int i) {
        View layout = viewCache.get(i);
        if (layout == null) {
            View view = getView();
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    viewCache.put(i, findViewById);
                    layout = findViewById;
                } else {
                    layout = null;
                }
            }
        }
        return layout;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
