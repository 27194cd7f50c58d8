/*
 * Lets the user pick how to pay for the plan passed in as "selectedPlan". The web option first
 * confirms through a dialog, then opens the payment page in Chrome with the plan's description and
 * the parent id in the path, and ends with result 201. The other option ends at once with result
 * 200, and closing sets no result.
 */
package sydazo.welmeza.Activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.BillingItem
import java.util.LinkedHashMap

class PaymentMethodsActivity : AppCompatActivity() {

    lateinit var selectedPlan: BillingItem
    lateinit var alertDialog: AlertDialog
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun getCachedView(i: Int): View? {
        return viewCache[i] ?: findViewById<View?>(i)?.also {
            viewCache[i] = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_methods)

        AppUtils.setPurpleStatusBar(this)

        // The "selectedPlan" extra must be a BillingItem; otherwise this cast throws.
        selectedPlan = intent.getSerializableExtra("selectedPlan") as BillingItem



        (getCachedView(R.id.closeLayout) as RelativeLayout).setOnClickListener {
            finish()
        }

        (getCachedView(R.id.webPaymentImage) as ImageView).setOnClickListener {

            val title = getString(R.string.alert)
            val message = getString(R.string.you_will_be_redirected_to_parental_values_payment_page_in_the_browser)

            val myUtils = AppUtils(this)
            val dataManager  = DataManager(this)
            // The click lambda reads alertDialog, which is assigned only when showCustomDialog
            // returns. This works because clicks always come after that assignment. Only an ok_btn
            // click acts; the lambda ignores clicks on other views.
            alertDialog = myUtils.showCustomDialog(title, message) {
                if (it.id == R.id.ok_btn) {
                    AppUtils.openInChrome(
                        this,
                        "https://admin.service-host.example/review/mobilepaymentadds/${selectedPlan.description}/${dataManager.getParentId()}"
                    )
                    alertDialog.dismiss()

                    setResult(201)
                    finish()
                }
            }


        }


        (getCachedView(R.id.otherPaymentImage) as ImageView).setOnClickListener {
            setResult(200)
            finish()
        }


    }
}
