/*
 * Callback contract with one no-argument trigger method.
 */
package sydazo.welmeza.adapters;

public interface ActionListener {
  void onActionTriggered();
}
