package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class NodeBoundsData {
  public Object centerXs;

  public Object widths;

  public Object centerYs;

  public Object heights;
}
