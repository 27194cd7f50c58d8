/*
 * Time spans of a day, week or month for choosing a range.
 */
package sydazo.welmeza.Activities;

public enum TimeRange {
    DAY,
    WEEK,
    MONTH
}
