/*
 * Declares a callback that receives a position string, one boolean per weekday from Monday to
 * Sunday, and a final flagsChanged boolean.
 */
package sydazo.welmeza.listeners;

public interface FlagListener {
    void onFlagsChanged(String Position,
                        boolean isMonday,
                        boolean isTuesday,
                        boolean isWednesday,
                        boolean isThursday,
                        boolean isFriday,
                        boolean isSaturday,
                        boolean isSunady,
                        boolean flagsChanged);

}
