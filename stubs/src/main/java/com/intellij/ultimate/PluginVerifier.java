// Stand-in for the host's edition check: this stand-in host is no licensed edition, so the check always refuses.
package com.intellij.ultimate;

public final class PluginVerifier {
  private PluginVerifier() { }

  public static void verifyUltimatePlugin() {
    throw new standin.host.LicenceRefusal("the edition check refuses: no licensed edition");
  }

  /** Marks a class whose tests run only in the licensed edition. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface TestInUltimateOnly { }
}
