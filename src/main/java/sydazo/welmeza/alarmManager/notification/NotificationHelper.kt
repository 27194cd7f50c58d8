/*
 * Posts a high-importance reminder notification whose title and text are read through PrefsHelper
 * from the keys reminder_name and reminder_msg. showNotification first stores the system
 * NotificationManager in the shared lateinit field, because createChannel reads that field to
 * register the channel on Android O and later. The builder then targets the same channelId so the
 * notification lands in that channel.
 */
package sydazo.welmeza.alarmManager.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.alarmManager.PrefsHelper
import java.util.Random

object NotificationHelper {

    lateinit var notificationManager: NotificationManager
    /**
     * Shared by the channel and the builder; on Android O and later a notification posted to an id
     * with no registered channel is not shown.
     */
    private val channelId = "Android4Dev"
    /**
     * Registering the same id again on later calls does not add a second channel.
     */
    private fun createChannel() {
        val channel = NotificationChannel(
            channelId,
            "Parental Value",
            NotificationManager.IMPORTANCE_HIGH
        )

        channel.description = "reminders"
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(
        context: Context,
        msg: String,
        name: String
    ) {
        Log.e("getReminderResponse", " addNotification :: " + msg)
        // Must be assigned before createChannel runs, since that method reads this lateinit field.
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        // The id falls in 0..59999; a new random id usually leaves earlier reminders visible, but
        // a repeated id replaces the notification that already has it.
        val notificationId = Random().nextInt(60000)
        val soundUri: Uri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // setAutoCancel removes the notification when tapped; on Android O and later the channel's
        // settings, not setSound, decide the sound.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.icon_play)
            .setContentTitle(
                PrefsHelper.getString2(
                    context,
                    "reminder_name",
                    ""
                )
            )
            .setContentText(
                PrefsHelper.getString2(
                    context,
                    "reminder_msg",
                    ""
                )
            )
            .setAutoCancel(true)
            .setSound(soundUri)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, builder.build())
    }
}
