/*
 * Declares the public views of the language-choice layout, which ChooseLanguageBinding fills once
 * through the constructor. The constructor receives the layout's views in a fixed parameter order
 * and passes the binding component, root and field count on to ViewDataBinding.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractChooseLanguageBinding extends ViewDataBinding {
  @NonNull
  public final Button doneButton;

  @NonNull
  public final CardView englishCard;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final CardView thaiCard;

  @NonNull
  public final TextView thaiText;

  /**
   * The parameter order must match the casts in ChooseLanguageBinding, which passes bindings[5]
   * first, then bindings[4], then bindings[17]. Only the five views declared above are stored in
   * fields.
   */
  protected AbstractChooseLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIv, RelativeLayout backRl, Button doneButton,
      TextView chooseLanguage, CardView englishCard, TextView englishText, ImageView imageView,
      ImageView imgEnglish, ImageView imgHindi, LinearLayout linearParent, LinearLayout linearTop,
      AppBarLayout mainAppBar, TextView select, CardView thaiCard, TextView thaiText,
      TextView titleAppsBlocking, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.englishCard = englishCard;
    this.englishText = englishText;
    this.thaiCard = thaiCard;
    this.thaiText = thaiText;
  }
}
