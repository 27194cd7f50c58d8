/*
 * Callback contract reporting which list position was selected.
 */
package sydazo.welmeza.adapters;

public interface ItemSelectionListener {
  void onItemSelected(int position);
}
