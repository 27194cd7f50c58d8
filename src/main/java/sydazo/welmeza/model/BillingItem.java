/*
 * Serializable description of one purchasable product, with non-null defaults for every string and
 * an empty feature list.
 */
package sydazo.welmeza.model;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class BillingItem implements Serializable{
    public String title = "";
    public String description = "";
    public String price = "";
    public String currency = "$";
    public String productId = "";
    public String token = "";
    /**
     * Transient, so it is null after the item is deserialized and has to be set again before it is
     * used.
     */
    public transient SkuDetails skuDetails;
    public ArrayList<String> features = new ArrayList<>();
    public boolean selected = false;
}
