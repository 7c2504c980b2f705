// Stand-in for the host platform's FindUtil: shows found usages in a usage view (a list of the usages here, no window).
package com.intellij.find;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.usages.Usage;
import com.intellij.usages.UsageView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class FindUtil {
  private FindUtil() { }

  /** Turns the targets into usages (leaving out those that give none) and shows them under the title. */
  public static <T> UsageView showInUsageView(PsiElement sourceElement, T[] targets, Function<? super T, ? extends Usage> converter,
                                              String title, Consumer<Object> presentationSetup, Project project) {
    // The source element, title, presentation setup and project are ignored here, and no window
    // opens, unlike the platform's usage view.
    List<Usage> usages = new ArrayList<>();
    for (T target : targets) {
      Usage usage = converter.apply(target);
      if (usage != null) usages.add(usage);
    }
    return () -> usages;
  }
}
