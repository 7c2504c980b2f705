/*
 * Callback that receives the page list of a multi-page layout.
 */
package app.layout.graph;

public interface LayoutCallbackDelegate {
    public void visit(MultiPageLayoutDelegate pgList);
}
