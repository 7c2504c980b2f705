package C.o.C.R;

import diagram.view.EditableLabel;
import C.f.table.Column;
import C.f.table.ColumnLabelModel;
import C.f.table.Row;
import C.f.table.RowLabelModel;
import C.f.table.TableLabelFactory;
import C.o.C.input.DomUtil;
import app.graphml.parse.core.ReadContext;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parses column and row label model parameters.
 */
final class LabelModelParameterParser extends ItemList {
  private final TableLabelFactory modelFactory;

  /**
   * Creates a new LabelModelParameterParser instance.
   */
  LabelModelParameterParser(TableLabelFactory modelFactory) {
    this.modelFactory = modelFactory;
  }

  /**
   * Returns a new label created by the model factory.
   */
  protected EditableLabel createLabelModelParameter(ReadContext ctx, Node node) {
    // Ignores ctx and node. Every call returns a fresh label from the factory.
    return modelFactory.createLabel();
  }

  /**
   * Parses the data from the specified node into the given parameter.
   */
  protected void parseModelParameter(ReadContext ctx, Node node, EditableLabel parameter) {
    // These are placeholder values. If ParameterLocator replaces neither, "ParameterName" does not
    // start with "ModelName", and the "not applicable" exception is thrown.
    final String names[] = new String[]{"ModelName", "ParameterName"};
    final Node[] nodes = new Node[]{null, null};

    //find the type of parameter first...
    BaseNodeSerializer.visitChildren(node, new ParameterLocator(this, names, nodes));

    //ok, now parse parameter
    if (names[1].startsWith(names[0])) {
      // The parameter element name must extend the model name, for example
      // "RowNodeLabelModelParameter" after "RowNodeLabelModel". The offset comes from the model
      // node in slot 0. The id, inside flag and position come from the parameter node in slot 1.
      final Node spn2 = nodes[0].getAttributes().getNamedItem("offset");
      if (spn2 != null) {
        // A malformed number throws NumberFormatException, which is a subclass of
        // IllegalArgumentException, so callers see one exception type.
        final double offset = Double.parseDouble(spn2.getNodeValue());
        final NamedNodeMap attributes = nodes[1].getAttributes();

        //used to find row or column
        Node namedItem = attributes.getNamedItem("id");
        if (namedItem != null) {
          final String id = namedItem.getNodeValue();

          namedItem = attributes.getNamedItem("inside");
          if (namedItem != null) {
            // Any value other than "true", ignoring case, yields false.
            final boolean inside = Boolean.valueOf(namedItem.getNodeValue());

            // Any model name that does not start with "Column" is handled as a row.
            if (names[0].startsWith("Column")) {
              // The table data comes from the context. The referenced column or row id must
              // already exist there, or reading fails.
              n tableData = (n) ctx.lookup(BaseNodeSerializer.nClass == null
                      ? BaseNodeSerializer.nClass = BaseNodeSerializer.loadClass("C.o.C.R.n")
                      : BaseNodeSerializer.nClass);
              Column column = tableData.getColumn(id);
              if (column == null) {
                throw new IllegalArgumentException("Missing column for label (column id: " + id + ").");
              }
              namedItem = attributes.getNamedItem("verticalPosition");
              if (namedItem != null) {
                final double vp = Double.parseDouble(namedItem.getNodeValue());
                parameter.setLabelModel(new ColumnLabelModel(offset), ColumnLabelModel.createParameter(column, inside, vp));
              } else {
                throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + names[1] + ".");
              }
            } else {
              n tableData = (n) ctx.lookup(BaseNodeSerializer.nClass == null
                      ? BaseNodeSerializer.nClass = BaseNodeSerializer.loadClass("C.o.C.R.n")
                      : BaseNodeSerializer.nClass);
              Row row = tableData.getRow(id);
              if (row == null) {
                throw new IllegalArgumentException("Missing row for label (row id: " + id + ").");
              }
              namedItem = attributes.getNamedItem("horizontalPosition");
              if (namedItem != null) {
                final double hp = Double.parseDouble(namedItem.getNodeValue());
                parameter.setLabelModel(new RowLabelModel(offset), RowLabelModel.createParameter(row, inside, hp));
              } else {
                throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + names[1] + ".");
              }
            }
          } else {
            throw new IllegalArgumentException("Missing \"inside\" attribute for node " + names[1] + ".");
          }
        } else {
          throw new IllegalArgumentException("Missing \"id\" attribute for node " + names[1] + ".");
        }
      } else {
        throw new IllegalArgumentException("Missing \"offset\" attribute for node " + names[0] + ".");
      }
    } else {
      throw new IllegalArgumentException(
        "Model parameter not applicable for label model.");
    }
  }

  /**
   * Checks whether the given node describes a custom label model, i.e. whether its
   * <code>modelName</code> attribute is <code>custom</code> and its <code>LabelModel</code>
   * child element is accepted by a {@link ParameterDetector}.
   * @param node the root node of the serialized label model element
   * @return <code>true</code> if this serialized model represents a custom label model;
   * <code>false</code> otherwise
   */
  static boolean isCustomLabelModel(Node node) {
    // Returns false when modelName is absent or is not "custom", or when there is no LabelModel
    // child in the given namespace.
    final Node attribute = node.getAttributes().getNamedItem("modelName");
    if (attribute != null && "custom".equals(attribute.getNodeValue())) {
      final Node e = DomUtil.getChildElement(node, "LabelModel",
              "http://www.yworks.com/xml/graphml");
      if( e != null) {
        // Starts as false. Only ParameterDetector can set it to true.
        boolean[] hasParameter = new boolean[]{Boolean.FALSE};
        BaseNodeSerializer.visitChildren(e, new ParameterDetector(hasParameter));
        return hasParameter[0];
      }
    }
    return false;
  }
}
