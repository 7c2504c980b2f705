/*
 * Swing action that reworks the node selection of a view's graph. It collects the selected nodes,
 * connects each to the graph root, picks the parent holding most of them, builds from the
 * resulting list and selects just that list, all inside one graph transaction, then updates and
 * repaints the view. selectAll chooses the direction of the connecting edges.
 */
package diagram.view;

import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.graph.grouping.EditModel;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

class ViewerBase extends AbstractAction {

    Canvas view;
    boolean selectAll;

    public ViewerBase(Canvas view, boolean selectAll)
    {
        super();
        this.view = view;
        this.selectAll = selectAll;
    }


    public void actionPerformed(ActionEvent e)
    {
        // If no view is found nothing happens; otherwise the graph is refreshed after the
        // selection change.
        Canvas view = this.viewOf(e);
        if (view != null)
        {
            this.selectConnected(view);
            view.getGraph().refresh();
        }
    }

    public void selectConnected(Canvas view)
    {
        // collect the selected nodes of the graph
        Graph2 graph = view.getGraph();
        TNodeList selection = this.collectSelected(graph);
        // An empty selection skips the transaction, the update and the repaint.
        if (!selection.isEmpty())
        {
            TNodeList mostConnected;
            // The finally block ends the transaction even if a step throws, so begin and end stay
            // paired.
            graph.beginTransaction();
            try 
            {
                mostConnected = this.findMostConnectedNodes(graph, selection);
                this.prepareSelection(graph, mostConnected, selection);
                this.applySelection(graph, mostConnected, selection);
            } finally {
                graph.endTransaction();
            }
            view.updateView();
            view.repaintView();
        }
    }

    protected TNodeList findMostConnectedNodes(
    Graph2        g,
    TNodeList    selection)
    {
        boolean flag = Diagram.flag;
        // The result always starts with the root node; the best parent is added through the edit
        // model only when it wins.
        TNodeList mostConnected = new TNodeList();
        if (selection.size() > 0)
        {
            LayoutNode current = g.getRootNode();
            mostConnected.add(current);
            Mapping counts = g.getCounts();

            // walk through all selected nodes
            List parents = new ArrayList();
            // degree counts selected nodes with no parent. Example: A and B under P, C under Q, D
            // parentless give P 2, Q 1 and degree 1; 2 exceeds 1, so P is selected along with the
            // root.
            int bestCount = 0, degree = 0;
            LayoutNode bestNode = null;
            EditModel graph = g.getEditModel();
            NodeCursor nc;
            for (nc = selection.toView(); nc.valid(); nc.next())
            {
                LayoutNode curNode = nc.current();

                // connect the node and count the selected children of each parent
                if (selectAll)
                {
                    g.connect(curNode, current);
                    if (flag)
                        g.connect(current, curNode);
                }
                else
                    g.connect(current, curNode);
                // Without an edit model every node counts as parentless. Counts accumulate in the
                // graph's count mapping, and a parent joins the list the first time its count
                // reads zero.
                LayoutNode parent = (graph == null) ? null : graph.parentOf(curNode);
                if (parent == null)
                    ++degree;
                else
                {
                    int count = counts.getInt(parent);
                    if (count == 0)
                        parents.add(parent);
                    ++count;
                    counts.put(parent, count);
                }
            }

            // find out, which of all parents has the most children
            for (Iterator it = parents.iterator(); it.hasNext(); )
            {
                LayoutNode node = (LayoutNode) it.next();
                int count = counts.getInt(node);
                // Strict comparison keeps the first parent that reaches the highest count when
                // counts tie.
                if (bestCount < count)
                {
                    bestNode = node;
                    bestCount = count;
                }
            }

            // use the best parent if it holds more selected nodes than have no parent
            if (bestCount > degree)
                graph.select(mostConnected, bestNode);
        }
        return mostConnected;
    }

    protected void prepareSelection(
    Graph2    g,
    TNodeList    newSelection,
    TNodeList    oldSelection)
    {
        GraphBuilder2.build(g, newSelection);
    }

    protected void applySelection(
    Graph2    g,
    TNodeList    newSelection,
    TNodeList    oldSelection)
    {
        // The selection is cleared first, so only the nodes in newSelection end up selected;
        // oldSelection is not read here.
        g.clearSelection();

        // select all new nodes
        for (NodeCursor nc = newSelection.toView(); nc.valid(); nc.next())
            g.setSelected(nc.current(), true);
    }

    protected TNodeList collectSelected(Graph2 g)
    {
        TNodeList selection = new TNodeList();
        // The resulting list follows the order of the graph's node cursor.
        for (NodeCursor nc = g.getNodeCursor(); nc.valid(); nc.next())
        {
            LayoutNode curNode = nc.current();
            if (g.isSelected(curNode))
                selection.add(curNode);
        }
        return selection;
    }

    protected Canvas viewOf(ActionEvent e)
    {
        // The view is resolved from the event, passed along with the view given to the
        // constructor.
        return ActionHost.findView(e, this.view);
    }

}
