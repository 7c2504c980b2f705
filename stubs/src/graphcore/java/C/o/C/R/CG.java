// Stand-in for the graph library's absent core: the core behind ProxyAutoBoundsNodeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

public class CG extends CJ {
  public String getName() { return null; }
  public Class getRealizerClass() { return null; }
}
