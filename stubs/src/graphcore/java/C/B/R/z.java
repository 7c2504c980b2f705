// Stand-in for the graph library's absent core: the core behind PortAssignmentImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class z {
}
