/*
 * Runs the core layout with each grid edge item and node item temporarily using its alternate size
 * and inset, then puts the original values back. The originals are kept in two double maps keyed
 * by item, swapX holding sizes and swapY holding insets, so restoring needs only the same grid.
 * Without a grid on the graph the core layout runs unchanged.
 */
package layout.grouping;

import app.util.EdgeDescriptors;
import app.layout.extras.AbstractLayout;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.grid.EdgeItem;
import app.layout.extras.grid.LayoutGrid;
import app.layout.extras.grid.NodeItem;
import app.reflect.NodeValueMap;

import java.util.Iterator;

//Ανταλλάσσει τις τιμές των στοιχείων του πλέγματος πριν από τη διάταξη και τις επαναφέρει μετά.
class AxisSwapLayout extends AbstractLayout {

    AxisSwapLayout(Layout core) {
        super(core);

    }

    //Επιστρέφει πάντα true.
    public boolean canLayout(LayoutGraph2 graph) {
        return true;
    }

    //Εφαρμόζει τον πυρήνα της διάταξης με ανταλλαγμένες τις τιμές του πλέγματος.
    public void doLayout(LayoutGraph2 graph) {
        boolean flag = LayoutTransaction.flag;

        // A null grid skips both the swap and the restore, and only the core layout runs.
        LayoutGrid grid = LayoutGrid.getGrid(graph);
        NodeValueMap swapX = null;
        NodeValueMap swapY = null;
        swap:
        {
            if (grid != null) {
                // Despite their names, swapX records each item's original size and swapY its
                // original inset.
                swapX = EdgeDescriptors.createDoubleMap();
                swapY = EdgeDescriptors.createDoubleMap();
                Iterator it = grid.edgeItems().iterator();
                edges:
                {
                    //Ανταλλαγή τιμών ακμής
                    while (it.hasNext()) {
                        //παίρνει την επόμενη ακμή
                        EdgeItem edge = (EdgeItem) it.next();
                        //ανταλλαγή και αποθήκευση αρχικών τιμών
                        swapX.setDouble(edge, edge.getSize());
                        swapY.setDouble(edge, edge.getInset());
                        // Each original is stored before it is overwritten. For example, an edge
                        // of size 10 and alternate size 30 is laid out at 30 and later set back to
                        // 10. The alternate values themselves stay as they are.
                        edge.setSize(edge.getAltSize());
                        edge.setInset(edge.getAltInset());
                        if (flag) {
                            break edges;
                        }
                    }
                    // The same iterator variable is reused, so the next loop walks the node items
                    // after all the edge items.
                    it = grid.nodeItems().iterator();
                }
                //Ανταλλαγή τιμών κόμβου
                while (it.hasNext()) {
                    //παίρνει τον επόμενο κόμβο
                    NodeItem node = (NodeItem) it.next();
                    //ανταλλαγή και αποθήκευση αρχικών τιμών
                    swapX.setDouble(node, node.getSize());
                    swapY.setDouble(node, node.getInset());
                    node.setSize(node.getAltSize());
                    node.setInset(node.getAltInset());
                    if (flag) {
                        break swap;
                    }
                }
            }

            // The core layout sees only the swapped values.
            doLayoutCore(graph);
        }

        // The restore walks the same grid's items and reads back the values stored during the
        // swap.
        if (grid != null) {
            Iterator it = grid.edgeItems().iterator();
            edges:
            {
                //επαναφορά ακμών
                while (it.hasNext()) {
                    EdgeItem edge = (EdgeItem) it.next();
                    edge.setSize(swapX.getDouble(edge));
                    edge.setInset(swapY.getDouble(edge));
                    if (flag) {
                        break edges;
                    }
                }
                it = grid.nodeItems().iterator();
            }
            //επαναφορά κόμβων
            while (it.hasNext()) {
                NodeItem node = (NodeItem) it.next();
                node.setSize(swapX.getDouble(node));
                node.setInset(swapY.getDouble(node));
                if (flag) {
                    break;
                }
            }
        }
    }
}
