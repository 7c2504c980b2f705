package com.intellij.micronaut.data.inspections;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInspection.IntentionWrapper;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.javaee.utils.persistence.data.FrameworksDataBundle;
import com.intellij.javaee.utils.persistence.data.inspections.PartTreeInconsistencyUtils;
import com.intellij.javaee.utils.persistence.data.inspections.RequiredParameterType;
import com.intellij.javaee.utils.persistence.data.inspections.TypeWrapper;
import com.intellij.javaee.utils.persistence.data.parser.Part;
import com.intellij.javaee.utils.persistence.data.parser.PartTree;
import com.intellij.lang.jvm.actions.JvmElementActionFactories;
import com.intellij.lang.jvm.actions.MethodRequestsKt;
import com.intellij.micronaut.data.MicronautDataUtil;
import com.intellij.micronaut.data.parser.MicronautPartTreeParserContext;
import com.intellij.micronaut.data.parser.MicronautPartTypes;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UMethod;

/**
 * Flags derived repository query methods whose parameters do not match the types the parsed method
 * name requires. Methods with an explicit query annotation are skipped.
 */
public class MicronautDataRepositoryMethodParametersInspection extends MicronautDataRepositoriesInspection {

  /**
   * Parameter-check rules for Micronaut Data: only Optional as a wrapper and Collection as a
   * collection type, with reactive and coroutine type parameters never accepted, whatever the
   * flags passed in.
   */
  private static class MicronautPartTreeParametersChecker implements PartTreeInconsistencyUtils.PartTreeParametersCheckHelper {

    private static final MicronautPartTreeParametersChecker INSTANCE = new MicronautPartTreeParametersChecker();

    @Override
    public String[] getPossibleWrappers(boolean withReactive, boolean withCoroutines) {
      List<String> wrappers = new ArrayList<>(Collections.singletonList("java.util.Optional"));
      return ArrayUtil.toStringArray(wrappers);
    }


    @Override
    public String[] getPossibleCollections(boolean withReactive, boolean withCoroutines) {
      List<String> wrappers = new ArrayList<>(Collections.singletonList("java.util.Collection"));
      return ArrayUtil.toStringArray(wrappers);
    }


    @Override
    public boolean acceptReactiveTypeParameters(UClass uClass) {
      return false;
    }

    @Override
    public boolean acceptCoroutineTypeParameters(UClass uClass) {
      return false;
    }

    /**
     * Pageable parameters do not count as query parameters, so a trailing paging argument does not
     * shift the match between name parts and parameters.
     */
    @Override
    public boolean isNotQueryParameter(@NotNull PsiMethod psiMethod, PsiType parameterType) {
      return InheritanceUtil.isInheritor(parameterType, "io.micronaut.data.model.Pageable");
    }
  }


  @Override
  protected void checkRepositoryMethod(@NotNull ProblemsHolder holder,
                                       @NotNull UClass repositoryClass,
                                       @NotNull UMethod uMethod,
                                       @NotNull Module module,
                                       @NotNull Pair<PsiClass, ? extends PsiType> typePair) {
    // An explicit query replaces name-based derivation, so the method name carries no parameter
    // contract to check.
    if (MicronautDataUtil.hasQueryAnnotation(uMethod.getJavaPsi()) || MicronautDataUtil.hasMongoQueryAnnotation(uMethod.getJavaPsi())) return;

    String methodName = uMethod.getName();
    PsiClass domainClass = typePair.getFirst();
    PartTree partTree = new PartTree(
      methodName, domainClass, MicronautPartTreeParserContext.create()
    );

    // Unresolved property paths are left to another check; comparing parameters against a partial
    // tree would give misleading required types.
    if (PartTreeInconsistencyUtils.hasUnresolvedPropertyPaths(partTree)) {
      return;
    }

    checkParameters(holder, partTree, uMethod, domainClass, repositoryClass);
  }

  private static void checkParameters(@NotNull ProblemsHolder holder,
                                      @NotNull PartTree partTree,
                                      @NotNull UMethod psiMethod,
                                      @NotNull PsiClass domainClass,
                                      UClass repositoryClass) {
    Iterable<Part> parts = partTree.getParts();
    // IN parts expect a collection argument, and CONTAINS parts are marked through the second
    // predicate, so each part's required type can differ from the property type.
    List<RequiredParameterType> requiredParameterTypes =
      PartTreeInconsistencyUtils.getRequiredParameterTypes(
        parts,
        psiMethod.getJavaPsi().getProject(),
        part -> isCollectionType(part),
        part -> part.getType() == MicronautPartTypes.CONTAINS);
    if (!PartTreeInconsistencyUtils.areAssignableTypes(
      psiMethod.getJavaPsi(), requiredParameterTypes, domainClass, repositoryClass, MicronautPartTreeParametersChecker.INSTANCE)) {
      // The problem is anchored on the method's identifier. If no source element backs the anchor,
      // nothing is reported.
      PsiElement identifier = UElementKt.getSourcePsiElement(psiMethod.getUastAnchor());
      if (identifier != null) {
        String text =
          PartTreeInconsistencyUtils.getRequiredParametersTypesToString(requiredParameterTypes, psiMethod.getJavaPsi(), TypeWrapper.UNKNOWN);
        holder.registerProblem(identifier, FrameworksDataBundle.message("required.parameters", text), getQuickFixes(
          psiMethod.getJavaPsi(),
          parts));
      }
    }
  }

  private static boolean isCollectionType(Part node) {
    return node.getType() == MicronautPartTypes.IN;
  }

  /**
   * Builds quick fixes that rewrite the whole parameter list to the one derived from the name
   * parts.
   */
  private static LocalQuickFix[] getQuickFixes(PsiMethod psiMethod, Iterable<Part> requiredParameterTypes) {
    List<IntentionAction> intentions =
      JvmElementActionFactories.createChangeParametersActions(
        psiMethod,
        MethodRequestsKt.setMethodParametersRequest(createParamMap(requiredParameterTypes, psiMethod).entrySet())
      );
    return IntentionWrapper.wrapToQuickFixes(intentions.toArray(IntentionAction.EMPTY_ARRAY), psiMethod.getContainingFile());
  }

  @NotNull
  private static Map<String, PsiType> createParamMap(@NotNull Iterable<Part> nodes, @NotNull PsiMethod psiMethod) {
    // When the return type is a Page, a Pageable parameter is added under a name not already taken
    // by a property parameter. If the Pageable type cannot be resolved in the project, it is left
    // out.
    Map<String, PsiType> paramMap = PartTreeInconsistencyUtils.getPropertyPathParamsMap(nodes, psiMethod, part -> isCollectionType(part));
    if (InheritanceUtil.isInheritor(psiMethod.getReturnType(), "io.micronaut.data.model.Page")) {
      String pageable = PartTreeInconsistencyUtils.getUnusedName(paramMap, "pageable");
      PsiType pageablePsiType = PartTreeInconsistencyUtils.getPsiType(psiMethod.getProject(), "io.micronaut.data.model.Pageable");
      if (pageablePsiType != null) paramMap.put(pageable, pageablePsiType);
    }
    return paramMap;
  }
}
