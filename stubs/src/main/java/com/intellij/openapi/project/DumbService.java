// Stand-in for the host platform's DumbService.
package com.intellij.openapi.project;

public abstract class DumbService {
  /** Indexing starts and ends; the stand-in host never indexes, so it is never dumb. */
  public static final com.intellij.util.messages.Topic<DumbModeListener> DUMB_MODE =
    new com.intellij.util.messages.Topic<>("dumb mode", DumbModeListener.class);

  /**
   * One instance serves every project here; the platform keeps one per project.
   */
  private static final DumbService INSTANCE = new DumbService() { };

  public static DumbService getInstance(Project project) { return INSTANCE; }

  public static boolean isDumb(Project project) { return getInstance(project).isDumb(); }

  public boolean isDumb() { return false; }

  /** Runs the work on the event dispatch thread once indexing is over (at once here). */
  public void smartInvokeLater(Runnable runnable) { javax.swing.SwingUtilities.invokeLater(runnable); }

  public interface DumbModeListener {
    default void exitDumbMode() { }
  }

  /** Counts the ends of indexing; the stand-in host never indexes, so it never changes. */
  public com.intellij.openapi.util.ModificationTracker getModificationTracker() { return () -> 0; }

  /** Runs the computation in a read action once indexing is over (at once here). */
  public <T> T runReadActionInSmartMode(com.intellij.openapi.util.Computable<T> computation) {
    return com.intellij.openapi.application.ApplicationManager.getApplication().runReadAction(computation);
  }

  /** Runs the work once indexing is over (at once here). */
  public void runWhenSmart(Runnable runnable) { runnable.run(); }

  /** Tells that the functionality is unavailable until indexes are built; the stand-in host has no notification. */
  public void showDumbModeNotificationForFunctionality(String message, DumbModeBlockedFunctionality functionality) { }

  /** Runs the computation with resolve that does not need indexes. */
  public <T, E extends Throwable> T computeWithAlternativeResolveEnabled(com.intellij.openapi.util.ThrowableComputable<T, E> computation) throws E {
    return computation.compute();
  }

  /** Whether the object (an action) can be used now: always while the index is ready, else only when it is dumb aware. */
  public boolean isUsableInCurrentContext(Object o) { return !isDumb() || o instanceof DumbAware; }
}
