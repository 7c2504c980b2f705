/*
 * Builds nodes and edges in a LayoutContext2's graph for graph items. Each edge method finds a
 * reference node or edge through the context's key map first and its value map second, then picks
 * the new edge's direction from it. Node methods pick a size from a type code through sizeFor.
 * createNode and createNodeForOther then pass the node found for the item's value to adjustBends,
 * which grows the new node to fit that node's labels and copies each label through
 * copyEdgeWrapper, re-placed on the new node.
 */
package app.layout.graph;

import java.lang.Object;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.LayoutBox;
import app.layout.extras.StyledShape;
import app.layout.extras.LabelModel;
import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Insets2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

import static app.layout.graph.ElementInfoManager.DEBUG;
import static app.layout.graph.MultiPageCore.copyEdgeData;

public class DefaultElementFactory2 implements GraphFactory
{
    /**
     * Each of the three sizes is 40 by 30, so type codes 2, 3 and 4 all give that size; any other
     * code falls through to 30 by 30.
     */
    private static final DoublePoint SMALL_SIZE = new DoublePoint(40, 30);
    private static final DoublePoint MEDIUM_SIZE = new DoublePoint(40, 30);
    private static final DoublePoint LARGE_SIZE = new DoublePoint(40, 30);
    /**
     * Padding added on each side of the widest and tallest label when adjustBends grows a node.
     */
    private static final Insets2 DEFAULT_INSETS = new Insets2(5, 5, 5, 5);

    /**
     * Reverses the edge when the node behind data already has incoming edges; otherwise the edge
     * runs from source to target. The new edge is bound to no value. data must be registered by
     * key or by value, because the degree check dereferences the node found.
     */
    public LayoutEdge createEdgeWithData(LayoutContext2 locale, LayoutNode source,
                                         LayoutNode target,
                                         Object data)
    {
        LayoutNode owner = locale.nodeOf(data);

        if (owner == null)
        {
            owner = locale.nodeOfValue(data);
        }

        return
            owner.inDegree() > 0 ? locale.createEdge(target, source, null) :
                locale.createEdge(source, target, null);
    }

    /**
     * Looks up the edge registered for forward, by key and then by value, and gives the new edge
     * the same orientation relative to target. If that edge ends at target, the new one runs
     * source to target; otherwise it runs target to source. The new edge is bound to forward, and
     * the looked-up edge and the new edge then go to copyEdgeData.
     */
    public LayoutEdge createEdgeWithTwoData(LayoutContext2 locale,
                                            LayoutNode source,
                                            LayoutNode target,
                                            Object forward,
                                            Object backward)
    {
        LayoutEdge rc = locale.edgeOf(forward);

        if (rc == null)
        {
            rc = locale.edgeOfValue(forward);
        }

        LayoutEdge c = rc.getTarget() == target ?
            locale.createEdge(source, target, forward) :
            locale.createEdge(target, source, forward);

        copyEdgeData(rc, c, locale);

        return c;
    }

    /**
     * Creates an unbound node sized by type code 4, then grows it and copies labels from the node
     * registered for nodeData's value.
     */
    public LayoutNode createNode(LayoutContext2 loc,
                                 LayoutNodeList nodeList, Object nodeData)
    {
        LayoutNode node = loc.createNode(null);

        loc.getGraph().setNodeSize(node,
                sizeFor(loc, nodeData, (byte) 4));

        adjustBends(loc.nodeOfValue(nodeData),
                node,
                loc,
                true);

        return node;
    }

    /**
     * Creates an unbound node sized by type code 3; unlike createNode it copies no labels.
     */
    public LayoutNode createNodeFor(LayoutContext2 loc, Object target)
    {
        LayoutNode node =
            loc.createNode(null);

        loc.getGraph().setNodeSize(node,
                sizeFor(loc,
                        target,
                        (byte) 3));
        return node;
    }

    /**
     * input true keeps source to target and false reverses it. The edge is bound to data, and the
     * edge found for data's value is passed to copyEdgeData along with it.
     */
    public LayoutEdge createEdge(LayoutContext2 locale,
                                    LayoutNode source,
                                    LayoutNode target,
                                    Object data,
                                    boolean input)
    {
        LayoutEdge rc = input ?
            locale.createEdge(source, target, data) :
            locale.createEdge(target, source, data);

        copyEdgeData(locale.edgeOfValue(data), rc, locale);

        return rc;
    }

    /**
     * Unlike createNode, this binds the node to data through LayoutContext2.createNode and takes
     * its size from type code 2.
     */
    public LayoutNode createNodeForOther(LayoutContext2 loc, Object data)
    {
        LayoutNode node = loc.createNode(data);

        loc.getGraph().setNodeSize(node,
                sizeFor(loc,
                        data,
                        (byte) 2
                )
        );
        adjustBends(loc.nodeOfValue(data),
                node,
                loc,
                true);

        return node;
    }

    /**
     * Returns a size for a new node depending on the type of graph item
     * which should be represented by the new node.
     */
    protected DoublePoint sizeFor(LayoutContext2 l, Object u, byte ownerType)
    {
        // Handle small, medium and large differently
        if (ownerType == 2)
            return LARGE_SIZE;
        if (ownerType == 3)
            return MEDIUM_SIZE;
        if (ownerType == 4)
            return SMALL_SIZE;
        return new DoublePoint(30, 30);
    }

    /**
     * Copies the labels of source onto target. With callerIsTarget set, target is first grown to
     * fit the largest label plus DEFAULT_INSETS. Each copy is then centred on target's box and
     * re-placed through its own label model. source must be non-null and belong to a LayoutGraph2,
     * since its graph is cast before the empty check. With DEBUG set, only the first label is
     * measured and copied, and no resizing happens.
     */
    static void adjustBends(LayoutNode source,
                            LayoutNode target,
                            LayoutContext2 loc,
                            boolean callerIsTarget)
    {
        NodeLabelLayout2[] dataArray =
            ((LayoutGraph2)source.getGraph()).getLabels(source);

        if (dataArray == null || dataArray.length == 0)
            return;

        if (callerIsTarget)
        {
            double res = 0;
            double maxHeight = 0;
            // Width and height maxima are taken separately, so a 50 by 12 label and a 20 by 18
            // label give 50 and 18.
            for (int index = 0; index < dataArray.length; index++)
            {
                Rect d = dataArray[index].getBounds();
                res = Math.max(res, d.getWidth());
                maxHeight = Math.max(maxHeight, d.getHeight());
                if (DEBUG)
                {
                    break;
                }
            }

            if (!DEBUG)
            {
                LayoutGraph2 graph = (LayoutGraph2)target.getGraph();
                DoublePoint point = graph.getNodeSize(target);
                // Each dimension only grows. For a 40 by 30 node whose widest label is 50 and
                // tallest is 12, the values are max(40, 50+5+5)=60 and max(30, 12+5+5)=30.
                graph.setNodeCorner(target, Math.max(point.x,
                        res + DEFAULT_INSETS.left +
                        DEFAULT_INSETS.right
                )
                        , Math.max(point.y,
                        maxHeight + DEFAULT_INSETS.top +
                        DEFAULT_INSETS.bottom
                )
                );
            }

        }

        // Read once, after the size step, and shared by every label in the loop.
        LayoutBox targetBounds = ((LayoutGraph2)target.getGraph()).getBox(target);

        for (int index = 0; index < dataArray.length; index++)
        {
            NodeLabelLayout2 cl =
                copyEdgeWrapper(dataArray[index], target, loc);

            // The copied label's constraint is moved to the target's centre before the parameter
            // is made. A box at x 10 with width 40 centres at 30.
            Constraint k1 =
                cl.getConstraint();
            k1.setCenter(targetBounds.getX() + targetBounds.getWidth() * 0.5,
                    targetBounds.getY() + targetBounds.getHeight() * 0.5
            );
            // The model first turns the centred constraint into a parameter, then computes where
            // that parameter places a label of this size in the box; the copy keeps both.
            LabelModel model = cl.getLabelModel();
            Object oldParameter =
                model.createModelParameter(k1, targetBounds);
            Constraint k2 =
                model.getLabelPlacement(k1.getSize(), targetBounds,
                        oldParameter
                );
            cl.setParameter(oldParameter);
            // setFrom overwrites the centred constraint with the model's placement, so the
            // centring only feeds the parameter.
            cl.getConstraint().setFrom(k2);
            if (DEBUG)
            {
                break;
            }

        }
    }

    /**
     * The wrapper takes a copy of the label's constraint, and its value and model. Existing port
     * info is wrapped and registered before the wrapper is appended to the node's ports.
     */
    static NodeLabelLayout2 copyEdgeWrapper(NodeLabelLayout2 edgeW, LayoutNode node,
                                    LayoutContext2 locale)
    {
        StyledShape wrapper =
            new StyledShape();

        wrapper.setShape(new Constraint(edgeW.getConstraint()));
        wrapper.setValue(edgeW.getValue());
        wrapper.setStyle(edgeW.getLabelModel());
        // Port info is looked up for the source label, not the wrapper; when the source label has
        // none, the wrapper gets no ToolBase entry.
        NodeLabelInfoDelegate owner =
            locale.portInfoOf(edgeW);
        // This overload stores the ToolBase in the context's port-info map, keyed by wrapper.
        if (owner != null)
            locale.addPortInfo(wrapper,
                    new ToolBase(wrapper, owner));

        // This call goes to the LayoutNode overload, which appends wrapper to node's ports only
        // when node's graph is a DefaultLayoutGraph2.
        locale.addPortInfo(wrapper, node);

        return wrapper;
    }

}
