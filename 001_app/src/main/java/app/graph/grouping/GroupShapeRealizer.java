package app.graph.grouping;

import diagram.view.Diagram;

/**
 * A group node realizer drawn as one of the predefined shapes (rectangle, round rectangle,
 * ellipse...), folded or open.
 */
public class GroupShapeRealizer extends GroupNodeRealizer
{
  private byte shapeType;

  public GroupShapeRealizer()
  {
  }

  public GroupShapeRealizer(Diagram source)
  {
    super(source);
    // The shape is copied only from another GroupShapeRealizer. Any other source leaves it 0.
    if (source instanceof GroupShapeRealizer)
      shapeType = ((GroupShapeRealizer) source).shapeType;
  }

  public Diagram createCopy(Diagram source)
  {
    // Copies keep this class, so a copied group node stays a shape realizer.
    return new GroupShapeRealizer(source);
  }

  public byte getShapeType()
  {
    return shapeType;
  }

  public void setShapeType(byte shapeType)
  {
    this.shapeType = shapeType;
  }
}
