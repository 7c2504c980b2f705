/*
 * Reports Micronaut Data repository methods whose parameters do not match the query derived from
 * the method name, and offers a fix that rewrites the parameter list. checkRepositoryMethod is the
 * per-method hook of the base inspection. It skips methods with explicit query annotations, parses
 * the name into a PartTree, and passes it to checkParameters only when every property path
 * resolves. checkParameters compares the required types with the declared ones through a
 * Micronaut-specific checker, which accepts Optional as the wrapper and Collection as the
 * collection type, rejects reactive and coroutine types, and ignores Pageable arguments. On a
 * mismatch it marks the method name, and createParamMap builds the suggested signature.
 */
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
import com.intellij.micronaut.data.MicronautDataConstants;
import com.intellij.micronaut.data.MicronautDataUtil;
import com.intellij.micronaut.data.parser.MicronautPartTreeParserContext;
import com.intellij.micronaut.data.parser.MicronautPartTypes;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.CommonClassNames;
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

public class MicronautDataRepositoryMethodParametersInspection extends MicronautDataRepositoriesInspection {
  @Override
  protected void checkRepositoryMethod(
    @NotNull ProblemsHolder holder,
    @NotNull UClass repositoryClass,
    @NotNull UMethod uMethod,
    @NotNull Module module,
    @NotNull Pair<PsiClass, ? extends PsiType> typePair
  ) {
    // An explicit query annotation defines the query itself, so the method name is not parsed for
    // parameters.
    if (MicronautDataUtil.hasQueryAnnotation(uMethod.getJavaPsi()) ||
        MicronautDataUtil.hasMongoQueryAnnotation(uMethod.getJavaPsi())) {
      return;
    }

    String methodName = uMethod.getName();
    // Only the domain class from the pair is used here; the second type is not consulted.
    PsiClass domainClass = typePair.getFirst();
    PartTree partTree = new PartTree(methodName, domainClass, MicronautPartTreeParserContext.create());
    // With unresolved property paths the required types cannot be derived, so no parameter problem
    // is reported.
    if (!PartTreeInconsistencyUtils.hasUnresolvedPropertyPaths(partTree)) {
      checkParameters(holder, partTree, uMethod, domainClass, repositoryClass);
    }
  }

  private static void checkParameters(@NotNull ProblemsHolder holder,
                                      @NotNull PartTree partTree,
                                      @NotNull UMethod psiMethod,
                                      @NotNull PsiClass domainClass,
                                      UClass repositoryClass) {
    Iterable<Part> parts = partTree.getParts();
    // The first predicate marks IN parts as needing a collection argument, and the second selects
    // CONTAINS parts.
    List<RequiredParameterType> requiredParameterTypes = PartTreeInconsistencyUtils.getRequiredParameterTypes(parts,
                                                                                                              psiMethod.getJavaPsi().getProject(),
                                                                                                              (p) -> isCollectionType(p),
                                                                                                              p -> p.getType() ==
                                                                                                                   MicronautPartTypes.CONTAINS);
    if (!PartTreeInconsistencyUtils.areAssignableTypes(
      psiMethod.getJavaPsi(),
      requiredParameterTypes,
      domainClass,
      repositoryClass,
      MicronautPartTreeParametersChecker.INSTANCE)) {

      // No problem is registered when the method's anchor has no source element.
      PsiElement identifier = UElementKt.getSourcePsiElement(psiMethod.getUastAnchor());
      if (identifier != null) {
        String requiredParametersString = PartTreeInconsistencyUtils.getRequiredParametersTypesToString(
          requiredParameterTypes,
          psiMethod.getJavaPsi(),
          TypeWrapper.UNKNOWN);
        holder.registerProblem(identifier, FrameworksDataBundle.message("required.parameters", requiredParametersString),
                               getQuickFixes(psiMethod.getJavaPsi(), parts));
      }
    }
  }

  /**
   * The parts are turned into one name-to-type map, and the fix replaces the whole parameter list
   * with its entries.
   */
  private static LocalQuickFix[] getQuickFixes(PsiMethod psiMethod, Iterable<Part> requiredParameterTypes) {
    List<IntentionAction> changeParamsIntentionActions =
      JvmElementActionFactories.createChangeParametersActions(psiMethod,
                                                              MethodRequestsKt.setMethodParametersRequest(createParamMap(requiredParameterTypes,
                                                                                                                         psiMethod).entrySet()));

    return IntentionWrapper.wrapToQuickFixes(changeParamsIntentionActions.toArray(IntentionAction.EMPTY_ARRAY), psiMethod.getContainingFile());
  }

  private static @NotNull Map<String, PsiType> createParamMap(@NotNull Iterable<Part> nodes, @NotNull PsiMethod psiMethod) {
    Map<String, PsiType> paramMap = PartTreeInconsistencyUtils.getPropertyPathParamsMap(
      nodes,
      psiMethod,
      (p) -> isCollectionType(p)
    );
    // Example: findByName returning Page<Book> gives {name: String}, and then a Pageable entry is
    // added under "pageable" or, if that name is taken, an unused variant. No entry is added when
    // the Pageable type cannot be resolved in the project.
    if (InheritanceUtil.isInheritor(psiMethod.getReturnType(), MicronautDataConstants.PAGE)) {
      String unusedName = PartTreeInconsistencyUtils.getUnusedName(paramMap, "pageable");
      PsiType psiType = PartTreeInconsistencyUtils.getPsiType(psiMethod.getProject(), MicronautDataConstants.PAGEABLE);
      if (psiType != null) {
        paramMap.put(unusedName, psiType);
      }
    }
    return paramMap;
  }


  /**
   * For example, findByIdIn is given a collection parameter instead of a single id.
   */
  private static boolean isCollectionType(Part p) {
    return p.getType() == MicronautPartTypes.IN;
  }

  /**
   * Stateless, so the single shared INSTANCE serves every check.
   */
  private static class MicronautPartTreeParametersChecker implements PartTreeInconsistencyUtils.PartTreeParametersCheckHelper {
    private static final MicronautPartTreeParametersChecker INSTANCE = new MicronautPartTreeParametersChecker();

    @Override
    public String[] getPossibleWrappers(boolean withReactive, boolean withCoroutines) {

      List<String> collection = new ArrayList<>(Collections.singletonList(CommonClassNames.JAVA_UTIL_OPTIONAL));
      return ArrayUtil.toStringArray(collection);
    }

    @Override
    public String[] getPossibleCollections(boolean withReactive, boolean withCoroutines) {
      List<String> collection = new ArrayList<>(Collections.singletonList(CommonClassNames.JAVA_UTIL_COLLECTION));
      return ArrayUtil.toStringArray(collection);
    }

    @Override
    public boolean acceptReactiveTypeParameters(UClass uClass) {
      return false;
    }

    @Override
    public boolean acceptCoroutineTypeParameters(UClass uClass) {
      return false;
    }

    @Override
    public boolean isNotQueryParameter(@NotNull PsiMethod psiMethod, PsiType parameterType) {
      // Pageable arguments are excluded from matching, so findByName(String name, Pageable p)
      // passes with one name-derived part.
      return InheritanceUtil.isInheritor(parameterType, MicronautDataConstants.PAGEABLE);
    }
  }
}
