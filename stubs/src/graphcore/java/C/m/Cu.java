// Stand-in for the graph library's absent core: the factory of task executors.
package C.m;

public class Cu {
  public Cw createExecutor() { return new Cw(); }
}
