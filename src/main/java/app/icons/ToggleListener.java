/*
 * Single callback carrying three flags, four numbers, a label and a final flag.
 */
package app.icons;

public interface ToggleListener {

    void onToggle(boolean firstFlag, boolean secondFlag, boolean thirdFlag, int firstNumber, int secondNumber, String label, int thirdNumber, int fourthNumber, boolean lastFlag);
}
