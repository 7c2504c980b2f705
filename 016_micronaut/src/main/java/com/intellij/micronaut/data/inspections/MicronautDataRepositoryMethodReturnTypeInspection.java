/*
 * Checks that each Micronaut Data repository method declares a return type matching what its name
 * asks for. The name is parsed into a PartTree subject against the repository's domain class, and
 * the subject picks the check. Delete methods need void or a Number, count methods a Number, and
 * exists methods a boolean. Other methods need the projection's type or the domain class, either
 * directly or inside one level of Iterable, Optional, Stream, Page, future or reactive container.
 * A mismatch is reported on the return type reference rather than on the whole method.
 */
package com.intellij.micronaut.data.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.util.InspectionMessage;
import com.intellij.javaee.utils.persistence.data.inspections.PartTreeInconsistencyUtils;
import com.intellij.javaee.utils.persistence.data.parser.PartTree;
import com.intellij.micronaut.MicronautBundle;
import com.intellij.micronaut.data.parser.MicronautPartTreeParserContext;
import com.intellij.micronaut.data.parser.MicronautProjection;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypes;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UTypeReferenceExpression;
import org.jetbrains.uast.UastContextKt;

public class MicronautDataRepositoryMethodReturnTypeInspection extends MicronautDataRepositoriesInspection {

  /**
   * Runs once per repository method. It returns without a report when the domain class of typePair
   * or the method's return type is unresolved, so unresolved code never yields a false warning.
   */
  @Override
  protected void checkRepositoryMethod(@NotNull ProblemsHolder holder,
                                       @NotNull UClass repositoryClass,
                                       @NotNull UMethod uMethod,
                                       @NotNull Module module,
                                       @NotNull Pair<PsiClass, ? extends PsiType> typePair) {
    PsiMethod psiMethod = uMethod.getJavaPsi();

    PsiClass domainType = typePair.first;
    if (domainType == null) return;

    final PsiType returnType = psiMethod.getReturnType();
    if (returnType == null) return;

    // The subject comes only from the method name, e.g. countByTitle becomes a count projection,
    // so parameters play no part in choosing the check.
    PartTree.Subject subject = getSubject(psiMethod, domainType);
    if (subject.isDelete()) {
      // For reactive repositories isNumericType also accepts some wrappers, so Mono<Long> passes
      // here as well as void or long.
      if (!returnType.equals(PsiTypes.voidType()) && !isNumericType(repositoryClass, psiMethod, returnType)) {
        registerProblem(
          holder,
          uMethod,
          MicronautBundle.message("micronaut.data.incorrect.method.return.type.void")
        );
      }
    } else if (subject.isCountProjection()) {
      if (!isNumericType(repositoryClass, psiMethod, returnType)) {
        registerProblem(
          holder,
          uMethod,
          MicronautBundle.message("micronaut.data.incorrect.method.return.type", "java.lang.Number")
        );
      }
    } else if (subject.isExistsProjection()) {
      if (!isAssignableType(returnType, PsiTypes.booleanType(), isReactiveRepository(repositoryClass))) {
        registerProblem(
          holder,
          uMethod,
          MicronautBundle.message("micronaut.data.incorrect.method.return.type.boolean")
        );
      }
    } else {
      // Projections such as a max or min of a property give their own expected type; when that
      // type cannot be resolved the method is left unchecked.
      MicronautProjection projection = MicronautPartTreeParserContext.extractProjection(subject);
      if (projection != null) {
        PsiType projectionType = projection.getType(domainType);
        if (projectionType != null && !isAssignableReturnType(projectionType, psiMethod.getReturnType())) {
          registerProblem(
            holder,
            uMethod,
            MicronautBundle.message("micronaut.data.incorrect.method.return.type", projectionType.getCanonicalText())
          );
        }
      } else if (!isAssignableReturnType(PsiTypesUtil.getClassType(domainType), psiMethod.getReturnType())) {
        registerProblem(
          holder,
          uMethod,
          MicronautBundle.message("micronaut.data.incorrect.method.return.type", domainType.getName())
        );
      }
    }
  }

  /**
   * Number is built by fully qualified name, so any subtype such as Long or Integer is accepted.
   */
  private static boolean isNumericType(@NotNull UClass repositoryClass, PsiMethod psiMethod, PsiType returnType) {
    PsiClassType numberType = JavaPsiFacade.getElementFactory(psiMethod.getProject()).createTypeByFQClassName("java.lang.Number");
    return isAssignableType(returnType, numberType, isReactiveRepository(repositoryClass));
  }

  @NotNull
  private static PartTree.Subject getSubject(@NotNull PsiMethod psiMethod, PsiClass domainType) {
    String name = psiMethod.getName();
    PartTree partTree = new PartTree(
      name, domainType, MicronautPartTreeParserContext.create()
    );
    return partTree.getSubject();
  }

  /**
   * Quietly does nothing when there is no source element or its text range is empty, since a
   * highlight cannot be placed there.
   */
  private static void registerProblem(@NotNull ProblemsHolder holder, @NotNull UMethod psiMethod, @InspectionMessage String message) {
    UTypeReferenceExpression returnTypeRef = getReturnTypeRef(psiMethod);
    if (returnTypeRef == null) return;

    PsiElement identifier = returnTypeRef.getSourcePsi();
    if (identifier == null) return;

    TextRange textRange = identifier.getTextRange();

    if (textRange == null || textRange.isEmpty()) return;

    holder.registerProblem(identifier, message);
  }

  /**
   * Takes the first direct child of the method's source that UAST converts to a type reference.
   * Parameter types sit inside the parameter list, so they are not direct children and are not
   * picked up here.
   */
  private static UTypeReferenceExpression getReturnTypeRef(@NotNull UMethod psiMethod) {
    PsiElement sourcePsi = psiMethod.getSourcePsi();
    if (sourcePsi == null) return null;

    for (PsiElement child : sourcePsi.getChildren()) {
      UTypeReferenceExpression expression = UastContextKt.<UTypeReferenceExpression>toUElement(child, UTypeReferenceExpression.class);
      if (expression != null) {
        return expression;
      }
    }
    return null;
  }

  /**
   * Lookup order is: a primitive or boxed return passes at once; then direct assignability; then
   * one container is unwrapped, trying Iterable, then the standard containers, then the reactive
   * ones; finally one more Iterable level. For example, Optional<List<Book>> unwraps to
   * List<Book>, which fails, and then to Book, which passes.
   */
  public static boolean isAssignableReturnType(@NotNull PsiType expectedType, @Nullable PsiType methodReturnType) {
    if (methodReturnType == null) {
      return false;
    }

    if (methodReturnType instanceof PsiPrimitiveType || PsiPrimitiveType.getUnboxedType(methodReturnType) != null) {
      //primitive types cannot be generic, so we just accept all types like boolean, int or java.lang.Boolean, etc
      return true;
    }

    if (isAssignableTypeType(expectedType, methodReturnType)) return true;

    PsiType genericType = PsiUtil.extractIterableTypeParameter(methodReturnType, false);
    genericType = genericType != null ? genericType : getSubstitutedTypeParameters(methodReturnType);
    genericType = genericType != null ? genericType : getSubstitutedReactiveStreamsParameters(methodReturnType);


    if (genericType != null) {
      if (isAssignableTypeType(expectedType, genericType)) return true;

      PsiType iterableTypeParameter = PsiUtil.extractIterableTypeParameter(genericType, false);
      if (iterableTypeParameter != null && isAssignableTypeType(expectedType, iterableTypeParameter)) {
        return true;
      }
    }

    return false;
  }

  /**
   * The direction matters: the declared return type must accept the expected type, so a return
   * type of Object also passes for a Book.
   */
  public static boolean isAssignableTypeType(@NotNull PsiType expectedType, @NotNull PsiType methodReturnType) {
    return methodReturnType.isAssignableFrom(expectedType);
  }

  @Nullable
  public static PsiType getSubstitutedTypeParameters(@Nullable PsiType returnType) {
    // Gives the type argument when the return type is one of these containers, e.g. Page<Book>
    // gives Book, and null otherwise.
    return PartTreeInconsistencyUtils.getSubstitutedTypeParameters(
      returnType,
      new String[] {
        "java.util.stream.Stream",
        "java.util.Optional",
        "io.micronaut.data.model.Page",
        "io.micronaut.data.model.Slice",
        "java.util.concurrent.Future",
        "java.util.concurrent.CompletableFuture"

      }
    );
  }


  @Nullable
  public static PsiType getSubstitutedReactiveStreamsParameters(@Nullable PsiType returnType) {
    return PartTreeInconsistencyUtils.getSubstitutedTypeParameters(
      returnType,
      new String[] {
        "rx.Observable",
        "rx.Single",
        "io.reactivex.Observable",
        "io.reactivex.Flowable",
        "io.reactivex.Maybe",
        "io.reactivex.Single",
        "org.reactivestreams.Publisher",
        "reactor.core.publisher.Mono",
        "reactor.core.publisher.Flux"
      }
    );
  }


  /**
   * A repository counts as reactive only when it inherits ReactiveStreamsCrudRepository.
   */
  protected static boolean isReactiveRepository(UClass uClass) {
    return InheritanceUtil.isInheritor(uClass.getJavaPsi(), "io.micronaut.data.repository.reactive.ReactiveStreamsCrudRepository");
  }

  /**
   * Outside reactive repositories only direct assignability counts. Inside them, only Mono,
   * rx.Single and rx.Observable are unwrapped, e.g. Mono<Boolean> gives Boolean. A Flux return
   * still fails these count, delete and exists checks.
   */
  private static boolean isAssignableType(@NotNull PsiType returnType, @NotNull PsiType requiredType, boolean isReactiveRepository) {
    if (requiredType.isAssignableFrom(returnType)) {
      return true;
    }
    if (isReactiveRepository) {
      PsiType psiType = PartTreeInconsistencyUtils.getSubstitutedTypeParameters(
        returnType,
        new String[]{
          "reactor.core.publisher.Mono", "rx.Single", "rx.Observable"
        }
      );

      return psiType != null && requiredType.isAssignableFrom(psiType);
    }
    return false;
  }
}
