/*
 * Lists the six subscription SKUs that BillingManager requests in querySkuDetails; each one
 * matches a token set by the plan factories.
 */
package app.billing;

import java.util.Arrays;
import java.util.List;

public class SkuCatalog {
    private static final String[] productSkus = {
            "monthly_premium1.device",
            "yearly_premium1.device",

            "monthly_premium4.99",
            "yearly_premium49.99",

            "monthly_premium10.devices",
            "yearly_premium10.devices"
    };

   /**
    * Arrays.asList returns a fixed-size view of the shared array, so calling set on it changes the
    * catalog for every caller.
    */
   static List<String> getProductSkus() {
        return Arrays.asList(productSkus);
    }
}
