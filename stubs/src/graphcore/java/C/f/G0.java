// Stand-in for the graph library's absent core: the core behind SizeConstraintProviderImpl (called members only; holds what it is given, computes nothing).
package C.f;

public class G0 {

}
