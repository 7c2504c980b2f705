// Stand-in for the host platform's DumbProgressIndicator: a progress indicator that shows nothing and is never cancelled.
package com.intellij.openapi.progress;

public final class DumbProgressIndicator implements ProgressIndicator {
  public static final DumbProgressIndicator INSTANCE = new DumbProgressIndicator();

  private DumbProgressIndicator() { }
}
