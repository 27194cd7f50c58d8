/*
 * Checks a PIN typed into six EditText boxes against the one PrefsHelper holds under
 * "set_pin_code". setupPinFields wires each box with two text watchers and a delete-key listener,
 * so focus walks forward as a box gains text and back as a box is emptied or the delete key is
 * pressed. onCreate sets the layout, hooks the verify button to onVerifyClicked, and then calls
 * setupPinFields. onVerifyClicked joins the six boxes in order and either opens
 * SelectDevicesActivity and closes this screen or shows a toast. A separate OtpTextView pushes its
 * completed value into enteredPin, and box lookups go through findCachedViewById and its
 * viewCache.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welmeza.parentalvaluesparent.R;

import in.aabhasjindal.otptextview.OtpTextView;
import in.aabhasjindal.otptextview.OTPListener;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.alarmManager.PrefsHelper;

/**
 * Keeps two pieces of per-instance state: the view cache that findCachedViewById fills lazily, and
 * the last value the OtpTextView listener reported.
 */
public final class VerifyPinActivity extends AppCompatActivity {
    /**
     * Keyed by layout id. findCachedViewById adds an entry only for a non-null view, so an id it
     * failed to find is looked up again on the next call instead of being remembered as missing.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Starts as an empty string and is replaced through setEnteredPin when the OtpTextView
     * callback in onCreate fires.
     */
    private String enteredPin = "";

    /**
     * Installs listeners on the six boxes in two passes. Each box gets two TextWatchers that both
     * run on every change to its text, in the order they were added, so the later watcher's focus
     * request decides where focus ends up. Key listeners are also set twice, and a View keeps only
     * one OnKeyListener, so the onDigitNDelete handlers are the ones left in place. This must run
     * after setContentView, because every box is fetched through findCachedViewById and used
     * without a null check.
     */
    private final void setupPinFields() {
        ((EditText) findCachedViewById(R.id.pinDigit1)).addTextChangedListener(new TextWatcher() {
            // afterTextChanged and beforeTextChanged in these watchers only null-check their
            // argument; all focus movement happens in onTextChanged.
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Reads the length from the box itself; the charSequence argument is only
                // null-checked. When box 1 gains a character, focus goes to box 2. When box 1 is
                // emptied, this watcher leaves focus alone.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditText editText;
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Same rule for each middle box N: any text sends focus to box N+1, and an empty
                // box sends it to box N-1. Example: typing 7 into box 2 gives length 1, so box 3
                // is focused; deleting it gives length 0, so box 1 is focused.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).getText().length() >= 1) {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3);
                } else {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1);
                }
                // One requestFocus on whichever neighbour was chosen above, so exactly one box
                // asks for focus per text change in this watcher.
                editText.requestFocus();
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit3)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditText editText;
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3)).getText().length() >= 1) {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4);
                } else {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2);
                }
                editText.requestFocus();
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit4)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditText editText;
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4)).getText().length() >= 1) {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5);
                } else {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3);
                }
                editText.requestFocus();
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit5)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditText editText;
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5)).getText().length() >= 1) {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit6);
                } else {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4);
                }
                editText.requestFocus();
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit6)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                EditText editText;
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Box 6 has no next box, so when it holds text it asks for focus on itself instead
                // of moving on. When it is empty, focus goes back to box 5.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit6)).getText().length() >= 1) {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit6);
                } else {
                    editText = (EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5);
                }
                editText.requestFocus();
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit2)).setOnKeyListener(new View.OnKeyListener() {
            // Overwritten later in this same method by the onDigit2Delete listener. Both calls
            // happen in one pass of onCreate on the UI thread, so this listener never sees a key
            // event.
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit2Key(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit3)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit3Key(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit4)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit4Key(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit5)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit5Key(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit6)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit6Key(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit1)).addTextChangedListener(new TextWatcher() {
            // Second watcher on box 1, run after the first one on each change. It repeats the
            // forward move and also drops box 1's focus. When box 1 becomes empty it asks for
            // focus on box 1 itself, since box 1 has no earlier neighbour.
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Example: typing 4 into box 1 gives length 1, so box 2 is focused and box 1
                // explicitly loses focus. Deleting that 4 gives length 0, and focus stays on box
                // 1.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).requestFocus();
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1)).clearFocus();
                } else {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // The middle boxes repeat the first pass here. With text, focus goes to the next
                // box and this one drops focus; when empty, focus goes to the previous box. Both
                // watchers agree, so the final focused box is the same as after the first pass
                // alone.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3)).requestFocus();
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).clearFocus();
                } else {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit1)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit3)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4)).requestFocus();
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3)).clearFocus();
                } else {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit2)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit4)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5)).requestFocus();
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4)).clearFocus();
                } else {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit3)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit5)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5)).getText().length() >= 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit6)).requestFocus();
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5)).clearFocus();
                } else {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit4)).requestFocus();
                }
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit6)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Box 6 only reacts here when it becomes empty, sending focus back to box 5. A
                // filled box 6 keeps focus where the first watcher put it, on box 6 itself.
                if (((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit6)).getText().length() < 1) {
                    ((EditText) VerifyPinActivity.this.findCachedViewById(R.id.pinDigit5)).requestFocus();
                }
            }
        });
        // These replace the key listeners set above
        ((EditText) findCachedViewById(R.id.pinDigit2)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit2Delete(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit3)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit3Delete(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit4)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit4Delete(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit5)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit5Delete(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
        ((EditText) findCachedViewById(R.id.pinDigit6)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return VerifyPinActivity.onDigit6Delete(VerifyPinActivity.this, view, keyCode, keyEvent);
            }
        });
    }

    /**
     * Acts only on the down event of the delete key; up events and every other key fall through to
     * false. It focuses box 1 first, then empties box 2, which fires box 2's watchers. Returning
     * false in both branches leaves the event unconsumed, so box 2's own key handling still runs
     * afterwards.
     */
    private static final boolean onDigit2Key(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Checking ACTION_DOWN means one physical press is handled once, not again on release.
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit1)).requestFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).clearFocus();
            return false;
        }
        return false;
    }

    /**
     * Delete handler left on box 6 after setupPinFields. It empties box 6 first, which makes both
     * box 6 watchers move focus to box 5, then drops box 6's focus and asks for box 5 again. Focus
     * moves back even when box 6 was already empty, and the digit in box 5 is kept. Example: with
     * boxes holding 1 2 3 4 5 6, one delete on box 6 leaves 12345 with focus on box 5.
     */
    private static final boolean onDigit6Delete(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit6)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit6)).clearFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit5)).requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Same shape as onDigit2Key, one box further along: it focuses box 2, empties box 3, then
     * drops box 3's focus. It is replaced by onDigit3Delete before any key event can reach it.
     */
    private static final boolean onDigit3Key(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).requestFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).clearFocus();
            return false;
        }
        return false;
    }

    /**
     * Installed on box 4 only until onDigit4Delete replaces it in the same setupPinFields call.
     */
    private static final boolean onDigit4Key(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).requestFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).clearFocus();
            return false;
        }
        return false;
    }

    /**
     * Installed on box 5 only until onDigit5Delete replaces it in the same setupPinFields call.
     */
    private static final boolean onDigit5Key(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).requestFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).clearFocus();
            return false;
        }
        return false;
    }

    /**
     * Installed on box 6 only until onDigit6Delete replaces it in the same setupPinFields call.
     */
    private static final boolean onDigit6Key(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit5)).requestFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit6)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit6)).clearFocus();
            return false;
        }
        return false;
    }

    /**
     * Active delete handler for box 2. It empties the box before moving focus, so box 2's watchers
     * have already sent focus to box 1 by the time the explicit requestFocus runs. Returning false
     * lets box 2's default delete handling continue on text that is now empty, so nothing further
     * is removed.
     */
    private static final boolean onDigit2Delete(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).clearFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit1)).requestFocus();
            return false;
        }
        return false;
    }

    /**
     * One delete on a filled box 3 removes its digit and jumps to box 2 in a single press. The
     * digit in box 2 stays until a second delete there. Example: with 1 2 3 in boxes 1 to 3 and
     * focus on box 3, two presses leave just 1, with focus on box 1.
     */
    private static final boolean onDigit3Delete(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).clearFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit2)).requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Same steps for box 4: clear it, drop its focus, and focus box 3, whether or not box 4 held a
     * digit.
     */
    private static final boolean onDigit4Delete(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).clearFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit3)).requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Same steps for box 5: clear it, drop its focus, and focus box 4. The key event is never
     * consumed.
     */
    private static final boolean onDigit5Delete(VerifyPinActivity activity, View view, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) activity.findCachedViewById(R.id.pinDigit5)).setText("");
            ((EditText) activity.findCachedViewById(R.id.pinDigit5)).clearFocus();
            ((EditText) activity.findCachedViewById(R.id.pinDigit4)).requestFocus();
            return false;
        }
        return false;
    }

    // Checks the PIN typed in the six digit fields against the stored one
    private static final void onVerifyClicked(VerifyPinActivity activity, View view) {
        // Throws if the activity is null; the click view itself is not read.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Concatenates each box's text in order from box 1 to box 6. Boxes holding 9 0 2 4 6 8
        // give "902468". Empty boxes add nothing, so with box 3 blank the same entry becomes the
        // five-character "90468".
        String pincode = "" + ((EditText) activity.findCachedViewById(R.id.pinDigit1)).getText() + ((EditText) activity.findCachedViewById(R.id.pinDigit2)).getText() + ((EditText) activity.findCachedViewById(R.id.pinDigit3)).getText() + ((EditText) activity.findCachedViewById(R.id.pinDigit4)).getText() + ((EditText) activity.findCachedViewById(R.id.pinDigit5)).getText() + ((EditText) activity.findCachedViewById(R.id.pinDigit6)).getText();
        // Intrinsics.areEqual is a null-safe equals, so the joined string must match the stored
        // value exactly, character for character. The stored value is fetched from PrefsHelper on
        // every click, with an empty-string default.
        if (Intrinsics.areEqual(pincode, PrefsHelper.getString(activity, "set_pin_code", ""))) {
            // On a match, SelectDevicesActivity is started before this screen finishes.
            activity.startActivity(new Intent(activity, SelectDevicesActivity.class));
            // overridePendingTransition follows startActivity so the slide animations apply to
            // this transition.
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            // Finishing removes this screen, so pressing back in SelectDevicesActivity does not
            // land on the PIN prompt again.
            activity.finish();
            return;
        }
        // A wrong or partial PIN leaves all six boxes as they are. The 1 passed to makeText is
        // Toast.LENGTH_LONG.
        Toast.makeText(activity, activity.getString(R.string.incorrect_pin_msg), 1).show();
    }

    /**
     * Returns the view for the id from viewCache, falling back to findViewById on a miss and
     * storing only a non-null result. An id absent from the current layout returns null on every
     * call and is searched again each time. Callers in this class cast and dereference the result
     * directly, so such a null would throw there.
     */
    public View findCachedViewById(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View foundView = findViewById(id);
            if (foundView == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), foundView);
            return foundView;
        }
        return view;
    }

    /**
     * Defers entirely to the superclass back handling; no PIN check happens on this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before any findCachedViewById call. Before the layout is set, findViewById
        // finds nothing, so every lookup would return null and nothing would be cached.
        setContentView(R.layout.activity_verifiy_pin);
        ((ConstraintLayout) findCachedViewById(R.id.verifyButton)).setOnClickListener(new View.OnClickListener() {
            // Tapping the verifyButton ConstraintLayout runs the PIN comparison against the six
            // boxes.
            public final void onClick(View view) {
                VerifyPinActivity.onVerifyClicked(VerifyPinActivity.this, view);
            }
        });
        // Runs once the layout exists so the six boxes can be fetched. It installs every watcher
        // and key listener in a single pass.
        setupPinFields();
        ((OtpTextView) findViewById(R.id.otp_view)).setOtpListener(new OTPListener() {
            // Left empty, so keystroke-level events from the OtpTextView have no effect.
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                // Fires when the OtpTextView reports a complete entry. The value is null-checked
                // and then stored.
                Intrinsics.checkNotNullParameter(otp, "otp");
                VerifyPinActivity.this.setEnteredPin(otp);
            }
        });
    }

    /**
     * Public setter used by the OtpTextView callback. checkNotNullParameter rejects null, so
     * enteredPin never becomes null through this path.
     */
    public final void setEnteredPin(String pin) {
        Intrinsics.checkNotNullParameter(pin, "<set-?>");
        this.enteredPin = pin;
    }
}
