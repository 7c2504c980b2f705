// Stand-in for the host's YAML plug-in's CompletionContext: how completion was invoked.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInsight.completion.CompletionType;

public interface CompletionContext {
  CompletionType getCompletionType();

  int getInvocationCount();
}
