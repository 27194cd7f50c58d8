/*
 * A WebView that hands its superclass a context derived from the given one through a freshly built
 * Configuration, rather than the caller's context itself.
 */
package sydazo.welmeza.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        // Java lets no statement run before super, so the derived context is built inside the
        // argument by a static method.
        super(createDefaultConfigContext(context), attrs);
    }

    public static Context createDefaultConfigContext(Context context) {
        Configuration configuration = new Configuration();
        return context.createConfigurationContext(configuration);
    }
}
