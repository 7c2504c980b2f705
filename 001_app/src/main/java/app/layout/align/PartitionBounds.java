/*
 * Computes the bounding rectangle of a group node for grouping layouts. It starts from the bounds
 * of all nodes and edges of the graph and widens them by node labels and edge labels, each kind
 * only when the helper enables it. The result then goes through computeBounds and is finally grown
 * to any minimum size stored under MINIMUM_BOUNDS_KEY, keeping its centre. Edge label rectangles
 * are mirrored or rotated according to the orientation and flip that getPartitionOrientation and
 * isFlipped read from the graph's PARTITION_ORIENTATION_DPKEY entry.
 */
package app.layout.align;

import app.geom.hull.DoublePoint;
import app.layout.ItemsProvider;
import app.layout.extras.LabelLayoutKeys;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.PortStyle;
import app.layout.RenderContext;
import layout.grouping.GroupBoundsProvider;
import layout.grouping.GroupingKeys;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;

class PartitionBounds extends GroupBoundsProvider
{
    private final AlignmentSupport helper;

    PartitionBounds(AlignmentSupport helper)
    {
        this.helper = helper;
    }

    public Rectangle2D getBounds(LayoutGraph2 root, LayoutNode node, TNodeList children)
    {
        int checkFlag = Axis.checkFlag;
        // The last three flags are passed as false, false, true, and the label passes below
        // enlarge this rectangle only through add.
        Rectangle2D result = RenderContext.collectBounds(root,
                root.getNodeCursor(), root.getEdgeCursor(), false, false, true);

        // Breaking out of this block skips both label passes and goes straight to computeBounds.
        labels:
        {
            if (this.helper.usesNodeLabels())
            {
                ValueReader mapping = root.getData(LabelLayoutKeys.NODE_LABEL_KEY);

                if (mapping != null)
                {
                    NodeCursor iterator = root.getNodeCursor();

                    while (iterator.hasNext())
                    {
                        LayoutNode cursorNode = iterator.current();
                        // Node labels are stored per node as an array of PortStyle, and a node
                        // with no entry adds nothing.
                        PortStyle[] templates = (PortStyle[]) mapping.get(cursorNode);

                        if (checkFlag != 0)
                        {
                            break labels;
                        }

                        if (templates != null)
                        {
                            for (int k = 0; k < templates.length; k++)
                            {
                                PortStyle style = templates[k];
                                double scale = style.getSpec().getValue();
                                // A label counts only if both its spec value and its spec minimum
                                // are above zero; otherwise it leaves the bounds unchanged.
                                boolean exceed = scale > 0.0D;

                                if (checkFlag != 0)
                                {
                                    break;
                                }

                                if (exceed)
                                {
                                    double min = style.getSpec().getMinimum();

                                    if (min > 0.0D)
                                    {
                                        // For selected nodes the label position is moved by the
                                        // node box centre. Box at (100,200) with size 40x20 and
                                        // label at (5,-3) gives (125,207). The label itself is
                                        // left as it is.
                                        double labelX = style.getX();
                                        double labelY = style.getY();

                                        if (AlignmentSupport.getSelection(this.helper).contains(cursorNode))
                                        {
                                            LayoutBox box = root.getBox(cursorNode);
                                            labelX += box.getX() + 0.5D * box.getWidth();
                                            labelY += box.getY() + 0.5D * box.getHeight();
                                        }

                                        // The two add calls stretch the result to cover the
                                        // label's top-left and bottom-right corners.
                                        result.add(labelX, labelY
                                        );
                                        result.add(labelX + style.getWidth(),
                                                labelY + style.getHeight()
                                        );
                                    }
                                }

                                if (checkFlag != 0)
                                {
                                    break;
                                }
                            }
                        }

                        iterator.next();

                        if (checkFlag != 0)
                        {
                            break;
                        }
                    }
                }
            }

            if (this.helper.usesEdgeLabels())
            {
                ValueReader mapping = root.getData(LabelLayoutKeys.EDGE_LABEL_KEY);

                if (mapping != null)
                {
                    // Orientation and flip are read once per call, before the edge loop, and apply
                    // to every edge label.
                    boolean isFlipped = this.isFlipped(root);
                    byte orientation = this.getPartitionOrientation(root);
                    EdgeCursor cursor = root.getEdgeCursor();

                    while (cursor.hasNext())
                    {
                        LayoutEdge edgeCursorNode = cursor.current();
                        PortStyle[] edgePorts = (PortStyle[]) mapping.get(edgeCursorNode);

                        if (edgePorts != null)
                        {
                            for (int k = 0; k < edgePorts.length; k++)
                            {
                                PortStyle style = edgePorts[k];
                                double size = style.getSpec().getValue();

                                if (size > 0.0D)
                                {
                                    size = style.getSpec().getMinimum();

                                    if (size > 0.0D)
                                    {
                                        // min and a hold the half width and half height, and minX
                                        // and minY hold the label centre. Each case transforms the
                                        // centre and adds the two opposite corners around it;
                                        // cases 1 and 3 swap which half goes on which axis.
                                        // Example: a label at (10,20) of size 6x4 has centre
                                        // (13,22) and halves 3 and 2.
                                        double min = 0.5D * style.getWidth();
                                        double a = 0.5D * style.getHeight();
                                        double minX = style.getX() + min;
                                        double minY = style.getY() + a;

                                        // положение метки зависит от ориентации разбиения
                                        if (isFlipped)
                                        {
                                            // Flipped, with the example label: orientation 0
                                            // mirrors x and adds (-16,20) and (-10,24), while
                                            // orientation 2 mirrors y and adds (10,-24) and
                                            // (16,-20).
                                            switch (orientation)
                                            {
                                                case 0:
                                                    result.add(-minX - min, minY - a);
                                                    result.add(-minX + min, minY + a);
                                                    break;
                                                case 1:
                                                    result.add(minY - a, minX - min);
                                                    result.add(minY + a, minX + min);
                                                    break;
                                                case 2:
                                                    result.add(minX - min, -minY - a);
                                                    result.add(minX + min, -minY + a);
                                                    break;
                                                case 3:
                                                    result.add(-minY - a, -minX - min);
                                                    result.add(-minY + a, -minX + min);
                                                    break;
                                            }
                                        } else
                                        {
                                            // Unflipped, with the example label: orientation 0
                                            // adds the label as stored, (10,20) to (16,24);
                                            // orientation 1 gives (-24,10) to (-20,16), trading
                                            // width for height; orientation 2 turns it half a
                                            // turn, to (-16,-24) to (-10,-20). Any orientation
                                            // value other than 0 to 3 adds nothing.
                                            switch (orientation)
                                            {
                                                case 0:
                                                    result.add(minX - min, minY - a);
                                                    result.add(minX + min, minY + a);
                                                    break;
                                                case 1:
                                                    result.add(-minY - a, minX - min);
                                                    result.add(-minY + a, minX + min);
                                                    break;
                                                case 2:
                                                    result.add(-minX - min, -minY - a);
                                                    result.add(-minX + min, -minY + a);
                                                    break;
                                                case 3:
                                                    result.add(minY - a, -minX - min);
                                                    result.add(minY + a, -minX + min);
                                                    break;
                                            }
                                        }
                                    }
                                }

                                if (checkFlag != 0)
                                {
                                    break;
                                }
                            }
                        }

                        cursor.next();

                        if (checkFlag != 0)
                        {
                            break;
                        }
                    }
                }
            }
        }

        // computeBounds receives the label-widened rectangle, and the minimum size below is
        // applied to whatever it returns.
        result = this.computeBounds(root, node, children, result);
        ValueReader mapping = root.getData(GroupingKeys.MINIMUM_BOUNDS_KEY);

        if (mapping != null)
        {
            // Only the width and height fields of the stored DoublePoint are read; its position is
            // not used.
            DoublePoint value = (DoublePoint) mapping.get(node);

            if (value != null)
            {
                double width = value.width;
                double height = value.height;
                double x = result.getX();
                double y = result.getY();
                double w = result.getWidth();
                double h = result.getHeight();

                // Growing splits the extra size evenly on both sides. Example: width 30 at x 100
                // with a minimum of 50 becomes x 90 and width 50, and a side already at its
                // minimum is left alone.
                if (w < width)
                {
                    x -= 0.5D * (width - w);
                    w = width;
                }

                if (h < height)
                {
                    y -= 0.5D * (height - h);
                    h = height;
                }

                // The frame is replaced only when a side actually grew.
                if (w != result.getWidth() || h != result.getHeight())
                {
                    result.setFrame(x, y, w, h);
                }
            }
        }

        return result;
    }

    byte getPartitionOrientation(Graph2 graph)
    {
        // Returns orientation 0 when the graph has no PARTITION_ORIENTATION_DPKEY entry. Otherwise
        // the entry is looked up with the graph itself as the key and must hold an ItemsProvider.
        ValueReader entryObj = graph.getData("PARTITION_ORIENTATION_DPKEY");

        if (entryObj != null)
        {
            return ((ItemsProvider) entryObj.get(graph)).getOrientation();
        }

        return 0;
    }

    boolean isFlipped(Graph2 graph)
    {
        // Like getPartitionOrientation, a missing entry means not flipped; otherwise the provider
        // decides for its own current orientation.
        ValueReader entryObj = graph.getData("PARTITION_ORIENTATION_DPKEY");

        if (entryObj != null)
        {
            ItemsProvider worker = (ItemsProvider) entryObj.get(graph);
            return worker.isFlippedOrientation(worker.getOrientation());
        }

        return false;
    }
}
