// Stand-in for the graph library's absent core: the core behind SmartEdgeLabelModelImpl (called members only; holds what it is given, computes nothing).
package C.f;

public class oe {

}
