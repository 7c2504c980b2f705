package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.XNodeList;

/** Item that keeps its own list of edges.
 */
abstract class ListBackedItem extends GraphEdit{
    /**
     * Edges held by this item
     */
    final XNodeList children;
    ListBackedItem(Graph2 network) {
        super(network);
        children = new XNodeList();
    }
    /**
     * Same as the other constructor, except that the edge list is built from v.
     */
    ListBackedItem(Graph2 network, LayoutEdge v){
        super(network);
        children = new XNodeList(v);
    }
    /**
     * Duplicates are not filtered here.
     */
    void addItem(LayoutEdge v){
        children.add(v);
    }
}
