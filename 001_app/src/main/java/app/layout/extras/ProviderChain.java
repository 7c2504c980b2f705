package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class ProviderChain {
  public static boolean primary(ProviderChain a0) {
    return false;
  }

  public static Object fallback(ProviderChain a0) {
    return null;
  }

  public static boolean primaryFlags(ProviderChain a0) {
    return false;
  }

  public static boolean fallbackFlags(ProviderChain a0) {
    return false;
  }
}
