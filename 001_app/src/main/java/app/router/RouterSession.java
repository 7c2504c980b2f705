package app.router;

/**
 * A routing run that may be cancelled.
 */
public class RouterSession {
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  /**
   * Once set, the flag stays set; nothing here clears it.
   */
  public void cancel() { cancelled = true; }
}
