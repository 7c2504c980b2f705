// Stand-in for the host platform's QuickFixActionRegistrar: collects the quick fixes of an unresolved reference.
package com.intellij.codeInsight.daemon;

import com.intellij.codeInsight.intention.IntentionAction;

public interface QuickFixActionRegistrar {
  void register(IntentionAction action);
}
