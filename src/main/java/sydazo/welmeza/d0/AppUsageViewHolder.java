/*
 * Binds one row of an app usage timeline: the app name, the last-used time, a logo loaded with
 * Picasso, two connector lines and a circle. The row compares its package with the previous item
 * in the list and collapses to an empty row when they match, so consecutive uses of one app show a
 * single logo and name. The first row has no predecessor and is always shown in full.
 */
package sydazo.welmeza.d0;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sydazo.welmeza.model.ListItem;

public class AppUsageViewHolder extends RecyclerView.ViewHolder{
    ImageView logoIv;
    TextView appNameTv;
    ImageView firstLineIv;
    ImageView secondLineIv;
    ImageView circleIv;
    TextView lastTimeUsedTv;
    LinearLayout logoLayout;
    /**
     * Kept for the Picasso.with calls in bind.
     */
    Context context;



    public AppUsageViewHolder(View itemView,Context context) {
        super(itemView);
        // The fields carry no binding annotations, so the findViewById calls below assign them.
        ButterKnife.bind(this, itemView);
        appNameTv = itemView.findViewById(R.id.app_name_tv);
        logoIv = itemView.findViewById(R.id.logo_iv);
        lastTimeUsedTv = itemView.findViewById(R.id.last_time_used_tv);
        firstLineIv = itemView.findViewById(R.id.first_line_iv);
        secondLineIv = itemView.findViewById(R.id.second_line_iv);
        circleIv = itemView.findViewById(R.id.circle_iv);
        logoLayout = itemView.findViewById(R.id.logo_rl);
        this.context =context;
    }

    /**
     * position indexes array and, when above 0, position - 1 as well; only the package names come
     * from array, while the texts and the image come from the other arguments.
     */
    public void bind(String appName, String lastTimeUsed, String appImage, boolean hideFirstLine, boolean hideSecondLine, int position, ArrayList<ListItem> array) {


        if (position>0){
            // A row repeating the previous package hides the lines, circle and logo, and shows no
            // name or time.
            if (array.get(position).getPackageName().equals(array.get(position-1).getPackageName())){
                Log.e("tag9676","Hide ");
                appNameTv.setText("");
                // Texts are cleared because the recycled view may still hold another row's values.
                lastTimeUsedTv.setText("");
                firstLineIv.setVisibility(View.GONE);
                secondLineIv.setVisibility(View.GONE);
                circleIv.setVisibility(View.GONE);
                logoLayout.setVisibility(View.GONE);
            }else {
                Log.e("tag9676","current "+array.get(position).getPackageName()+"--Pre "+array.get(position-1).getPackageName());
                logoLayout.setVisibility(View.VISIBLE);
                circleIv.setVisibility(View.VISIBLE);
                appNameTv.setText(appName);
                if (hideFirstLine) {
                    firstLineIv.setVisibility(View.GONE);
                } else {
                    firstLineIv.setVisibility(View.VISIBLE);
                }
                if (hideSecondLine) {
                    secondLineIv.setVisibility(View.GONE);
                } else {
                    secondLineIv.setVisibility(View.VISIBLE);
                }
                lastTimeUsedTv.setText(lastTimeUsed);

                try {
                    Log.e("App_crash","AppIcon : "+appImage);
                    // One fixed image address is replaced by the bundled app icon instead of being
                    // fetched.
                    if (appImage.equals("https://assets.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")){
                        Picasso.with(context).load(R.drawable.aa_ic_app_icon).placeholder(R.drawable.aa_ic_app_icon).error(R.drawable.aa_ic_app_icon).into(logoIv);
                    }else {
                        // Picasso shows the bundled icon while loading and again if the download
                        // fails.
                        Picasso.with(context).load(appImage).placeholder(R.drawable.aa_ic_app_icon).error(R.drawable.aa_ic_app_icon).into(logoIv);
                    }
                }catch (Exception e){
                    // An exception thrown while starting the load, including a
                    // NullPointerException from a null appImage at equals, leads here and the
                    // bundled icon is set directly.
                    Log.e("App_crash","Crash : "+e);
                    // Cancelling first keeps an earlier request for this recycled view from
                    // overwriting the icon set next.
                    Picasso.with(context).cancelRequest(logoIv);
                    logoIv.setImageResource(R.drawable.aa_ic_app_icon);
                }
            }


        }else {
            // With no previous row to compare, the first row is always shown; hidden lines use
            // INVISIBLE here and keep their space, where later rows use GONE.
            logoLayout.setVisibility(View.VISIBLE);
            circleIv.setVisibility(View.VISIBLE);
            appNameTv.setText(appName);
            if (hideFirstLine) {
                firstLineIv.setVisibility(View.INVISIBLE);
            } else {
                firstLineIv.setVisibility(View.VISIBLE);
            }
            if (hideSecondLine) {
                secondLineIv.setVisibility(View.INVISIBLE);
            } else {
                secondLineIv.setVisibility(View.VISIBLE);
            }
            lastTimeUsedTv.setText(lastTimeUsed);

            try {

                Log.e("App_crash","AppIcon : "+appImage);
                if (appImage.equals("https://assets.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")){
                    Picasso.with(context).load(R.drawable.aa_ic_app_icon).placeholder(R.drawable.aa_ic_app_icon).error(R.drawable.aa_ic_app_icon).into(logoIv);
                }else {
                    Picasso.with(context).load(appImage).placeholder(R.drawable.aa_ic_app_icon).error(R.drawable.aa_ic_app_icon).into(logoIv);
                }
            }catch (Exception e){
                Log.e("App_crash","Crash : "+e);
                Picasso.with(context).cancelRequest(logoIv);
                logoIv.setImageResource(R.drawable.aa_ic_app_icon);
            }
        }


    }
}
