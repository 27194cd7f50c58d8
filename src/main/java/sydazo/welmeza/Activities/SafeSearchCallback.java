package sydazo.welmeza.Activities;

import i.c.d.a;
import i.c.f.g_2;

import l.c0.d.i_2;

import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;

/**
 * Applies the safe search reply. An error reply changes nothing.
 */
public  final class SafeSearchCallback implements g_2{
    final DataManager dataManager;
    final WebActivitySettings settings;
    SafeSearchCallback( DataManager dataManager,  WebActivitySettings settings) {
        this.dataManager = dataManager;
        this. settings= settings;
    }

    @Override
    public void a(a anError) {

        i_2.f(anError, "anError");
    }

    @Override
    public void b(JSONObject response) {
        i_2.f(response, "response");

        try {
            String string = response.getString("status");
            String string2 = response.getString("message");
            // Only an exact "200" with "Success" is applied. A missing key makes getString throw,
            // and the catch below swallows it, leaving the stored flag as it was.
            if (i_2.a(string, "200") && i_2.a(string2, "Success")) {
                // Any value other than "on" turns it off.
                if (i_2.a(response.getString("safe_search"), "on")) {
                    dataManager.setSafeSearchEnabled(true);
                } else {
                    dataManager.setSafeSearchEnabled(false);
                }
                // The Safe Search entry is the first item, so only position 0 is redrawn.
                settings.getSettingsItemAdapter().notifyItemChanged(0);
            }

        }catch (Exception e){

        }
    }
}
