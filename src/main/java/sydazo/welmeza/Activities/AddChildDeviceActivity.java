/*
 * Offers three ways to get the child app onto another device: copy a download link to the
 * clipboard, or hand a prepared message to an email app or an SMS app. Each handler builds its own
 * DataManager and AppUtils, and if DataManager reports a demo account it only shows the demo toast
 * and does nothing else. The handlers take the clicked View and are not wired in onCreate, which
 * only inflates the layout.
 */
package sydazo.welmeza.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class AddChildDeviceActivity extends AppCompatActivity {
   public AddChildDeviceActivity() {
      new LinkedHashMap<>();
   }

   public final void copyAPKLink(View view) {
      DataManager dataManager = new DataManager(this);
      AppUtils myUtils = new AppUtils(this);
      int messageId;
      // A demo account skips the clipboard entirely. Both branches only choose a message id, so
      // the single toast at the end serves both.
      if (dataManager.isDemoAccount()) {
         messageId = R.string.demo;
      } else {
         // If the service is missing or of another type, the manager stays null and the copy step
         // is skipped. The "copied" toast is still chosen below.
         Object systemService = getSystemService("clipboard");
         ClipboardManager clipboardManager;
         if (systemService instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) systemService;
         } else {
            clipboardManager = null;
         }

         // The first argument is only the clip's label. The copied text is the fixed download
         // link.
         ClipData clipData = ClipData.newPlainText("apk_link", "https://admin.app-service.example/uploads/child_apks/Child_New_Package.apk");
         if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
         }

         messageId = R.string.link_copied_to_clipboard;
      }

      myUtils.showToast(getString(messageId));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_add_child_device);
   }

   public final void sendViaEmail(View view) {
      DataManager dataManager = new DataManager(this);
      AppUtils myUtils = new AppUtils(this);
      if (dataManager.isDemoAccount()) {
         myUtils.showToast(getString(R.string.demo));
         return;
      }

      Intent intent = new Intent();
      // SENDTO with a bare mailto: URI limits the choice to email apps and leaves the recipient
      // empty. The subject carries the app URL string and the body carries its description.
      intent.setAction("android.intent.action.SENDTO");
      intent.setData(Uri.parse("mailto:"));
      intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.child_app_url));
      intent.putExtra("android.intent.extra.TEXT", getString(R.string.child_app_url_desc));
      // If no installed app can handle the intent, resolveActivity returns null and nothing
      // happens, with no message. This keeps startActivity from throwing when no handler exists.
      if (intent.resolveActivity(getPackageManager()) != null) {
         startActivity(Intent.createChooser(intent, getString(R.string.send_email_using)));
      }
   }

   public final void sendViaSMS(View view) {
      DataManager dataManager = new DataManager(this);
      AppUtils myUtils = new AppUtils(this);
      if (dataManager.isDemoAccount()) {
         myUtils.showToast(getString(R.string.demo));
         return;
      }

      Intent intent = new Intent();
      intent.setAction("android.intent.action.SENDTO");
      // A bare smsto: URI opens an SMS app with no recipient, and "sms_body" prefills the text.
      // Unlike the email path, no chooser is shown.
      intent.setData(Uri.parse("smsto:"));
      intent.putExtra("sms_body", getString(R.string.child_app_url_desc));
      if (intent.resolveActivity(getPackageManager()) != null) {
         startActivity(intent);
      }
   }
}
