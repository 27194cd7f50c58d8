/*
 * Declares six fixed constants, with Default first and WebFilter last.
 */
package sydazo.welmeza.Fragments;

public enum ActivityFilter {
    Default,
    Map,
    Apps,
    Calls,
    Messages,
    WebFilter
}
