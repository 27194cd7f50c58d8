package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.MessageListAdapter;
import sydazo.welmeza.model.UserProfile;

/**
 * The child's message conversations, one row each; a row opens that conversation. Shown when the
 * child device has the messaging app. The no-data view shows while the list is empty. The
 * conversations (the last message of each number) are loaded from the server.
 */
public class MessageBlockFragment extends Fragment {

    private final List<UserProfile> conversations = new ArrayList<>();

    public MessageBlockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_block, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.messages_rv);
        LinearLayout noDataLayout = view.findViewById(R.id.no_data_ll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MessageListAdapter adapter = new MessageListAdapter(getActivity());
        adapter.setConversations(conversations);
        recyclerView.setAdapter(adapter);
        noDataLayout.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        loadConversations(adapter, noDataLayout);
        return view;
    }

    private void loadConversations(MessageListAdapter adapter, LinearLayout noDataLayout) {
        DataManager session = new DataManager(getContext());
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidNetworking.post("https://admin.backend.example/services/Parent_child_message/sms_conversations")
                .addJSONObjectBody(params).setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("200") && response.getString("message").equals("Success")) {
                                JSONArray rows = response.getJSONArray("conversations");
                                conversations.clear();
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    // MessageListAdapter shows the display name as the number, the
                                    // avatar URL as the text, the locale as the time and the user id
                                    // as the name.
                                    UserProfile conversation = new UserProfile();
                                    conversation.setDisplayName(row.getString("phone_number"));
                                    conversation.setUserId(row.getString("contacts_name"));
                                    conversation.setAvatarUrl(row.getString("message"));
                                    conversation.setLocale(row.getString("date_time"));
                                    conversations.add(conversation);
                                }
                                adapter.notifyDataSetChanged();
                                noDataLayout.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        new AppUtils(getContext()).handleApiError(error);
                    }
                });
    }
}
