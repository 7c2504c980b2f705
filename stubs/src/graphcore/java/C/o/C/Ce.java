// Stand-in for the graph library's absent core: the core behind LookupImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

public class Ce {
  public Object lookup(Class p0) { return null; }
}
