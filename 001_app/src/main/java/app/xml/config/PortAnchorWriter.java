/*
 * Writes an `EditableLabel`'s placement as XML attributes after the base class output, turning its
 * byte model type and position into names through two static lookup tables. `write` skips all
 * placement output when the text is null or empty. Otherwise, by model type, it writes
 * coordinates, an anchor alone, or a model name with an optional anchor. `borderDistance` is added
 * only when the margin differs from 4.0. `getSizeModeName` maps a size-mode byte to a name on its
 * own.
 */
package app.xml.config;

import app.geom.hull.Point2;
import diagram.view.EditableLabel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseDocument to write label objects to XML.
 */
public class PortAnchorWriter extends BaseDocument {

  /**
   * Keys are `Byte` objects, so lookups box the label's byte with `new Byte` and match by
   * `equals`.
   */
  public static final Map anchorNames = new HashMap(23);
  public static final Map modelNames = new HashMap(11);

  static {

    modelNames.put(new Byte((byte) 4), "free");
    modelNames.put(new Byte((byte) 3), "sides");
    modelNames.put(new Byte((byte) 0), "corners");
    modelNames.put(new Byte((byte) 5), "eight_pos");
    modelNames.put(new Byte((byte) 2), "sandwich");
    modelNames.put(new Byte((byte) 1), "internal");
    modelNames.put(new Byte((byte) 6), "edge_opposite");

    anchorNames.put(new Byte((byte) 108), "n");
    anchorNames.put(new Byte((byte) 104), "nw");
    anchorNames.put(new Byte((byte) 105), "ne");
    anchorNames.put(new Byte((byte) 111), "w");
    anchorNames.put(new Byte((byte) 110), "e");
    anchorNames.put(new Byte((byte) 107), "sw");
    anchorNames.put(new Byte((byte) 109), "s");
    anchorNames.put(new Byte((byte) 106), "se");
    anchorNames.put(new Byte((byte) 114), "anywhere");

    anchorNames.put(new Byte((byte) 100), "c");
    anchorNames.put(new Byte((byte) 117), "tl");
    anchorNames.put(new Byte((byte) 102), "t");
    anchorNames.put(new Byte((byte) 118), "tr");
    anchorNames.put(new Byte((byte) 116), "r");
    anchorNames.put(new Byte((byte) 115), "l");
    anchorNames.put(new Byte((byte) 119), "bl");
    anchorNames.put(new Byte((byte) 101), "b");
    anchorNames.put(new Byte((byte) 120), "br");

  }

  public void write(Object o, DocumentWriter writer)
      throws IOException {               
    super.write(o, writer);

    EditableLabel label = (EditableLabel) o;
    // `super.write` has already run, so a label with empty text still gets the base output, just
    // no placement attributes.
    if(label.getText() == null || label.getText().equals("")) {
      return;
    }

    // Model type 4 writes absolute `x` and `y` and no anchor or model attributes.
    if(label.getModelType() == 4) {
      Point2 location = label.getLocation();
      writer.writeAttribute("x",location.x);
      writer.writeAttribute("y",location.y);
    } else {
      if(label.getModelType() == 1
          || label.getModelType() == 5) {
        writer.writeAttribute("anchor", anchorNames.get(new Byte(label.getPosition())));   
      } else {
        writer.writeAttribute("model", modelNames.get(new Byte(label.getModelType())));        
        Object anchor = anchorNames.get(new Byte(label.getPosition()));
        // The anchor is omitted when the position has no entry, e.g. position 103.
        if(anchor != null) writer.writeAttribute("anchor", anchor);
      }
    }
    if(label.getMargin() != 4.0)
      writer.writeAttribute("borderDistance", label.getMargin());
  }
  
  /**
   * Any byte other than 1 to 4, such as 0, falls through to "content".
   */
  public static String getSizeModeName(byte sizeMode) {
    switch(sizeMode) {
      case 4: return "none";
      case 1: return "node_width";
      case 2: return "node_height";
      case 3: return "node_size";
      
    }
    return "content";
  }

}
