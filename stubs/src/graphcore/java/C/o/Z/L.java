// Stand-in for the graph library's absent core: the core behind EdgeLabelGraphicsEncoderImpl (called members only; holds what it is given, computes nothing).
package C.o.Z;

public class L {

}
