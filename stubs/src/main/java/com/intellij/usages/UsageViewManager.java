// Stand-in for the host platform's UsageViewManager: opens usage views; its listener hears when a search is done.
package com.intellij.usages;

public abstract class UsageViewManager {
  public interface UsageViewStateListener {
    default void usageViewCreated(UsageView usageView) { }

    default void findingUsagesFinished(UsageView usageView) { }
  }
}
