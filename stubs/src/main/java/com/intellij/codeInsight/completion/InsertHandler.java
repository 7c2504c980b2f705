// Stand-in for the host platform's InsertHandler.
package com.intellij.codeInsight.completion;

public interface InsertHandler<T extends com.intellij.codeInsight.lookup.LookupElement> {
  void handleInsert(InsertionContext context, T item);
}
