// Stand-in host: the application starters that the plug-ins register (<appStarter id=... implementation=...>), by
// command name, so that the start can run the one named on its command line.
package standin.host;

import com.intellij.openapi.application.ApplicationStarter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppStarters {
  private static final Map<String, ApplicationStarter> STARTERS = new ConcurrentHashMap<>();

  private AppStarters() { }

  static void register(String id, ApplicationStarter starter) { STARTERS.put(id, starter); }

  public static ApplicationStarter find(String id) { return STARTERS.get(id); }

  /**
   * Runs the starter named by the first argument with all the arguments (the command name first, as the host passes
   * them): its premain, then its start (or main); returns the exit code.
   */
  static int run(java.util.List<String> args, java.io.PrintStream out) {
    ApplicationStarter starter = args.isEmpty() ? null : find(args.get(0));
    if (starter == null) {
      out.println("no application starter " + (args.isEmpty() ? "named" : args.get(0)));
      return 2;
    }
    try {
      starter.premain(args);
      if (starter instanceof com.intellij.openapi.application.ModernApplicationStarter modern) {
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> modern.start(args, continuation));
      }
      else {
        starter.main(args);
      }
    }
    catch (Throwable e) {
      Throwable cause = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
      out.println("application starter " + args.get(0) + (HiddenStrings.isCause(cause) ? " stopped at a class that unpacks emptied strings: " : " failed: ") + cause);
      return 1;
    }
    out.println("application starter " + args.get(0) + " started");
    return 0;
  }
}
