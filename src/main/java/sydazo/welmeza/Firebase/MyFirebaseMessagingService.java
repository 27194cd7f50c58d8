/*
 * Receives Firebase push messages, turns each into a system notification and reacts to two known
 * titles. onMessageReceived reads title, body and child_device_id from the data map, creates the
 * DataManager session that showNotification needs, and posts the notification. Then an "App
 * Uninstalled Successfully" title restarts SplashActivity, and "App Installed Successfully" for
 * one specific package and the stored child device updates a stored status. onNewToken saves a
 * refreshed token and posts it with the parent's ids to the server, ignoring the reply.
 */
package sydazo.welmeza.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmeza.parentalvaluesparent.R;

import app.icons.Logger;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Map;

import org.json.JSONObject;

import sydazo.welmeza.Activities.ActivityLogin;
import sydazo.welmeza.Activities.SplashActivity;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.alarmManager.PrefsHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so the count carries across service instances within the process; each
     * showNotification call uses a new id, so a notification does not replace the previous one.
     */
    private static int notificationId = 0;
    /**
     * Title of the latest message, checked after its notification is posted.
     */
    String lastTitle = null;

    /**
     * Created afresh in onMessageReceived and onNewToken before anything reads it.
     */
    DataManager session;



    /**
     * session must be set before this is called, which onMessageReceived does. When logged in, tapping
     * opens MainActivity on the feature of the title. When logged out, tapping opens ActivityLogin with the title
     * and child device id.
     */
    void showNotification(String title , String child_device_id, String message) {

        int deviceVersionCode = Build.VERSION.SDK_INT;

        if (session.isLoggedIn()) {


            NotificationManager notifManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O on. The builder below posts to this channel id,
            // and creating a channel that already exists does not duplicate it, so this can run
            // for each notification.
            if (deviceVersionCode >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "com.zeentech.welmeza";
                CharSequence name = "Channel One";
                String Description = message;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                // Durations in milliseconds alternate between off and on, starting with a 100 ms
                // wait before a 200 ms buzz.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                if(notifManager!= null) {
                    notifManager.createNotificationChannel(mChannel);
                }
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"com.zeentech.welmeza");
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setSmallIcon(R.mipmap.icon_);
            mBuilder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(message);
            mBuilder.setStyle(bigText);
            mBuilder.setColor( Color.parseColor ("#FFD600"));
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("notification_title", title);
            intent.putExtra("child_device_id", child_device_id);
            // A unique action makes each PendingIntent distinct, because extras are ignored when
            // Android matches intents. Otherwise, with request code 0 and FLAG_UPDATE_CURRENT,
            // earlier notifications would pick up the newest title and id.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            if(notifManager!= null) {
                notifManager.notify(notificationId, mBuilder.build());
            }


        } else {

            // Logged-out branch: builds the same notification, but tapping it leads to
            // ActivityLogin.
            Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
            intent.putExtra("notification_title",title);
            intent.putExtra("child_device_id",child_device_id);
            // Timestamp action for the same reason as in the logged-in branch, so each
            // notification keeps its own extras.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (deviceVersionCode >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "com.zeentech.welmeza";
                CharSequence name = "Channel One";
                String Description = message;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                if(notifManager!= null) {
                    notifManager.createNotificationChannel(mChannel);
                }
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"com.zeentech.welmeza");
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(message);

            mBuilder.setStyle(bigText);
            mBuilder.setSmallIcon(R.mipmap.icon_);
            mBuilder.setAutoCancel(true);
            mBuilder.setColor( Color.parseColor ("#FFD600"));
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            if(notifManager!= null) {
                notifManager.notify(notificationId, mBuilder.build());
            }
        }
        // Raised even when no NotificationManager was found, so the id advances once per call.
        notificationId++;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // A token can arrive before any message, so the session is created here too, before
        // sendTokenToServer reads it.
        session = new DataManager(this);
        session.saveFirebaseToken(token);

        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token) {
        // If a put fails, the trace is printed and the request is still sent with the fields added
        // so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id",session.getParentId());
            jsonObject.put("parent_device_id",session.getParentDeviceId());
            jsonObject.put("firebase_token",token);
            Logger.instance.log("MyFirebase","Request ::"+ jsonObject );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/Update_token/parent_token_update");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        // Both outcomes are ignored: a failed upload is not retried here, though the token was
        // already saved locally.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager notifManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("Tag124", "Notofciation " + remoteMessage);

        // Must be set before showNotification, which reads the login state from it.
        session = new DataManager(this);

        String title = "";
        String message = "";
        String child_device_id = "";
        try {


            Map<String, String> data = remoteMessage.getData();

            // Wrapping the map lets optString return an empty string for a missing key, so title,
            // and with it lastTitle, is never null in the equals checks.
            JSONObject jsonData = new JSONObject(data);
            String body = jsonData.optString("body");
            child_device_id = jsonData.optString("child_device_id");
            title = jsonData.optString("title");
            lastTitle = title;
            message = body;
            // Posted before the title checks, so the notification appears even if a check below
            // throws.
            showNotification(title,child_device_id,message);

            if(lastTitle.equals("App Uninstalled Successfully"))//restart at the splash screen with the kill flag
            {

                Intent i = new Intent(getApplicationContext(),SplashActivity.class);
                
                // Required because the activity is started from a service context rather than an
                // activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle data1 = new Bundle();
                data1.putInt("kill",1);
                i.putExtras(data1);
                getApplication().startActivity(i);



            }else if(lastTitle.equals("App Installed Successfully")) {

                // getString throws when package_name is absent; the catch below takes it after the
                // notification has already been shown.
                if((jsonData.getString("package_name")).equals("com.zeentech.pvsms")){
                    // The status changes only for the child device stored in this session.
                    if(child_device_id.equals(session.getChildDeviceId())) {
                        session.setSmsAppStatus("2");
                    }
                }
            }


        } catch (Exception e) {
            // Any parse or launch failure is printed and dropped; the message is not reprocessed.
            e.printStackTrace();
        }


    }


}
