// Stand-in for the graph library's absent core: the core behind SelfLoopToolImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

public class Sweeper {

  // members the graph API wrapper SelfLoopToolImpl calls
  public void hideSelfLoops() { }
  public void reinsertSelfLoops() { }
}
