// Stand-in for the graph library's absent core: the core behind GridImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

public class Zr {
  public double getOriginX() { return 0; }
  public double getOriginY() { return 0; }
  public double getSpacing() { return 0; }
}
