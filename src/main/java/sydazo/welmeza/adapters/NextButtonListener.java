/*
 * Callback for a tutorial card's Next button, given that card's position.
 */
package sydazo.welmeza.adapters;

public interface NextButtonListener {
    void onNextClicked(int position);
}
