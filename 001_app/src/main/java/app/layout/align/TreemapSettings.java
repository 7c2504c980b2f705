/*
 * Lays out a tree as nested boxes: each node's children are packed into a compact block of
 * rectangles, and the parent box is placed around them. layoutChildren sizes one rectangle per
 * outgoing edge from the child's bounds plus padding and packs them with
 * RenderContext.packRectangles. It then moves the parent and each child box into the packed
 * positions, sets two points on each edge's candidate list and adds the child to the parent. In
 * horizontal mode, width and height are swapped before packing and x and y are swapped back on
 * placement. The setters enforce non-negative padding, positive scale and fill styles 1 to 4.
 */
package app.layout.align;

import app.geom.hull.Point2;
import app.layout.extras.LabelContext;
import app.layout.RenderContext;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

public class TreemapSettings extends LayoutAlgorithm implements ComparatorSource
{
    public static final byte FILL_STYLE_1 = 1;
    public static final byte FILL_STYLE_4 = 4;
    public static final byte FILL_STYLE_3 = 3;
    public static final byte FILL_STYLE_2 = 2;
    private boolean vertical = false;
    /**
     * Padding is added to each child's size, and half of it is the offset between a packed
     * rectangle and the box placed inside it.
     */
    private double paddingX = 40.0D;
    private double paddingY = 40.0D;
    private double scale = 1.0D;
    /**
     * Only values 1 to 4 are accepted by setFillStyle, and the value is passed straight to
     * packRectangles.
     */
    private byte fillStyle = 1;

    public TreemapSettings()
    {
    }

    public TreemapSettings(boolean vertical, double scale, byte fillStyle, double paddingX, double paddingY)
    {
        this.vertical = vertical;
        // Padding, scale and fill style go through their setters, so invalid arguments throw
        // IllegalArgumentException here too, while vertical is stored directly.
        this.setPaddingX(paddingX);
        this.setPaddingY(paddingY);
        this.setScale(scale);
        this.setFillStyle(fillStyle);
    }

    protected byte orientationOf(LayoutNode node)
    {

        return this.vertical ? (byte) 0 : (byte) 3;
    }

    protected TreemapBox layoutChildren(LayoutNode node, byte orientation)
    {
        int checkFlag = Axis.checkFlag;
        double border = 0.5D * this.paddingX;
        double borderY = 0.5D * this.paddingY;

        // параметры ограничивающего прямоугольника хранятся в LayoutBox
        this.graph.getBox(node);

        //ограничивающий прямоугольник
        TreemapBox parentBox;

        // если у узла нет исходящих ребер
        if (node.xDegree() == 0)
        {
            // A leaf keeps the box that createBox gives it, and only the incoming-edge positioning
            // below can move it.
            parentBox = this.createBox(node);
        } else
        {
            parentBox = this.createBox(node);

            parentBox.getBounds();
            // массив прямоугольников для координат
            Rectangle2D.Double[] cord = new Rectangle2D.Double[node.xDegree()];
            // Прямоугольник для новых координат
            Rectangle2D cord_new = new Rectangle2D.Double();
            int cord_count = 0;

            //начальное ребро
            LayoutEdge edge = node.getXHead();

            // проходим по все исходящим ребрам
            while (edge != null)
            {
                TreemapBox edgePoint = this.boxOf(edge.getTarget());

                // The candidate list is cleared before the child bounds are read, and cleared
                // again in the second pass before new points are added.
                this.graph.getCandidateList(edge).reset();
                Rectangle2D edgeTargetPoint = edgePoint.getBounds();

                if (this.vertical)
                {
                    /*
                    width = ширина + отсупы
                    height = высота + отсупы
                     */
                    cord[cord_count++] = new Rectangle2D.Double(0.0D, 0.0D, edgeTargetPoint.getWidth() + this.paddingX,
                            edgeTargetPoint.getHeight() + this.paddingY
                    );
                } else
                {
                    // Horizontal mode stores the rectangle transposed: a 100x50 child with padding
                    // 40 becomes 90 wide and 140 tall, where vertical mode gives 140x90.
                    cord[cord_count++] = new Rectangle2D.Double(0.0D, 0.0D, edgeTargetPoint.getHeight() + this.paddingY,
                            edgeTargetPoint.getWidth() + this.paddingX
                    );
                }

                // переходим на следующее хребро
                edge = edge.getNextX();

                if (checkFlag != 0)
                {
                    break;
                }
            }

            if (this.vertical)
            {
                RenderContext.packRectangles(cord, cord_new, this.scale, this.fillStyle);
            } else
            {
                // The transposed rectangles get the reciprocal scale, so scale 2 packs them with
                // 0.5.
                RenderContext.packRectangles(cord, cord_new, 1.0D / this.scale, this.fillStyle);
            }

            //parent box move
            if (this.vertical)
            {
                // Afterwards the parent's corner sits half a padding before the packed block's
                // corner: with block origin (0,0) and padding 40 it lands at (-20,-20).
                parentBox.moveBy(-parentBox.getX() + cord_new.getX() - border, -parentBox.getY() + cord_new.getY() - borderY
                );
            } else
            {
                parentBox.moveBy(-parentBox.getX() + cord_new.getY() - border, -parentBox.getY() + cord_new.getX() - borderY
                );
            }

            cord_count = 0;
            edge = node.getXHead();

            while (edge != null)
            {
                TreemapBox edgePoint = this.boxOf(edge.getTarget());
                // The second pass walks the edges in the same order as the first, so cord_count
                // pairs each child with its own packed rectangle.
                Rectangle2D.Double edgeTargetPoint = cord[cord_count++];

                if (this.vertical)
                {
                    // Each child lands half a padding inside its packed rectangle: a child packed
                    // at (140,0) with padding 40 moves to (160,20).
                    edgePoint.moveBy(-edgePoint.getX() + edgeTargetPoint.x + border, -edgePoint.getY() + edgeTargetPoint.y + borderY
                    );
                } else
                {
                    edgePoint.moveBy(-edgePoint.getX() + edgeTargetPoint.y + border, -edgePoint.getY() + edgeTargetPoint.x + borderY
                    );
                }

                LabelContext candidateList = this.graph.getCandidateList(edge);
                candidateList.reset();

                if (this.vertical)
                {
                    // In vertical mode both points share the packed rectangle's y, one at the edge
                    // source's x and one at the child's right edge. Horizontal mode uses the
                    // transposed rectangle's y as x, paired first with the source point's y and
                    // then with the child's bottom.
                    candidateList.moveBy(this.graph.getEdgeSourcePoint(edge).x, edgeTargetPoint.y);
                    candidateList.moveBy(edgePoint.getRight(), edgeTargetPoint.y);
                } else
                {
                    candidateList.moveBy(edgeTargetPoint.y, this.graph.getEdgeSourcePoint(edge).y);
                    candidateList.moveBy(edgeTargetPoint.y, edgePoint.getBottom());
                }

                edgePoint.setLabels(candidateList);
                edgePoint.attach(this.graph, edge);
                parentBox.addChild(edgePoint);
                edge = edge.getNextX();

                if (checkFlag != 0)
                {
                    break;
                }
            }
        }

        // Only nodes with incoming edges are repositioned here, using the target point of the
        // first incoming edge for orientation 1 or 2; other orientations leave the box where
        // packing put it.
        if (node.yDegree() > 0)
        {
            Point2 edgeSourcePoint1 = this.graph.getEdgeTargetPoint(node.getYHead());
            switch (orientation)
            {
                case 1:
                    parentBox.setPosition(edgeSourcePoint1.x, parentBox.getHeight() - borderY);
                    parentBox.update();

                    if (checkFlag == 0)
                    {
                        return parentBox;
                    }

                case 2:
                    parentBox.setPosition(parentBox.getWidth() - border, edgeSourcePoint1.y);
                    parentBox.update();
            }
        }

        return parentBox;
    }

    public boolean getVertical()
    {
        return this.vertical;
    }

    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;
    }

    public double getPaddingY()
    {
        return this.paddingY;
    }

    public void setPaddingY(double paddingY)
    {
        // Zero padding is allowed, and negative padding throws IllegalArgumentException.
        if (paddingY < 0.0D)
        {
            throw new IllegalArgumentException();
        } else
        {
            this.paddingY = paddingY;
        }
    }

    public double getPaddingX()
    {
        return this.paddingX;
    }

    public void setPaddingX(double paddingX)
    {
        if (paddingX < 0.0D)
        {
            throw new IllegalArgumentException();
        } else
        {
            this.paddingX = paddingX;
        }
    }

    public double getScale()
    {
        return this.scale;
    }

    public void setScale(double scale)
    {
        // Scale must be strictly positive, because horizontal packing divides by it.
        if (scale <= 0.0D)
        {
            throw new IllegalArgumentException();
        } else
        {
            this.scale = scale;
        }
    }

    public byte getFillStyle()
    {
        return this.fillStyle;
    }

    public void setFillStyle(byte fillStyle)
    {
        switch (fillStyle)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                this.fillStyle = fillStyle;

                if (Axis.checkFlag == 0)
                {
                    return;
                }
            default:
                throw new IllegalArgumentException("Unknown fill style: " + fillStyle);
        }
    }

    public Comparator getComparator()
    {
        // A new comparator is built on each call from the current vertical flag, so a later
        // setVertical call affects only comparators fetched afterwards.
        return new OrientationComparator(!this.getVertical());
    }
}
