// Stand-in for the graph library's absent core: the core behind AbstractEdgeLayoutSerializerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

public class o {

}
