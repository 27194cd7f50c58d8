/*
 * Collects a six-digit PIN twice, once in a first row of single-character fields and once in a
 * confirmation row whose bindings end in 1, and saves it when both rows agree. Text watchers move
 * focus forward as a field fills and back as it empties, while key listeners make delete clear the
 * current field and step back. A tap on forwardLayout runs validatePinEntry, which joins each row,
 * compares them and either shows a toast or calls storeAndConfirmPin. That method writes the PIN
 * to preferences and opens a dialog with this activity as its MessageCallback, whose onMessage
 * closes the screen.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractEnablePinBinding;

import app.viewmodel.MessageCallback;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.AppUtils2;
import sydazo.welmeza.alarmManager.PrefsHelper;

public final class EnablePinActivity extends AppCompatActivity implements MessageCallback {
    /**
     * Set in onCreate from DataBindingUtil; every listener reads the fields through getBinding,
     * which throws until this is assigned.
     */
    public AbstractEnablePinBinding binding;
    private String confirmPin = "";

    /**
     * Joined first-row digits, set only when all twelve fields are non-empty, for example
     * "123456".
     */
    private String enteredPin = "";
    /**
     * Created in onCreate with this activity; used only to show the two validation toasts.
     */
    public AppUtils utils;

    /**
     * Handles the back-layout click by finishing without reading the fields, so nothing is stored
     * on this path.
     */
    private static final void finishOnClick(EnablePinActivity activity, View view) {
        activity.finish();
    }

    /**
     * The listener acts on key down only, so one press of delete clears one digit. Returning false
     * leaves the event to the field's own handling. Focus moves to firstDigit before secondDigit is cleared. Clearing also fires the
     * secondDigit watcher, which sees empty text and requests firstDigit too, so both paths end on
     * the same field.
     */
    private static final boolean onBackspaceDigit2(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().firstDigit.requestFocus();
            activity.getBinding().secondDigit.setText("");
            activity.getBinding().secondDigit.clearFocus();
        }
        return false;
    }

    /**
     * The confirmation row uses a different order from the first row: the field is cleared and
     * unfocused before focus moves back. Clearing sixthDigit1 while it holds a digit fires its
     * watcher, which already requests fifthDigit1, so the final requestFocus lands on the same
     * field.
     */
    private static final boolean onBackspaceDigit12(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().sixthDigit1.setText("");
            activity.getBinding().sixthDigit1.clearFocus();
            activity.getBinding().fifthDigit1.requestFocus();
        }
        return false;
    }

    /**
     * Handler for forwardLayout and the only route into validatePinEntry, so it is the one path
     * that can save a PIN.
     */
    private static final void onSetPinClick(EnablePinActivity activity, View view) {
        Log.e("Tag124", "set Pin Code ");
        activity.validatePinEntry();
    }

    /**
     * Delete on thirdDigit follows the key-down-only rule of onBackspaceDigit2, moving focus to
     * secondDigit before clearing thirdDigit; the thirdDigit watcher's empty branch then targets
     * secondDigit as well.
     */
    private static final boolean onBackspaceDigit3(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().secondDigit.requestFocus();
            activity.getBinding().thirdDigit.setText("");
            activity.getBinding().thirdDigit.clearFocus();
        }
        return false;
    }

    /**
     * Same pattern one field later: focus goes to thirdDigit and fourthDigit is emptied. handled
     * stays false, so the event is passed on to the field.
     */
    private static final boolean onBackspaceDigit4(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().thirdDigit.requestFocus();
            activity.getBinding().fourthDigit.setText("");
            activity.getBinding().fourthDigit.clearFocus();
        }
        return handled;
    }

    /**
     * Delete on fifthDigit hands focus to fourthDigit, the same field the fifthDigit watcher picks
     * when its text empties.
     */
    private static final boolean onBackspaceDigit5(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().fourthDigit.requestFocus();
            activity.getBinding().fifthDigit.setText("");
            activity.getBinding().fifthDigit.clearFocus();
        }
        return handled;
    }

    /**
     * Delete on the last first-row field returns focus to fifthDigit; after the clear, the
     * sixthDigit watcher's empty branch also targets fifthDigit.
     */
    private static final boolean onBackspaceDigit6(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().fifthDigit.requestFocus();
            activity.getBinding().sixthDigit.setText("");
            activity.getBinding().sixthDigit.clearFocus();
        }
        return handled;
    }

    /**
     * Delete on secondDigit1 empties it and steps back to firstDigit1. firstDigit1 gets no key
     * listener, so the backward chain ends there.
     */
    private static final boolean onBackspaceDigit8(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().secondDigit1.setText("");
            activity.getBinding().secondDigit1.clearFocus();
            activity.getBinding().firstDigit1.requestFocus();
        }
        return false;
    }

    /**
     * Works like onBackspaceDigit8 one field later: thirdDigit1 is cleared and secondDigit1 takes
     * focus.
     */
    private static final boolean onBackspaceDigit9(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().thirdDigit1.setText("");
            activity.getBinding().thirdDigit1.clearFocus();
            activity.getBinding().secondDigit1.requestFocus();
        }
        return false;
    }

    /**
     * Clears fourthDigit1 and returns to thirdDigit1, matching the target of the fourthDigit1
     * watcher's empty branch.
     */
    private static final boolean onBackspaceDigit10(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().fourthDigit1.setText("");
            activity.getBinding().fourthDigit1.clearFocus();
            activity.getBinding().thirdDigit1.requestFocus();
        }
        return handled;
    }

    /**
     * Clears fifthDigit1 and returns to fourthDigit1, the field its watcher also picks when
     * emptied.
     */
    private static final boolean onBackspaceDigit11(EnablePinActivity activity, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.getBinding().fifthDigit1.setText("");
            activity.getBinding().fifthDigit1.clearFocus();
            activity.getBinding().fourthDigit1.requestFocus();
        }
        return handled;
    }

    private final void storeAndConfirmPin(String pin) {
        // The joined string is written under "set_pin_code" before the dialog opens, so the write
        // does not depend on how the dialog is closed.
        PrefsHelper.putString(this, "set_pin_code", pin);
        AppUtils2 dialogs = AppUtils2.INSTANCE;
        String message = this.getString(R.string.pin_set_successfully);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.pin_set_successfully)");
        // This activity is passed as the MessageCallback with key "pin_set". Its onMessage ignores
        // key and message and finishes, so any callback through it closes the screen.
        dialogs.showConfirmDialog(this, this, message, "pin_set", this);
    }

    // Both rows must be fully filled and equal before the PIN is saved.
    private final void validatePinEntry() {
        // Fields are read as raw strings and tested only for emptiness; their length and content
        // are not checked here.
        String pinDigit1 = this.getBinding().firstDigit.getText().toString();
        String pinDigit2 = this.getBinding().secondDigit.getText().toString();
        String pinDigit3 = this.getBinding().thirdDigit.getText().toString();
        String pinDigit4 = this.getBinding().fourthDigit.getText().toString();
        String pinDigit5 = this.getBinding().fifthDigit.getText().toString();
        String pinDigit6 = this.getBinding().sixthDigit.getText().toString();
        String confirmDigit1 = this.getBinding().firstDigit1.getText().toString();
        String confirmDigit2 = this.getBinding().secondDigit1.getText().toString();
        String confirmDigit3 = this.getBinding().thirdDigit1.getText().toString();
        String confirmDigit4 = this.getBinding().fourthDigit1.getText().toString();
        String confirmDigit5 = this.getBinding().fifthDigit1.getText().toString();
        String confirmDigit6 = this.getBinding().sixthDigit1.getText().toString();
        AppUtils appUtils;
        String message;
        // All twelve must be non-empty. One empty field in either row leads to the
        // please-enter-valid toast without any comparison.
        if (!Intrinsics.areEqual(pinDigit1, "") && !Intrinsics.areEqual(pinDigit2, "")
                && !Intrinsics.areEqual(pinDigit3, "") && !Intrinsics.areEqual(pinDigit4, "")
                && !Intrinsics.areEqual(pinDigit5, "") && !Intrinsics.areEqual(pinDigit6, "")
                && !Intrinsics.areEqual(confirmDigit1, "") && !Intrinsics.areEqual(confirmDigit2, "")
                && !Intrinsics.areEqual(confirmDigit3, "") && !Intrinsics.areEqual(confirmDigit4, "")
                && !Intrinsics.areEqual(confirmDigit5, "") && !Intrinsics.areEqual(confirmDigit6, "")) {
            // Example: fields holding 1, 2, 3, 4, 5 and 6 join to "123456".
            this.enteredPin = pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4 + pinDigit5 + pinDigit6;
            // Chained assignment: the joined confirmation row is kept both in confirmPin and in a
            // local used for the comparison.
            String confirmation = this.confirmPin = confirmDigit1 + confirmDigit2 + confirmDigit3
                    + confirmDigit4 + confirmDigit5 + confirmDigit6;
            // Exact string equality: "123456" against "123465" fails and falls through to the
            // mismatch toast. On a match the method returns right after saving, so no toast
            // appears.
            if (Intrinsics.areEqual(this.enteredPin, confirmation)) {
                this.storeAndConfirmPin(this.enteredPin);
                return;
            }
            appUtils = this.getUtils();
            message = this.getString(R.string.verify_pin_cod_is_not_valid);
        } else {
            appUtils = this.getUtils();
            message = this.getString(R.string.please_enter_valid_pin_cod);
        }
        // Reached on either failure path. The fields keep their contents, so the user can correct
        // them and tap again.
        appUtils.showToast(message);
    }

    public EnablePinActivity() {
        new LinkedHashMap();
    }

    /**
     * Throws an uninitialized-property error instead of returning null if called before onCreate's
     * setBinding.
     */
    public final AbstractEnablePinBinding getBinding() {
        AbstractEnablePinBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Same guard for utils; the error it raises reports the name "myUtils".
     */
    public final AppUtils getUtils() {
        AppUtils utils = this.utils;
        if (utils != null) {
            return utils;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myUtils");
            throw null;
        }
    }

    public final void setBinding(AbstractEnablePinBinding binding) {
        this.binding = binding;
    }

    public final void setUtils(AppUtils utils) {
        this.utils = utils;
    }

    /**
     * Reached through the callback handed to the success dialog; finishing here ends the screen
     * after the PIN has been stored.
     */
    @Override
    public void onMessage(String key, String message) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns its generated binding, which is cast and stored before
        // any listener is attached, because every listener reaches its views through getBinding.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_enable_pin);
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(this, R.layout.activity_enable_pin)");
        this.setBinding((AbstractEnablePinBinding) contentBinding);
        this.getBinding().backRelativeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                finishOnClick(EnablePinActivity.this, it);
            }
        });
        // utils is created before the forward listener is set, so it exists before
        // validatePinEntry can run.
        this.setUtils(new AppUtils(this));
        // First-row watchers: filling a field moves focus right and emptying it moves focus left.
        // They test the field's current length, not s, start or count.
        EditText editText = this.getBinding().firstDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // firstDigit has no left neighbour, so only the filled case acts.
                if (EnablePinActivity.this.getBinding().firstDigit.getText().length() >= 1) {
                    EnablePinActivity.this.getBinding().secondDigit.requestFocus();
                }

            }
        });
        editText = this.getBinding().secondDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                // Pattern for the middle fields: typing into secondDigit (length 1) focuses
                // thirdDigit, and clearing it (length 0) focuses firstDigit.
                if (EnablePinActivity.this.getBinding().secondDigit.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().thirdDigit;
                    target.requestFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().firstDigit;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().thirdDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().thirdDigit.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().fourthDigit;
                    target.requestFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().secondDigit;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().fourthDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().fourthDigit.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().fifthDigit;
                    target.requestFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().thirdDigit;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().fifthDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().fifthDigit.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().sixthDigit;
                    target.requestFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().fourthDigit;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().sixthDigit;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                // The last first-row field keeps focus when filled; no watcher here moves focus
                // into the confirmation row.
                if (EnablePinActivity.this.getBinding().sixthDigit.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().sixthDigit;
                    target.requestFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().fifthDigit;
                    target.requestFocus();
                }

            }
        });
        // Delete-key handlers for first-row fields two to six; firstDigit gets none.
        this.getBinding().secondDigit.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit2(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().thirdDigit.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit3(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().fourthDigit.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit4(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().fifthDigit.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit5(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().sixthDigit.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit6(EnablePinActivity.this, it, keyCode, event);
            }
        });
        // Confirmation-row watchers also clear focus from the field just filled, after focusing
        // the next one.
        editText = this.getBinding().firstDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().firstDigit1.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().secondDigit1;
                    target.requestFocus();
                    target = EnablePinActivity.this.getBinding().firstDigit1;
                    target.clearFocus();
                } else {
                    // An emptied firstDigit1 requests focus on itself, keeping the caret in the
                    // row's first field.
                    EnablePinActivity.this.getBinding().firstDigit1.requestFocus();
                }

            }
        });
        editText = this.getBinding().secondDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().secondDigit1.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().thirdDigit1;
                    target.requestFocus();
                    target = EnablePinActivity.this.getBinding().secondDigit1;
                    target.clearFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().firstDigit1;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().thirdDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().thirdDigit1.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().fourthDigit1;
                    target.requestFocus();
                    target = EnablePinActivity.this.getBinding().thirdDigit1;
                    target.clearFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().secondDigit1;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().fourthDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().fourthDigit1.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().fifthDigit1;
                    target.requestFocus();
                    target = EnablePinActivity.this.getBinding().fourthDigit1;
                    target.clearFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().thirdDigit1;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().fifthDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                EditText target;
                if (EnablePinActivity.this.getBinding().fifthDigit1.getText().length() >= 1) {
                    target = EnablePinActivity.this.getBinding().sixthDigit1;
                    target.requestFocus();
                    target = EnablePinActivity.this.getBinding().fifthDigit1;
                    target.clearFocus();
                } else {
                    target = EnablePinActivity.this.getBinding().fourthDigit1;
                    target.requestFocus();
                }

            }
        });
        editText = this.getBinding().sixthDigit1;
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // sixthDigit1 reacts only when emptied; filling it leaves focus where it is.
                if (EnablePinActivity.this.getBinding().sixthDigit1.getText().length() < 1) {
                    EnablePinActivity.this.getBinding().fifthDigit1.requestFocus();
                }

            }
        });
        // Delete handlers for confirmation fields two to six, each clearing its own field before
        // stepping back.
        this.getBinding().secondDigit1.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit8(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().thirdDigit1.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit9(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().fourthDigit1.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit10(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().fifthDigit1.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit11(EnablePinActivity.this, it, keyCode, event);
            }
        });
        this.getBinding().sixthDigit1.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View it, int keyCode, KeyEvent event) {
                return onBackspaceDigit12(EnablePinActivity.this, it, keyCode, event);
            }
        });
        // forwardLayout is the submit control; nothing is checked or saved until it is tapped.
        this.getBinding().forwardLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                onSetPinClick(EnablePinActivity.this, it);
            }
        });
    }
}
