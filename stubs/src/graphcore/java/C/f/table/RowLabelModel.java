// Stand-in for the graph library's absent core: RowLabelModel (label model of table rows; keeps its offset, puts every label at the node's upper left corner)
package C.f.table;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.layout.extras.LabelModel;
import app.layout.extras.LayoutBox;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutNodeList;

public class RowLabelModel implements LabelModel {
    private final double offset;

    public RowLabelModel() {
        this(0);
    }

    public RowLabelModel(double offset) {
        this.offset = offset;
    }

    /** A parameter of this model: the row, whether the label is inside, and its position along the row. */
    public static Object createParameter(Row row, boolean inside, double position) {
        return new Object[] {row, Boolean.valueOf(inside), Double.valueOf(position)};
    }

    public Object getDefaultKey() {
        return createParameter(null, true, 0.5);
    }

    public Constraint positionLabel(DoublePoint size, LayoutBox node, Object param) {
        return new Constraint(node.getX(), node.getY() + size.getHeight(), size.getWidth(), size.getHeight());
    }

    public LayoutNodeList createLabels(NodeLabelLayout2 label, LayoutBox node) {
        LayoutNodeList result = new LayoutNodeList();
        result.add(getDefaultKey());
        return result;
    }

    public Object measureLabel(Constraint box, LayoutBox node) {
        return getDefaultKey();
    }
}
