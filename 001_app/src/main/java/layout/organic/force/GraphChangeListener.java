package layout.organic.force;

/**
 * Callback that receives a {@link LayoutHost}.
 */
public interface GraphChangeListener {

  /**
   * Handles the given layout host.
   * @param automaton the layout host
   */
  void onGraphChanged(LayoutHost automaton);
}
