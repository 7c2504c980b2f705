// Stand-in for the graph library's absent core: the core behind KeyTypeImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

public class x {
  public String name() { return null; }
  public int compareTo(Object p0) { return 0; }
}
