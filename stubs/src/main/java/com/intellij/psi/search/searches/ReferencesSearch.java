// Stand-in for the host platform's ReferencesSearch: finds the references to an element. The stand-in host has no
// parsed files to search, so a search finds the references of nothing but what the element itself knows: none.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchRequestCollector;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.EmptyQuery;
import com.intellij.util.Query;

import java.util.function.BiPredicate;

public final class ReferencesSearch {
  private ReferencesSearch() { }

  /**
   * Always empty in this stub; the platform finds the element's references in the scope.
   */
  public static Query<PsiReference> search(PsiElement element, SearchScope scope) { return new EmptyQuery<>(); }

  /** Adds the search to the collector; its references go to the processor when the collector's requests run. */
  public static void searchOptimized(PsiElement element, SearchScope scope, boolean ignoreAccessScope, SearchRequestCollector collector,
                                     boolean inReadAction, BiPredicate<? super PsiReference, ? super SearchRequestCollector> processor) {
    collector.searchQuery(() -> {
      for (PsiReference reference : search(element, scope)) {
        if (!processor.test(reference, collector)) return;
      }
    });
  }

  public static Query<PsiReference> search(PsiElement element) { return search(element, com.intellij.psi.search.GlobalSearchScope.allScope(element.getProject())); }
}
