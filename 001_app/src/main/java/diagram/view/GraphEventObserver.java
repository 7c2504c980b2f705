/*
 * Callbacks for insertions, removals and updates of graph elements, and for clearing.
 */
package diagram.view;

public interface GraphEventObserver
{
  void onInsert(GraphEvent ev);
  void onRemove(GraphEvent ev);
  void onUpdate(GraphEvent ev);
  void onClear();
}
