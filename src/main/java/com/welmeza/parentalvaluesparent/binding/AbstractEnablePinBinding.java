/*
 * Holds the views of a PIN-entry layout: two sets of six EditText fields (firstDigit to sixthDigit
 * and firstDigit1 to sixthDigit1), a back container and a forward container. EnablePinBinding
 * calls the constructor once with views looked up from its layout, and the final fields are set
 * only there.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractEnablePinBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backRelativeLayout;

  @NonNull
  public final EditText fifthDigit;

  @NonNull
  public final EditText fifthDigit1;

  @NonNull
  public final EditText firstDigit;

  @NonNull
  public final EditText firstDigit1;

  @NonNull
  public final ConstraintLayout forwardLayout;

  @NonNull
  public final EditText fourthDigit;

  @NonNull
  public final EditText fourthDigit1;

  @NonNull
  public final EditText secondDigit;

  @NonNull
  public final EditText secondDigit1;

  @NonNull
  public final EditText sixthDigit;

  @NonNull
  public final EditText sixthDigit1;

  @NonNull
  public final EditText thirdDigit;

  @NonNull
  public final EditText thirdDigit1;

  /**
   * Two parameters are stored under other names: backRl1 becomes backRelativeLayout and forwardRl1
   * becomes forwardLayout. The argument order must match the casts in EnablePinBinding; for
   * example, slot 8 (R.id.fifth_digit) arrives as fifthDigit.
   */
  protected AbstractEnablePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, RelativeLayout backRl1, EditText fifthDigit, EditText fifthDigit1,
      EditText firstDigit, EditText firstDigit1, ConstraintLayout forwardRl1, EditText fourthDigit,
      EditText fourthDigit1, EditText secondDigit, EditText secondDigit1, EditText sixthDigit,
      EditText sixthDigit1, EditText thirdDigit, EditText thirdDigit1, LinearLayout topLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backRelativeLayout = backRl1;
    this.fifthDigit = fifthDigit;
    this.fifthDigit1 = fifthDigit1;
    this.firstDigit = firstDigit;
    this.firstDigit1 = firstDigit1;
    this.forwardLayout = forwardRl1;
    this.fourthDigit = fourthDigit;
    this.fourthDigit1 = fourthDigit1;
    this.secondDigit = secondDigit;
    this.secondDigit1 = secondDigit1;
    this.sixthDigit = sixthDigit;
    this.sixthDigit1 = sixthDigit1;
    this.thirdDigit = thirdDigit;
    this.thirdDigit1 = thirdDigit1;
  }
}
