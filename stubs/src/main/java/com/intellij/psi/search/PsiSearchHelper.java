// Stand-in for the host platform's PsiSearchHelper: runs collected searches.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiReference;
import com.intellij.util.Processor;

public class PsiSearchHelper {
  private static final PsiSearchHelper INSTANCE = new PsiSearchHelper();

  public static PsiSearchHelper getInstance(Project project) { return INSTANCE; }

  /** Runs every search the collector holds; each reports what it finds to its own processor. */
  public boolean processRequests(SearchRequestCollector collector, Processor<? super PsiReference> processor) {
    // Ignores the processor and always gives true, unlike the platform.
    for (Runnable request : collector.takeRequests()) request.run();
    return true;
  }
}
