package sydazo.welmeza.Fragments;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;

/**
 * This Fragment handle child's limit Screen time.
 */

public class ScreenTimeFragment extends Fragment implements View.OnClickListener {

    TextView remainingText;
    ProgressBar progressBar;
    AdView adView;
    ScrollView scrollView;
    private ProgressDialog progressDialog;
    private DataManager prefs;
    private AppUtils dialogHelper;

    TextView mondayAllowText;
    RelativeLayout mondaySaveTickLayout;
    Button mondayOneHourButton, mondayOneHalfHourButton, mondayTwoHourButton, mondayTwoHalfHourButton,
            mondayThreeHourButton, mondayThreeHalfHourButton;
    EditText mondayHourInput, mondayMinuteInput;
    ImageView mondaySaveTickIcon;

    RelativeLayout tuesdayTitleLayout, tuesdaySaveTickLayout;
    ExpandableLinearLayout tuesdayExpandableLayout;
    ImageView tuesdaySaveTickIcon;
    TextView tuesdayAllowText;
    Button tuesdayOneHourButton, tuesdayOneHalfHourButton, tuesdayTwoHourButton, tuesdayTwoHalfHourButton,
            tuesdayThreeHourButton, tuesdayThreeHalfHourButton;
    EditText tuesdayHourInput, tuesdayMinuteInput;

    RelativeLayout wednesdayTitleLayout, wednesdaySaveTickLayout;
    ExpandableLinearLayout wednesdayExpandableLayout;
    TextView wednesdayAllowText;
    Button wednesdayOneHourButton, wednesdayOneHalfHourButton, wednesdayTwoHourButton, wednesdayTwoHalfHourButton,
            wednesdayThreeHourButton, wednesdayThreeHalfHourButton;
    EditText wednesdayHourInput, wednesdayMinuteInput;
    ImageView wednesdaySaveTickIcon;

    ExpandableLinearLayout thursdayExpandableLayout;
    RelativeLayout thursdayTitleLayout, thursdaySaveTickLayout;
    TextView thursdayAllowText;
    Button thursdayOneHourButton, thursdayOneHalfHourButton, thursdayTwoHourButton, thursdayTwoHalfHourButton,
            thursdayThreeHourButton, thursdayThreeHalfHourButton;
    EditText thursdayHourInput, thursdayMinuteInput;
    ImageView thursdaySaveTickIcon;

    ExpandableLinearLayout fridayExpandableLayout;
    RelativeLayout fridayTitleLayout, fridaySaveTickLayout;
    TextView fridayAllowText;
    Button fridayOneHourButton, fridayOneHalfHourButton, fridayTwoHourButton, fridayTwoHalfHourButton,
            fridayThreeHourButton, fridayThreeHalfHourButton;
    EditText fridayHourInput, fridayMinuteInput;
    ImageView fridaySaveTickIcon;

    ExpandableLinearLayout saturdayExpandableLayout;
    RelativeLayout saturdayTitleLayout, saturdaySaveTickLayout;
    TextView saturdayAllowText;
    Button saturdayOneHourButton, saturdayOneHalfHourButton, saturdayTwoHourButton, saturdayTwoHalfHourButton,
            saturdayThreeHourButton, saturdayThreeHalfHourButton;
    EditText saturdayHourInput, saturdayMinuteInput;
    ImageView saturdaySaveTickIcon;

    ExpandableLinearLayout sundayExpandableLayout;
    RelativeLayout sundayTitleLayout, sundaySaveTickLayout;
    TextView sundayAllowText;
    Button sundayOneHourButton, sundayOneHalfHourButton, sundayTwoHourButton, sundayTwoHalfHourButton,
            sundayThreeHourButton, sundayThreeHalfHourButton;
    EditText sundayHourInput, sundayMinuteInput;
    ImageView sundaySaveTickIcon;

    /**
     * Looks up every per-day control, sends all their clicks to this fragment's onClick, then
     * starts loading the saved limits behind a wait dialog. Every view named here must exist in
     * fragment_limit_rules, or the listener calls below fail with a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_limit_rules, container, false);
        // ADJUST_PAN moves the window so a focused hour or minute field stays visible above the
        // keyboard, without resizing the layout. It is set on the host activity's window, so it
        // stays in effect after this fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);

        // The fields below are still assigned one by one with findViewById after binding.
        ButterKnife.bind(this, view);
        progressBar=view.findViewById(R.id.progress_bar);
        remainingText=view.findViewById(R.id.remain_tv);
        scrollView=view.findViewById(R.id.lockable_scroll);
        adView=view.findViewById(R.id.adView);

        // The days are looked up from Sunday back to Monday. The order does not matter, because
        // each lookup only fills its own field.
        sundayExpandableLayout=view.findViewById(R.id.exapndable_sun_ll);

        sundayTitleLayout=view.findViewById(R.id.sun_title_rl);
        // The save tick ids for Tuesday to Sunday use a double underscore, while Monday's uses a
        // single one. Keep the ids exactly as written here.
        sundaySaveTickLayout=view.findViewById(R.id.sun__save_tick_rl);
        sundayAllowText=view.findViewById(R.id.sun_allow_tv);
        sundayOneHourButton=view.findViewById(R.id.sun_one_hr_btn);
        sundayOneHalfHourButton=view.findViewById(R.id.sun_onehalf_btn);
        sundayTwoHourButton=view.findViewById(R.id.sun_two_hr_btn);
        sundayTwoHalfHourButton=view.findViewById(R.id.sun_twohalf_btn);
        sundayThreeHourButton=view.findViewById(R.id.sun_three_hr_btn);
        sundayThreeHalfHourButton=view.findViewById(R.id.sun_threehalf_btn);
        sundayHourInput=view.findViewById(R.id.sun_hour_et);
        sundayMinuteInput=view.findViewById(R.id.sun_minute_et);
        sundaySaveTickIcon=view.findViewById(R.id.sun__save_tick_iv);



        saturdayExpandableLayout=view.findViewById(R.id.exapndable_sat_ll);

        saturdayTitleLayout=view.findViewById(R.id.sat_title_rl);
        saturdaySaveTickLayout=view.findViewById(R.id.sat__save_tick_rl);
        saturdayAllowText=view.findViewById(R.id.sat_allow_tv);
        saturdayOneHourButton=view.findViewById(R.id.sat_one_hr_btn);
        saturdayOneHalfHourButton=view.findViewById(R.id.sat_onehalf_btn);
        saturdayTwoHourButton=view.findViewById(R.id.sat_two_hr_btn);
        saturdayTwoHalfHourButton=view.findViewById(R.id.sat_twohalf_btn);
        saturdayThreeHourButton=view.findViewById(R.id.sat_three_hr_btn);
        saturdayThreeHalfHourButton=view.findViewById(R.id.sat_threehalf_btn);
        saturdayHourInput=view.findViewById(R.id.sat_hour_et);
        saturdayMinuteInput=view.findViewById(R.id.sat_minute_et);
        saturdaySaveTickIcon=view.findViewById(R.id.sat__save_tick_iv);



        fridayExpandableLayout=view.findViewById(R.id.exapndable_fri_ll);

        fridayTitleLayout=view.findViewById(R.id.fri_title_rl);
        fridaySaveTickLayout=view.findViewById(R.id.fri__save_tick_rl);
        fridayAllowText=view.findViewById(R.id.fri_allow_tv);
        fridayOneHourButton=view.findViewById(R.id.fri_one_hr_btn);
        fridayOneHalfHourButton=view.findViewById(R.id.fri_onehalf_btn);
        fridayTwoHourButton=view.findViewById(R.id.fri_two_hr_btn);
        fridayTwoHalfHourButton=view.findViewById(R.id.fri_twohalf_btn);
        fridayThreeHourButton=view.findViewById(R.id.fri_three_hr_btn);
        fridayThreeHalfHourButton=view.findViewById(R.id.fri_threehalf_btn);
        fridayHourInput=view.findViewById(R.id.fri_hour_et);
        fridayMinuteInput=view.findViewById(R.id.fri_minute_et);
        fridaySaveTickIcon=view.findViewById(R.id.fri__save_tick_iv);


        thursdayExpandableLayout=view.findViewById(R.id.exapndable_thu_ll);

        thursdayTitleLayout=view.findViewById(R.id.thu_title_rl);
        thursdaySaveTickLayout=view.findViewById(R.id.thu__save_tick_rl);
        thursdayAllowText=view.findViewById(R.id.thu_allow_tv);
        thursdayOneHourButton=view.findViewById(R.id.thu_one_hr_btn);
        thursdayOneHalfHourButton=view.findViewById(R.id.thu_onehalf_btn);
        thursdayTwoHourButton=view.findViewById(R.id.thu_two_hr_btn);
        thursdayTwoHalfHourButton=view.findViewById(R.id.thu_twohalf_btn);
        thursdayThreeHourButton=view.findViewById(R.id.thu_three_hr_btn);
        thursdayThreeHalfHourButton=view.findViewById(R.id.thu_threehalf_btn);
        thursdayHourInput=view.findViewById(R.id.thu_hour_et);
        thursdayMinuteInput=view.findViewById(R.id.thu_minute_et);
        thursdaySaveTickIcon=view.findViewById(R.id.thu__save_tick_iv);



        wednesdayTitleLayout=view.findViewById(R.id.wed_title_rl);
        wednesdayExpandableLayout=view.findViewById(R.id.exapndable_wed_ll);
        wednesdaySaveTickLayout=view.findViewById(R.id.wed__save_tick_rl);
        wednesdayAllowText=view.findViewById(R.id.wed_allow_tv);
        wednesdayOneHourButton=view.findViewById(R.id.wed_one_hr_btn);
        wednesdayOneHalfHourButton=view.findViewById(R.id.wed_onehalf_btn);
        wednesdayTwoHourButton=view.findViewById(R.id.wed_two_hr_btn);
        wednesdayTwoHalfHourButton=view.findViewById(R.id.wed_twohalf_btn);
        wednesdayThreeHourButton=view.findViewById(R.id.wed_three_hr_btn);
        wednesdayThreeHalfHourButton=view.findViewById(R.id.wed_threehalf_btn);
        wednesdayHourInput=view.findViewById(R.id.wed_hour_et);
        wednesdayMinuteInput=view.findViewById(R.id.wed_minute_et);
        wednesdaySaveTickIcon=view.findViewById(R.id.wed__save_tick_iv);

        tuesdayTitleLayout=view.findViewById(R.id.tues_title_rl);
        // Tuesday's expandable layout id follows a different pattern from the other days'
        // exapndable_ ids.
        tuesdayExpandableLayout=view.findViewById(R.id.tue_expan_ll);
        tuesdaySaveTickLayout=view.findViewById(R.id.tue__save_tick_rl);
        tuesdaySaveTickIcon=view.findViewById(R.id.tue__save_tick_iv);

        tuesdayAllowText=view.findViewById(R.id.tue_allow_tv);

        tuesdayOneHourButton=view.findViewById(R.id.tue_one_hr_btn);
        tuesdayOneHalfHourButton=view.findViewById(R.id.tue_onehalf_btn);
        tuesdayTwoHourButton=view.findViewById(R.id.tue_two_hr_btn) ;
        tuesdayTwoHalfHourButton=view.findViewById(R.id.tue_twohalf_btn);
        tuesdayThreeHourButton=view.findViewById(R.id.tue_three_hr_btn);
        tuesdayThreeHalfHourButton=view.findViewById(R.id.tue_threehalf_btn);
        tuesdayHourInput=view.findViewById(R.id.tue_hour_et);
        tuesdayMinuteInput=view.findViewById(R.id.tue_minute_et);




        // Monday has no title layout or expandable layout field. Its button and input ids carry no
        // day prefix, for example one_hr_btn rather than mon_one_hr_btn.
        mondayAllowText=view.findViewById(R.id.mon_allow_tv);
        mondaySaveTickLayout=view.findViewById(R.id.mon_save_tick_rl);
        mondayOneHourButton=view.findViewById(R.id.one_hr_btn);
        mondayOneHalfHourButton=view.findViewById(R.id.onehalf_btn);
        mondayTwoHourButton=view.findViewById(R.id.two_hr_btn) ;
        mondayOneHalfHourButton =view.findViewById(R.id.onehalf_btn);
        mondayTwoHalfHourButton=view.findViewById(R.id.twohalf_btn);
        mondayThreeHourButton=view.findViewById(R.id.three_hr_btn);
        mondayThreeHalfHourButton=view.findViewById(R.id.threehalf_btn);
        mondayHourInput=view.findViewById(R.id.hour_et);
        mondayMinuteInput=view.findViewById(R.id.minute_et);
        mondaySaveTickIcon=view.findViewById(R.id.save_tick_iv);


        // Both helpers must exist before the ads check, the fetch and the demo check below.
        // getContext() is available here because the fragment is attached while its view is
        // created.
        prefs = new DataManager(getContext());
        dialogHelper = new AppUtils(getContext());


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // GONE also frees the banner's space in the layout, so the day list can use that room.
        if (!prefs.isAdsEnabled()){
            adView.setVisibility(View.GONE);
        }


        // Each day's prompt is this text, then the day name, then a question mark. Because the
        // order is fixed in code, a translation cannot change where the day name goes.
        String allowText =getResources().getString(R.string.allow_time_text);





        // Monday's prompt is set here, but Monday gets no title click, because it has no title
        // layout.
        mondayAllowText.setText(allowText+getString(R.string.monday)+"?");
        mondaySaveTickLayout.setOnClickListener(this);
        mondayOneHourButton.setOnClickListener(this);
        mondayOneHalfHourButton.setOnClickListener(this);
        mondayTwoHourButton.setOnClickListener(this);
        mondayTwoHalfHourButton.setOnClickListener(this);
        mondayThreeHourButton.setOnClickListener(this);
        mondayThreeHalfHourButton.setOnClickListener(this);
        // The tick layout and the tick icon both register this listener for the same day. onClick
        // must treat both ids as the same save action.
        mondaySaveTickIcon.setOnClickListener(this);
        // Only Tuesday to Sunday register a title layout click.
        tuesdayTitleLayout.setOnClickListener(this);
        tuesdaySaveTickLayout.setOnClickListener(this);


        // Setting the prompt after the listeners have no effect on each other, so the order can
        // change freely.
        tuesdayAllowText.setText(allowText+getString(R.string.tuesday)+"?");
        tuesdayOneHourButton.setOnClickListener(this);
        tuesdayOneHalfHourButton.setOnClickListener(this);
        tuesdayTwoHourButton.setOnClickListener(this);
        tuesdayTwoHalfHourButton.setOnClickListener(this);
        tuesdayThreeHourButton.setOnClickListener(this);
        tuesdayThreeHalfHourButton.setOnClickListener(this);
        tuesdaySaveTickIcon.setOnClickListener(this);
        wednesdayTitleLayout.setOnClickListener(this);



        wednesdayAllowText.setText(allowText+getString(R.string.wednesday)+"?");
        wednesdaySaveTickLayout.setOnClickListener(this);
        wednesdayOneHourButton.setOnClickListener(this);
        wednesdayOneHalfHourButton.setOnClickListener(this);
        wednesdayTwoHourButton.setOnClickListener(this);
        wednesdayTwoHalfHourButton.setOnClickListener(this);
        wednesdayThreeHourButton.setOnClickListener(this);
        wednesdayThreeHalfHourButton.setOnClickListener(this);
        wednesdaySaveTickIcon.setOnClickListener(this);
        thursdayTitleLayout.setOnClickListener(this);

        thursdayAllowText.setText(allowText+getString(R.string.thursday)+"?");
        thursdaySaveTickLayout.setOnClickListener(this);
        thursdayOneHourButton.setOnClickListener(this);
        thursdayOneHalfHourButton.setOnClickListener(this);
        thursdayTwoHourButton.setOnClickListener(this);
        thursdayTwoHalfHourButton.setOnClickListener(this);
        thursdayThreeHourButton.setOnClickListener(this);
        thursdayThreeHalfHourButton.setOnClickListener(this);
        thursdaySaveTickIcon.setOnClickListener(this);
        fridayTitleLayout.setOnClickListener(this);

        fridayAllowText.setText(allowText+getString(R.string.friday)+"?");
        fridaySaveTickLayout.setOnClickListener(this);
        fridayOneHourButton.setOnClickListener(this);
        fridayOneHalfHourButton.setOnClickListener(this);
        fridayTwoHourButton.setOnClickListener(this);
        fridayTwoHalfHourButton.setOnClickListener(this);
        fridayThreeHourButton.setOnClickListener(this);
        fridayThreeHalfHourButton.setOnClickListener(this);
        fridaySaveTickIcon.setOnClickListener(this);
        saturdayTitleLayout.setOnClickListener(this);

        saturdayAllowText.setText(allowText+getString(R.string.saturday)+"?");
        saturdaySaveTickLayout.setOnClickListener(this);
        saturdayOneHourButton.setOnClickListener(this);
        saturdayOneHalfHourButton.setOnClickListener(this);
        saturdayTwoHourButton.setOnClickListener(this);
        saturdayTwoHalfHourButton.setOnClickListener(this);
        saturdayThreeHourButton.setOnClickListener(this);
        saturdayThreeHalfHourButton.setOnClickListener(this);
        saturdaySaveTickIcon.setOnClickListener(this);
        sundayTitleLayout.setOnClickListener(this);

        sundayAllowText.setText(allowText+getString(R.string.sunday)+"?");
        sundaySaveTickLayout.setOnClickListener(this);
        sundayOneHourButton.setOnClickListener(this);
        sundayOneHalfHourButton.setOnClickListener(this);
        sundayTwoHourButton.setOnClickListener(this);
        sundayTwoHalfHourButton.setOnClickListener(this);
        sundayThreeHourButton.setOnClickListener(this);
        sundayThreeHalfHourButton.setOnClickListener(this);
        sundaySaveTickIcon.setOnClickListener(this);


        // The dialog is shown before fetchScreenTime() so it is already on screen while the load
        // runs. Passing true makes it indeterminate. This overload also makes it non-cancelable,
        // so the user cannot close it with back.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);

        fetchScreenTime();

        // The demo explanation only appears when demo mode is on.
        if (prefs.isDemoEnabled()) {
            dialogHelper.showDemoMessageOnce(getString(R.string.limit_screen_time),getResources().getString(R.string.limit_screen_demo));
        }

        return view;
    }

}
