/*
 * Declares one callback that maps an object, given the two graph items around it, to another
 * object.
 */
package diagram.view;

public interface EdgeMapper {
    Object map(GraphItem graphItem, Object obj, GraphItem graphItem2);
}
