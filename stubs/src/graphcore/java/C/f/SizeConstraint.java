// Stand-in for the graph library's absent core: SizeConstraint
package C.f;

public class SizeConstraint {
}
