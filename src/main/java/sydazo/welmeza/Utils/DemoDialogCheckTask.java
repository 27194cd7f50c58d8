package sydazo.welmeza.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Checks, off the main thread, whether the demo dialog can still be shown: true only while the
 * context is an Activity that is not finishing.
 */
public class DemoDialogCheckTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... contexts) {
        Context context = contexts[0];
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
