// Stand-in for the graph library's absent core: one cell of the sorted list C.m.n.
package C.m;

public class C3 {
  final Object info;
  C3 pred;
  C3 succ;

  C3(Object info) { this.info = info; }

  public C3 succ() { return succ; }

  public C3 pred() { return pred; }

  public Object getInfo() { return info; }
}
