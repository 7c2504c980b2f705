// Stand-in host: tells a class that cannot be initialised because it unpacks its string table from emptied data (the
// project's hidden strings are not restored) from a real failure, so that the start reports it apart.
package standin.host;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HiddenStrings {
  static final String OUTCOME = "not created: its class unpacks emptied strings";
  private static final String COULD_NOT_INITIALIZE = "Could not initialize class ";

  /** The classes whose initialiser failed so. */
  private static final Set<String> FAILED = ConcurrentHashMap.newKeySet();

  private HiddenStrings() { }

  /**
   * True when the failure is a class initialiser that indexed past the end of a string or array (a string table
   * unpacked from the empty string), or a later use of such a class or of a class that extends one, or a message
   * looked up under an emptied key.
   */
  static boolean isCause(Throwable failure) {
    for (Throwable t = failure; t != null; t = t.getCause()) {
      if (t instanceof java.util.MissingResourceException missing && "".equals(missing.getKey())) return true;
      if (t instanceof ExceptionInInitializerError && t.getCause() instanceof IndexOutOfBoundsException unpacking) {
        for (StackTraceElement frame : unpacking.getStackTrace()) {
          if (frame.getMethodName().equals("<clinit>")) FAILED.add(frame.getClassName());
        }
        return true;
      }
      if (t instanceof NoClassDefFoundError && t.getMessage() != null && t.getMessage().startsWith(COULD_NOT_INITIALIZE)) {
        return failedSo(t.getMessage().substring(COULD_NOT_INITIALIZE.length()));
      }
    }
    return false;
  }

  private static boolean failedSo(String className) {
    try {
      for (Class<?> type = Class.forName(className, false, HiddenStrings.class.getClassLoader()); type != null; type = type.getSuperclass()) {
        if (FAILED.contains(type.getName())) return true;
      }
    }
    catch (ClassNotFoundException e) {
      return false;
    }
    return false;
  }
}
