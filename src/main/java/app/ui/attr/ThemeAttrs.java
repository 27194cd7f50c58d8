/*
 * Holds a one-element attribute id array and a default value of zero.
 */
package app.ui.attr;

public final class ThemeAttrs {
  public static final int defaultValue = 0;

  public static final int[] attrIds = { 16842948 };
}
