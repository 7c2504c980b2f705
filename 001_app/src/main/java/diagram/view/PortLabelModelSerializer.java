/*
 * Reads and writes PortLabelModel instances and their parameters as GraphML elements in the yworks
 * graphml namespace. read looks at the reader's current DOM node. A PortLabelModel element becomes
 * a PortLabelModel built from its offset and localCandidatesEnabled attributes. A
 * PortLabelModelParameter element becomes a TaggedValue that pairs a node key, resolved from the
 * id attribute through the read context, with a position byte. write emits either element from the
 * item and then marks the writer context handled, and positions travel as the names north to
 * center for codes 0 to 4, or as decimal text otherwise.
 */
package diagram.view;

import C.o.C.GraphElement;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.ReadContext;
import app.io.graphml.read.ReaderContext;
import C.o.C.Z.k;
import C.o.C.Z.u;
import app.graphml.parse.writer.WriteException;
import app.io.graphml.write.LocationModelWriter;
import C.o.C.m.S;
import C.o.C.m.WriteContext;
import app.io.graphml.write.WriterContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.reflect.LayoutNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <code>LocationModelReader</code> and <code>LocationModelWriter</code> for <code>PortLabelModel</code>
 * instances.
 */
public final class PortLabelModelSerializer implements LocationModelWriter, LocationModelReader {

  public void read(final ReaderContext reader) throws GraphMLException {
    NamedNodeMap atts;
    final String s;
    double offset;
    boolean cand;
    final Node cur = reader.getCurrentNode();
    // Node type 1 is a DOM element node, so text or comment nodes and elements from other
    // namespaces leave the result unset.
    if (cur.getNodeType() == 1 && "http://www.yworks.com/xml/graphml".equals(cur.getNamespaceURI())) {
      s = cur.getLocalName();
      if (modelTag.equals(s)) {
        // These defaults apply when an attribute is absent: offset 0.0 and local candidates
        // enabled.
        offset = 0.0d;
        cand = true;
        atts = cur.getAttributes();
        // A malformed offset makes Double.parseDouble throw NumberFormatException, which is not
        // caught here.
        Node att = atts.getNamedItem("offset");
        if(att != null)
          offset = Double.parseDouble(att.getNodeValue());
        // Boolean.valueOf accepts only "true", ignoring case, so any other text such as "yes"
        // turns local candidates off.
        att = atts.getNamedItem("localCandidatesEnabled");
        if(att != null)
          cand = Boolean.valueOf(att.getNodeValue()).booleanValue();
        reader.setResult(new PortLabelModel(offset, cand));
        if(!Diagram.controlFlag) return;
      }
      if(parameterTag.equals(s)) {
        atts = cur.getAttributes();
        // node stays null when the id is missing, resolves to something other than a GraphItem, or
        // belongs to an item without a realizer; the TaggedValue is produced either way.
        Object node = null;
        final Node nodeIdXML = atts.getNamedItem("id");
        if(nodeIdXML != null) {
          final ReadContext inContext = reader.getContext();
          final u keyProvider = (u)inContext.lookup(u.class);
          final k reader2 = (k)inContext.lookup(k.class);
          final GraphElement element = reader2.resolve(inContext, (String)keyProvider.get("y.io.graphml.input.CreationPropertyKeys.NODE_ID"), nodeIdXML.getNodeValue());
          if(element instanceof GraphItem) {
            final GraphItem info = (GraphItem)element;
            final Diagram nodeRealizer = info.getRealizer();
            if(nodeRealizer != null) {
              node = nodeRealizer.getItemKey(info);
            }
          }
        }
        // Without a position attribute, the code defaults to 0, the north position.
        byte pos = 0;
        final Node posXML = atts.getNamedItem("position");
        if(posXML != null) {
          pos = parsePosition(posXML.getNodeValue());
        }
        reader.setResult(new TaggedValue(node, pos));
      }
    }
  }

  public void write(final WriterContext writer) throws WriteException {
    final Object item = writer.getItem();
    if(item instanceof PortLabelModel) {
      final PortLabelModel model = (PortLabelModel)item;
      final GraphMLWriter w = writer.getWriter();
      w.writeStartElement(modelTag,"http://www.yworks.com/xml/graphml");
      w.writeAttribute("offset",model.getOffset());
      w.writeAttribute("localCandidatesEnabled",model.isLocalCandidatesEnabled());
      w.writeEndElement();
      // Sets the handled flag on the context once the element has been written.
      writer.setHandled(true);
      if(!Diagram.controlFlag) return;
    }
    if(PortLabelModel.isModelParameter(item)) {
      final TaggedValue value = PortLabelModel.getModelParameter(item);
      final GraphMLWriter w = writer.getWriter();
      w.writeStartElement(parameterTag,"http://www.yworks.com/xml/graphml");
      // The id attribute is written only when a matching GraphItem is found; otherwise the element
      // carries only its position.
      writeNodeRealizerId(value,w,writer.getContext());
      w.writeAttribute("position",formatPosition(value.tag));
      w.writeEndElement();
      writer.setHandled(true);
    }
  }

  private void writeNodeRealizerId(final TaggedValue value, final GraphMLWriter w, final WriteContext ctx) {
    // The current node realizer comes from a context property, and anything that is not a Diagram
    // skips the id.
    final Object node = ctx.getProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER");
    if(node instanceof Diagram) {
      final LayoutNode g = (LayoutNode)ctx.getGraph();
      final GraphItem info = PortLabelModel.findItem((Diagram)node, value);
      if(info != null) {
        final String id = ((S)ctx.lookup(S.class)).getId(info,g,ctx);
        w.writeAttribute("id",id);
      }
    }
  }
  

  /**
   * Matches the names case-insensitively, then falls back to a decimal byte; for example "East"
   * gives 2, "7" gives 7, and "up" or "300" (outside the byte range) give 0.
   */
  private byte parsePosition(final String position) {
    final String posLC = position.toLowerCase();
    if ("north".equals(posLC)) {
      return 0;
    } else if ("south".equals(posLC)) {
      return 1;
    } else if ("east".equals(posLC)) {
      return 2;
    } else if ("west".equals(posLC)) {
      return 3;
    } else if ("center".equals(posLC)) {
      return 4;
    } else {
      try {
        return Byte.parseByte(position);
      } catch (final NumberFormatException e) {
      }
    }
    return 0;
  }

  /**
   * This is the inverse of parsePosition for codes 0 to 4; any other code, such as 9, is written
   * as "9", which parsePosition reads back as the same byte.
   */
  private String formatPosition(final byte posCode) {
    switch (posCode) {
    case 0:
      return "north";
    case 1:
      return "south";
    case 2:
      return "east";
    case 3:
      return "west";
    case 4:
      return "center";
    default:
      return Byte.toString(posCode);
    }
  }

  /**
   * Local element names, both written and matched only in the yworks graphml namespace.
   */
  private static final String modelTag = "PortLabelModel";
  private static final String parameterTag = "PortLabelModelParameter";
}
