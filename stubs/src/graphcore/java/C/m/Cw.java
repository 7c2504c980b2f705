// Stand-in for the graph library's absent core: a task executor that runs the given tasks one after another.
package C.m;

import java.util.List;
import java.util.concurrent.Callable;

public class Cw {
  private boolean disposed;

  public void execute(List tasks) {
    if (disposed) throw new IllegalStateException("executor disposed");
    for (Object task : tasks) {
      try {
        if (task instanceof Runnable) ((Runnable)task).run();
        else ((Callable<?>)task).call();
      }
      catch (RuntimeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public void dispose() { disposed = true; }
}
