package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import java.util.HashMap;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.ConversationAdapter;
import sydazo.welmeza.model.UserProfile;

/**
 * One conversation of the child: the contact's name (extra "sender") and number (extra "Number")
 * above the messages, grouped by day. The no-data view shows while there are no messages. The
 * messages with that number are loaded from the server.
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
        loadMessages(adapter);
    }

    private void loadMessages(ConversationAdapter adapter) {
        DataManager session = new DataManager(this);
        AppUtils utils = new AppUtils(this);
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
            params.put("phone_number", getIntent().getStringExtra("Number"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidNetworking.post("https://admin.backend.example/services/Parent_child_message/sms_conversation")
                .addJSONObjectBody(params).setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("200") && response.getString("message").equals("Success")) {
                                JSONArray rows = response.getJSONArray("messages");
                                for (int i = 0; i < rows.length(); i++) {
                                    JSONObject row = rows.getJSONObject(i);
                                    // ConversationAdapter reads the text from the avatar URL, the
                                    // time from the locale, and keys each day by its MM-dd-yyyy form.
                                    UserProfile message = new UserProfile();
                                    message.setAvatarUrl(row.getString("message"));
                                    message.setLocale(row.getString("date_time"));
                                    message.setRole(row.getString("type"));
                                    String day = row.getString("date_time").substring(0, 10);
                                    if (!days.contains(day)) {
                                        days.add(day);
                                        messagesByDay.put(utils.formatDateToMdy(day), new ArrayList<>());
                                    }
                                    messagesByDay.get(utils.formatDateToMdy(day)).add(message);
                                }
                                adapter.notifyDataSetChanged();
                                findViewById(R.id.no_data_ll).setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        utils.handleApiError(error);
                    }
                });
    }
}
