// Stand-in for the host platform's VMOptionLookupElementDecorator: changes how a VM option is completed.
package com.intellij.execution.vmOptions;

import com.intellij.codeInsight.lookup.LookupElement;

@FunctionalInterface
public interface VMOptionLookupElementDecorator {
  LookupElement tune(LookupElement element);
}
