// Stand-in for the graph library's absent core: the core behind Base64Impl (called members only; holds what it is given, computes nothing).
package app.xml.parse;

public class LayoutStage {

}
