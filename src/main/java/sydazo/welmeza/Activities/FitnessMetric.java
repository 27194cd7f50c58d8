/*
 * Names the kinds of fitness measurement as a fixed set of four constants.
 */
package sydazo.welmeza.Activities;

public enum FitnessMetric {
    STEPS,
    CALORIES,
    DISTANCE,
    TIME
}
