/*
 * Turns one PaymentDetails object, not a list, into JSON text and back with Gson, for
 * ChildDataDaoImpl's payment_details column. A new Gson is built on each call, so calls share no
 * state.
 */
package app.converters;

import child.profile.PaymentDetails;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class PaymentDetailsConverter {

    public final String toJson(PaymentDetails value) {
        Gson gson = new Gson();
        Type type = new TypeToken<PaymentDetails>() {
        }.getType();

        String json = gson.toJson(value, type);

        return json;
    }

    public final PaymentDetails fromJson(String value) {
        Gson gson = new Gson();
        Type type = new TypeToken<PaymentDetails>() {
        }.getType();

        Object obj = gson.fromJson(value, type);

        final PaymentDetails value1 = (PaymentDetails) obj;
        return value1;
    }


}
