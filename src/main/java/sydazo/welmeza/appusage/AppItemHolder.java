/*
 * Binds one app-usage row. bind formats the seconds string into the time text, sets the name,
 * picks an icon, and makes the icon, name and time views each report a tap as a selection.
 * Selection checks DataManager's demo flag first: in demo mode it only shows a "Demo" toast,
 * otherwise it forwards the package and name to the listener field. Icons come from bundled
 * drawables for seven exact app names, otherwise from the image URL, or from the default app icon
 * when that URL is empty or a fixed placeholder.
 */
package sydazo.welmeza.appusage;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public class AppItemHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView timeView;
    ImageView iconView;
    private Context context;
    /**
     * Must be assigned before any tap outside demo mode, because selectApp calls it directly.
     */
    public AppSelectListener listener;

    public AppItemHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        nameView = itemView.findViewById(R.id.appname);
        timeView = itemView.findViewById(R.id.appTime);
        iconView = itemView.findViewById(R.id.appicon);
        this.context = context;
    }

    /**
     * All three click handlers ignore the view and call selectApp, so a tap on the row's icon,
     * name or time selects the app in the same way.
     */
    private void onIconClick(String packageName, String name, View v){
        selectApp(packageName, name);
    }
    private void onNameClick(String packageName, String name, View v){
        selectApp(packageName, name);
    }
    private void onTimeClick(String packageName, String name, View v){
        selectApp(packageName, name);
    }

    private void selectApp(String packageName, String appName) {
        // A new DataManager and AppUtils are built on each tap from the stored context.
        DataManager mData = new DataManager(context);
        AppUtils store = new AppUtils(context);
        if (mData.isDemoMode()) {
            store.showToast("Demo");
        }else
        {
            listener.onAppSelected(packageName, appName);
        }
    }


    public void bind(String name, String time, String image, String seconds, String packageName) {

        // The seconds string drives the duration text; the time parameter is not read in bind.
        AppUtils.setDurationText(timeView,seconds);
        nameView.setText(name);
        Log.e("render_screen", " App Data : "+name+" : "+image);

        final RequestCreator requestBuilder;
        // Names are matched exactly, so a differently spelled or translated label falls through to
        // the image URL.
        if(name.equals("Settings")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.settings_icon);
        }
        else if(name.equals("Google Play Store")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.play_store_icon);
        }
        else if(name.equals("Phone")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.phone);
        }
        else if(name.equals("Messages")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.message);
        }
        else if(name.equals("Camera")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.camera_icon);
        }
        else if(name.equals("Contacts")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.contacts_icon);
        }
        else if(name.equals("Calendar")){
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.calender_icon2);
        }
        // An empty image or the placeholder icon URL falls back to the default icon
        else if(!image.equals("https://icons.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png") && !image.equals(""))
        {
             requestBuilder = Picasso
                    .with(context)
                    .load(image);
        }else
        {
            requestBuilder = Picasso
                    .with(context)
                    .load(R.drawable.aa_ic_app_icon);
        }

        // Placeholder and error both use the default icon, so a failed URL load still leaves an
        // icon in place.
        requestBuilder.placeholder(R.drawable.aa_ic_app_icon);
        requestBuilder.error(R.drawable.aa_ic_app_icon);
        requestBuilder.into(iconView);

        // Listeners are replaced on every bind, so a recycled row selects the app it was last
        // bound to.
        iconView.setOnClickListener(v -> {
            onIconClick(packageName,name,v);
        });
        nameView.setOnClickListener(v -> {
            onNameClick(packageName,name,v);
        });
        timeView.setOnClickListener(v -> {
            onTimeClick(packageName,name,v);
        });
    }
}
