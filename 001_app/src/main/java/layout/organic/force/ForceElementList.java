package layout.organic.force;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A composite list of force elements.
 */
public class ForceElementList
  implements ForceModel
{
  private List elements = new ArrayList();

  /**
   * Adds a new element to the composite.
   * @param element the element to add
   */
  public void addElement( ForceElement element ) {
    elements.add( element );
  }

  /**
   * Removes an element from the composite.
   * @param toRemove the element to remove
   */
  public void removeElement( ForceElement toRemove ) {
    int idx = elements.indexOf( toRemove );
    if ( idx < 0 ) {
      return;
    }
    elements.remove( idx );
  }

  /**
   * Clears the complete collection of elements.
   */
  public void clear() {
    elements.clear();
  }

  /**
   * Gets an unmodifiable view of the currently registered elements.
   * @return the list of elements
   */
  public List getElements() {
    return Collections.unmodifiableList( elements );
  }

  public Vector3 calculateForce( NodeState state, LayoutContext context, MutableVector3 input ) {
    // A fresh scratch vector per call keeps one element's result from leaking into the next.
    final MutableVector3 tmp = new DefaultVector3();
    for ( int i = 0; i < elements.size(); i++ ) {
      // Each element writes into a cleared vector, and the result is summed into the input.
      // Disabled elements are still asked for their force, because the flag is not checked here.
      ForceElement element = (ForceElement) elements.get( i );
      tmp.clear();
      input.addVector( element.calculateForce( state, context, tmp ) );
    }
    return input;
  }
}
