package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.HashMap;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.adapters.ConversationAdapter;
import sydazo.welmeza.model.UserProfile;

/**
 * One conversation of the child: the contact's name (extra "sender") and number (extra "Number")
 * above the messages, grouped by day. The no-data view shows while there are no messages.
 */
public class SingleUserConversationActivity extends AppCompatActivity {

    private final ArrayList<String> days = new ArrayList<>();
    private final HashMap<String, ArrayList<UserProfile>> messagesByDay = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_user_conversation);
        AppUtils.setWhiteStatusBar(this);

        ((TextView) findViewById(R.id.name_tv)).setText(getIntent().getStringExtra("sender"));
        ((TextView) findViewById(R.id.number_tv)).setText(getIntent().getStringExtra("Number"));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.conversation_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConversationAdapter adapter = new ConversationAdapter(this);
        adapter.setData(days, messagesByDay);
        recyclerView.setAdapter(adapter);
        ((LinearLayout) findViewById(R.id.no_data_ll)).setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
