// Stand-in for the host platform's SideEffectGuard: forbids side effects in code that should have none, unless allowed.
package com.intellij.model;

public final class SideEffectGuard {
  public enum EffectType { PROJECT_MODEL, SETTINGS, EXEC, INVOKE_LATER, SAVE, TIMER, PSI_MODIFICATION }

  private SideEffectGuard() { }

  /** Runs the computation with the side effects allowed; the stand-in host guards none, so it just runs it. */
  public static <T> T computeWithAllowedSideEffectsBlocking(java.util.EnumSet<EffectType> effects, java.util.function.Supplier<T> computation) {
    return computation.get();
  }
}
