/*
 * Shows one row per UserProfile in a RecyclerView and opens SingleUserConversationActivity when a
 * row is tapped. The list comes in through setConversations and is kept by reference.
 * onBindViewHolder reads the row's fields and turns its getLocale value into a time and a date
 * through AppUtils. The click listener passes the row's getDisplayName and getUserId on as the
 * "Number" and "sender" extras. setConversations has to run before the RecyclerView asks for the
 * item count, because getItemCount reads the list directly.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Activities.SingleUserConversationActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.model.UserProfile;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {


    private Context context;
    /**
     * Stays null until setConversations runs.
     */
    private List<UserProfile> conversations;
    /**
     * Built once in the constructor from the same context and reused for every bind.
     */
    private AppUtils contactHelper ;


    public MessageListAdapter(Context context){
        this.context = context;
        contactHelper = new AppUtils(context);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewmessagesdetail, parent, false);
        return new MessageViewHolder(v);

    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView numberText;
        private TextView messageText;
        private TextView timeText;
        private LinearLayout layout;


        public MessageViewHolder(View v) {
            super(v);

            layout = (LinearLayout) v.findViewById(R.id.layout);
            nameText = (TextView) v.findViewById(R.id.name);
            numberText = (TextView) v.findViewById(R.id.number);
            messageText = (TextView) v.findViewById(R.id.message);
            timeText = (TextView) v.findViewById(R.id.time);
        }
    }

    /**
     * Stores the reference only and sends no notify, so the caller has to refresh the adapter
     * itself after setting or changing the list.
     */
    public void setConversations(List<UserProfile> conversations) {
        this.conversations = conversations;
    }



    @Override
    public void onBindViewHolder(MessageViewHolder holder, @SuppressLint("RecyclerView") int position) {



        String number = this.conversations.get(position).getDisplayName();
        String message = this.conversations.get(position).getAvatarUrl();
        String timestamp = this.conversations.get(position).getLocale();
        // Both the date and the time come from the same getLocale string, parsed once by each
        // helper.
        String date = contactHelper.formatTimestampToMdy(timestamp);
        String time = contactHelper.extractHourMinute(timestamp);

        // The time comes first, then the date, joined by a single space.
        holder.timeText.setText(time+" "+date);
        holder.nameText.setText(this.conversations.get(position).getUserId());
        holder.messageText.setText(message);
        holder.numberText.setText(number);
        // The listener keeps the position from this bind and reads the row again only when the tap
        // happens.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleUserConversationActivity.class);
                intent.putExtra("Number", conversations.get(position).getDisplayName());
                intent.putExtra("sender", conversations.get(position).getUserId());
                context.startActivity(intent);

            }
        });
    }
    @Override
    public int getItemCount() {
        // Throws if setConversations has not supplied a list yet.
        return this.conversations.size();
    }


}
