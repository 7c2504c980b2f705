// Stand-in for the graph library's absent core: the factory of multi-threaded task executors (its executors run the tasks in turn).
package C.m;

public class CL extends Cu {

  // members the graph API wrapper MultiThreadedTaskExecutorFactoryImpl calls
  public C.m.Cw createExecutor() { return null; }
}
