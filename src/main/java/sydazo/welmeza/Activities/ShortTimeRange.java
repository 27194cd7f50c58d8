/*
 * Two coarse time spans, a day or a week, for short-range selections.
 */
package sydazo.welmeza.Activities;

public enum ShortTimeRange {
    DAY,
    WEEK
}
