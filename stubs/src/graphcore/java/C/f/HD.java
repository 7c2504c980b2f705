// Stand-in for the graph library's absent core: the core behind ShinyPlateNodePainterImpl (called members only; holds what it is given, computes nothing).
package C.f;

public class HD {

}
