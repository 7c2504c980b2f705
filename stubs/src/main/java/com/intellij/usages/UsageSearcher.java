// Stand-in for the host platform's UsageSearcher: finds usages and hands each to a processor until it says stop.
package com.intellij.usages;

import com.intellij.util.Processor;

@FunctionalInterface
public interface UsageSearcher {
  void generate(Processor<? super Usage> processor);
}
