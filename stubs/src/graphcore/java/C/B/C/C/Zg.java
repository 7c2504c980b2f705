// Stand-in for the graph library's absent core: the core behind EnterIntervalCalculatorImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

public class Zg {

}
