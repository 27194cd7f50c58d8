/*
 * Abstract binding base for a layout with an OtpTextView, two sets of six digit EditTexts (first
 * to sixth and first1 to sixth1), a LinearLayout and a ConstraintLayout. Its constructor takes
 * them positionally and forwards the binding component, root and field count to ViewDataBinding.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OtpBindingBase extends ViewDataBinding {
    protected OtpBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText fifthDigit
        , android.widget.EditText fifthDigit1
        , android.widget.EditText firstDigit
        , android.widget.EditText firstDigit1
        , androidx.constraintlayout.widget.ConstraintLayout forwardRl1
        , android.widget.EditText fourthDigit
        , android.widget.EditText fourthDigit1
        , in.aabhasjindal.otptextview.OtpTextView otpView
        , android.widget.EditText secondDigit
        , android.widget.EditText secondDigit1
        , android.widget.EditText sixthDigit
        , android.widget.EditText sixthDigit1
        , android.widget.EditText thirdDigit
        , android.widget.EditText thirdDigit1
        , android.widget.LinearLayout topLl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
