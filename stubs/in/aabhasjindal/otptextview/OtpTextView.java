// Stand-in for the OtpView library's in.aabhasjindal.otptextview.OtpTextView (library not served).
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of six one-character boxes. Typing moves on to the next box; the listener hears every
 * change and, once all boxes are filled, the whole code.
 */
public class OtpTextView extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText[] boxes = new EditText[LENGTH];
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index);
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    private void onBoxChanged(int index) {
        if (boxes[index].length() > 0 && index + 1 < LENGTH) {
            boxes[index + 1].requestFocus();
        }
        if (otpListener == null) {
            return;
        }
        otpListener.onInteractionListener();
        StringBuilder otp = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            otp.append(box.getText());
        }
        otpListener.onOTPComplete(otp.toString());
    }
}
