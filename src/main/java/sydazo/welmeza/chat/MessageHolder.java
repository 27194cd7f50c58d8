/*
 * Binds a chat message row. bind looks up the body, time and profile image views, sets the message
 * text and time, and uses Picasso to load the profile image URL from DataManager into the circular
 * image.
 */
package sydazo.welmeza.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

import sydazo.welmeza.Utils.DataManager;

public class MessageHolder extends RecyclerView.ViewHolder {

    TextView messageBodyView;
    TextView messageTimeView;
    CircleImageView profileImage;
    private Context context;

    public MessageHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bind(String messageText, String time) {
        // Views are looked up on every bind rather than in the constructor, so these fields stay
        // null until bind first runs.
        messageBodyView = itemView.findViewById(R.id.text_message_body);
        messageTimeView = itemView.findViewById(R.id.text_message_time);
        profileImage = itemView.findViewById(R.id.image_message_profile);
        messageBodyView.setText(messageText);
        messageTimeView.setText(time);
        DataManager mData = new DataManager(context);
        String image = mData.getProfileImage();
        // A null or empty profile image skips the load and leaves the image view unchanged.
        if (!android.text.TextUtils.isEmpty(image)) Picasso.with(context).load(image).into(profileImage);

    }
}
