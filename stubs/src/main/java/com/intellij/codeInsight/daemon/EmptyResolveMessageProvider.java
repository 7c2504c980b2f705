// Stand-in for the host platform's EmptyResolveMessageProvider: the message of a reference that resolves to nothing.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
