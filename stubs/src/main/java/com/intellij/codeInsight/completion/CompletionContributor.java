// Stand-in for the host platform's CompletionContributor.
package com.intellij.codeInsight.completion;

public class CompletionContributor {
  private final java.util.List<Object[]> providers = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Has the provider add variants where the pattern accepts the completion position. */
  public void extend(CompletionType type, com.intellij.patterns.ElementPattern<? extends com.intellij.psi.PsiElement> place,
                     CompletionProvider<CompletionParameters> provider) {
    providers.add(new Object[]{type, place, provider});
  }

  /** Adds the variants for the place of [parameters] to [result]: those of the providers whose pattern accepts it. */
  @SuppressWarnings("unchecked")
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Object[] entry : providers) {
      com.intellij.util.ProcessingContext context = new com.intellij.util.ProcessingContext();
      // The provider's completion type goes unchecked here, unlike the platform.
      if (((com.intellij.patterns.ElementPattern<?>)entry[1]).accepts(parameters.getPosition(), context)) {
        ((CompletionProvider<CompletionParameters>)entry[2]).addCompletions(parameters, context, result);
      }
    }
  }

  /** Called before completion starts; may change the identifier typed into the copy of the file. */
  public void beforeCompletion(CompletionInitializationContext context) { }
}
