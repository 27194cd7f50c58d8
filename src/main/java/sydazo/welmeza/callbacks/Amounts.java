/*
 * Two process-wide static doubles, both 0.0 until some caller assigns them.
 */
package sydazo.welmeza.callbacks;

public final class Amounts {
    public static double firstAmount;
    public static double secondAmount;
}
