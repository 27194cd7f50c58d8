/*
 * Shows one visited-URL row. bind stores the URL, shows or hides the blocked markers from the
 * status, fills the URL and time text, loads a favicon with Picasso, and registers the holder as
 * click listener on the URL text and icon. A click then runs openUrl with the URL saved by the
 * latest bind, and openUrl starts a view intent for it. The url field is state that each bind
 * overwrites and each click reads.
 */
package sydazo.welmeza.WebActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sydazo.welmeza.Utils.AppUtils;

public class UrlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;
    TextView urlView;
    TextView timeView;
    ImageView iconView;
    ImageView blockIconView;
    private Context context;
    /**
     * Set by bind and read by onClick, so a recycled row opens the item it was last bound to.
     */
    private String url;

    public UrlHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        titleView = itemView.findViewById(R.id.title_tv);
        urlView = itemView.findViewById(R.id.url_tv);
        timeView = itemView.findViewById(R.id.time_tv);
        iconView = itemView.findViewById(R.id.icon_iv);
        blockIconView = itemView.findViewById(R.id.block_icon_iv);
        this.context = context;
    }



    private void openUrl(String url) {

        Uri webPage = Uri.parse(url);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webPage = Uri.parse("http://" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        // The activity starts only if some installed app can handle the intent; otherwise the
        // click does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

    public void bind(String status, String time, String url, String faviconUrl) {
        this.url = url;
        // A null status or anything other than exactly "blocked" hides the title and block icon.
        // A status of exactly "blocked" makes them visible.
        if (status == null || !status.equals("blocked")) {
            titleView.setVisibility(View.INVISIBLE);
            blockIconView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            blockIconView.setVisibility(View.VISIBLE);
        }
        urlView.setText(url);
        timeView.setText(time);
        try {
            String faviconUrl2 = "https://api.faviconkit.com/" + AppUtils.getDomainName(url) + "/144";
            // Loads the faviconUrl argument, showing ic_lang until the image arrives; any
            // exception while building the request is only printed.
            RequestCreator request = Picasso.with(context)
                    .load(faviconUrl);
            request.placeholder(context.getDrawable(R.drawable.ic_lang));
            request.into(iconView);
        }catch (Exception e){
            e.printStackTrace();
        }

        urlView.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any of these three view ids opens the bound URL; clicks from other views are ignored.
        if (id == R.id.app_icon_iv || id == R.id.icon_iv || id == R.id.url_tv) {
            openUrl(url);
        }
    }
}
