/*
 * Shows a dialog with Boy and Girl tabs of avatar images fetched from the server. onCreateView
 * inflates the layout, resets the two static avatar lists and creates the DataManager session, and
 * onResume then sizes the dialog window and calls loadAvatars. loadAvatars posts the parent id and
 * child device id, and its response handler refills the static lists before it builds a
 * TabPagerAdapter holding one tab fragment per gender, each given avatarCallback. Because onResume
 * calls loadAvatars every time, each return to the dialog sends the request again and replaces the
 * adapter.
 */
package sydazo.welmeza.avatar;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Fragments.FragmentBoyAvatarDialog;
import sydazo.welmeza.Fragments.FragmentGirlAvatarDialog;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.TabPagerAdapter;
import sydazo.welmeza.callbacks.ResultCallback;
import sydazo.welmeza.model.AppIcon;

public class AvatarPickerFragment extends DialogFragment{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Assign this before the response arrives, because its value at that moment is what both tab
     * fragments receive, and a later assignment does not reach them.
     */
    public ResultCallback avatarCallback;
    private DataManager parentSession;
    /**
     * Static lists shared by every instance. onCreateView replaces both with empty lists, and each
     * load fills them anew.
     */
    public static ArrayList<AppIcon> boyAvatars;


    public static ArrayList<AppIcon> girlAvatars;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.dialog_avatar_tabbed, container, false);
        // These fields are static, so this replaces any lists an earlier instance held, and since
        // onCreateView runs before onResume the response handler finds them non-null.
        boyAvatars = new ArrayList<>();
        girlAvatars = new ArrayList<>();
        // Created here because loadAvatars reads the parent id and child device id from it on
        // every resume.
        parentSession=new DataManager(getContext());
        tabLayout = view.findViewById(R.id.tabLayout);

        viewPager = view.findViewById(R.id.masterViewPager);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // requireDialog throws IllegalStateException when the fragment has no dialog, so this
        // fragment has to be shown as a dialog rather than added as a plain fragment.
        Window window = requireDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Runs on each resume rather than once, so coming back to the dialog sends a new request
        // and rebuilds the tabs.
        loadAvatars();

    }

    private void loadAvatars(){
        JSONObject params=new JSONObject();
        // A failure while building the body is only logged, and the request still goes out with
        // whichever ids were put before the failure.
        try {
            params.put("parent_id",parentSession.getParentId());
            params.put("child_device_id",parentSession.getChildDeviceId());
        } catch (Exception e) {
            Log.v("Exception",e.getMessage());
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Child_profile_update/child_avatar");
        request.addJSONObjectBody(params);
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        request.build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError anError) {

            }

            @Override
            public void onResponse(JSONObject response) {

                Log.v("str",response.toString());
                try {
                    // getString throws when status or message is missing, and the catch then skips
                    // all of the parsing and tab setup that follow.
                    String status=response.getString("status");
                    String message=response.getString("message");
                    if(status.equals("200")){
                        if(message.equals("Success")){


                        }
                    }

                    // getJSONArray throws when the key is absent or not an array, and the catch
                    // then ends the update. If only "girl" is missing, the boy list has already
                    // been refilled and the girl list stays empty, with no new adapter set.
                    JSONArray boyArr = response.getJSONArray("boy");
                    // Both lists are cleared only after the boy array parses, so a repeated load
                    // replaces the entries instead of appending duplicates.
                    boyAvatars.clear();
                    girlAvatars.clear();

                    for (int j = 0; j < boyArr.length(); j++) {
                        JSONObject model = boyArr.getJSONObject(j);
                        AppIcon icon = new AppIcon();
                        // The response gives each icon as a path on the server, so the host is put
                        // in front of it; a path "/a.png" becomes the host followed by "/a.png".
                        icon.setIconUrl("https://admin.backend.example"+model.getString("icon"));
                        icon.setId(model.getString("_id"));
                        icon.setRevision(model.getString("_rev"));
                        boyAvatars.add(icon);

                    }

                    JSONArray girlArr = response.getJSONArray("girl");
                    for (int i = 0; i < girlArr.length(); i++) {
                        JSONObject model = girlArr.getJSONObject(i);
                        AppIcon icon = new AppIcon();
                        icon.setIconUrl("https://admin.backend.example"+model.getString("icon"));
                        icon.setId(model.getString("_id"));
                        icon.setRevision(model.getString("_rev"));
                        girlAvatars.add(icon);

                    }

                    //After parse data set it to picker layout....
                    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                    FragmentBoyAvatarDialog fragmentBoyAvatarDialog = new FragmentBoyAvatarDialog();
                    FragmentGirlAvatarDialog fragmentGirlAvatarDialog = new FragmentGirlAvatarDialog();
                    fragmentBoyAvatarDialog.listener = avatarCallback;
                    fragmentGirlAvatarDialog.avatarListener = avatarCallback;
                    pagerAdapter.addFragment("Boy", fragmentBoyAvatarDialog);
                    pagerAdapter.addFragment("Girl", fragmentGirlAvatarDialog);

                    viewPager.setAdapter(pagerAdapter);

                    // Called after setAdapter so the TabLayout builds its tabs from the adapter
                    // just set.
                    tabLayout.setupWithViewPager(viewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
