package app.router;
// h26b draft: members from their callers; bodies still to write.

public class RouterSession {
  private boolean cancelled;

  public boolean isCancelled() {
    return cancelled;
  }
}
