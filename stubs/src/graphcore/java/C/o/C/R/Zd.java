// Stand-in for the graph library's absent core: the core behind NodePortGraphicsWriterImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

public class Zd extends Zl {

}
