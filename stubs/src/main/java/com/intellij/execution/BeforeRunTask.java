// Stand-in for the host platform's BeforeRunTask: a step run before a run configuration starts.
package com.intellij.execution;

import com.intellij.openapi.util.Key;

public abstract class BeforeRunTask<T extends BeforeRunTask<?>> implements Cloneable {
  private final Key<T> providerId;
  private boolean enabled = true;

  protected BeforeRunTask(Key<T> providerId) { this.providerId = providerId; }

  public final Key<T> getProviderId() { return providerId; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
