package com.intellij.micronaut.data.inspections;

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.micronaut.data.MicronautDataUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UMethod;

/**
 * Base of the inspections of Micronaut Data repositories: runs the check on each query method that a repository
 * declares (its abstract methods), with the repository's entity class and id type.
 */
public abstract class MicronautDataRepositoriesInspection extends AbstractBaseUastLocalInspectionTool {
  protected MicronautDataRepositoriesInspection() {
    // Only classes are visited.
    super(UClass.class);
  }

  protected abstract void checkRepositoryMethod(@NotNull ProblemsHolder holder,
                                                @NotNull UClass repositoryClass,
                                                @NotNull UMethod uMethod,
                                                @NotNull Module module,
                                                @NotNull Pair<PsiClass, ? extends PsiType> typePair);

  @Override
  public ProblemDescriptor[] checkClass(@NotNull UClass uClass, @NotNull InspectionManager manager, boolean isOnTheFly) {
    PsiClass psiClass = uClass.getJavaPsi();
    // Only repository interfaces; returning null reports no problems.
    if (!psiClass.isInterface() || !MicronautDataUtil.isRepository(psiClass)) return null;
    Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
    // Classes outside any module are not checked.
    if (module == null) return null;
    Pair<PsiClass, PsiType> typePair = MicronautDataUtil.substituteRepositoryTypes(psiClass);
    // Without an entity and id type there is nothing to check against.
    if (typePair == null) return null;
    // One holder collects the problems of all methods, returned together.
    ProblemsHolder holder = new ProblemsHolder(manager, psiClass.getContainingFile(), isOnTheFly);
    for (UMethod uMethod : uClass.getMethods()) {
      PsiMethod method = uMethod.getJavaPsi();
      // Default and static methods have bodies and are not query methods.
      if (method.hasModifierProperty(PsiModifier.DEFAULT) || method.hasModifierProperty(PsiModifier.STATIC)) continue;
      // Every method is checked with the same entity and id type.
      checkRepositoryMethod(holder, uClass, uMethod, module, typePair);
    }
    return holder.getResultsArray();
  }
}
