// Stand-in host: records that a licence or edition check refused while the host created a class.
package standin.host;

public final class LicenceCheck {
  private static final ThreadLocal<Boolean> REFUSED = ThreadLocal.withInitial(() -> false);

  private LicenceCheck() { }

  /** Called by every licence stand-in when it refuses; the refusal stays in force. */
  public static void refused() { REFUSED.set(true); }

  static void reset() { REFUSED.set(false); }

  static boolean wasRefused() { return REFUSED.get(); }

  static boolean isRefusal(Throwable t) {
    for (Throwable c = t; c != null; c = c.getCause()) {
      if (c instanceof LicenceRefusal) return true;
    }
    return false;
  }
}
