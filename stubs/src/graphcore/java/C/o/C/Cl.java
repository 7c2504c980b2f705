// Stand-in for the graph library's absent core: the core behind KeyScopeImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

public class Cl {
  public String name() { return null; }
  public int compareTo(Object p0) { return 0; }
}
