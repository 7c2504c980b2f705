// Stand-in for the graph library's absent core: the core behind LabelSnapContextImpl (called members only; holds what it is given, computes nothing).
package app.view;

public class SnapContext {

}
