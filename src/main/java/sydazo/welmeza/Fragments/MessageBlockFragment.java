package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import sydazo.welmeza.adapters.MessageListAdapter;
import sydazo.welmeza.model.UserProfile;

/**
 * The child's message conversations, one row each; a row opens that conversation. Shown when the
 * child device has the messaging app. The no-data view shows while the list is empty.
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
        return view;
    }
}
