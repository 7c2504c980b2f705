// Stand-in for the graph library's absent core: the core behind TreeDrawerImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class Cr {

}
