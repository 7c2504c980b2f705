/*
 * Reports calls on a receiver that isMonoVoidType accepts when the resolved method is declared in
 * reactor.core.publisher.Mono and either is switchIfEmpty or takes a functional argument with a
 * wildcard type argument bounded by Mono's own type parameter. The visitor turns each PSI element
 * into a UAST qualified reference, checks the receiver, then the resolved method, and registers a
 * warning on the method identifier. A replace-with-then quick fix is attached only for map,
 * mapNotNull and flatMap, and only when calculateLambdaArgumentUsage returns zero or less.
 */
package com.intellij.reactivestreams.reactor.inspections

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.LambdaUtil
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiWildcardType
import com.intellij.reactivestreams.reactor.ReactorCoreBundle
import com.intellij.reactivestreams.reactor.inspections.quickfix.ReactorReplaceMapWithThenQuickFix
import com.intellij.ultimate.PluginVerifier
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.toUElementOfType

class ReactorTransformationOnMonoVoidInspection : ReactorUastInspectionBase() {

  // methods that are not reported when called on Mono<Void>
  private val METHODS_ALLOWED_TO_BE_CALLED_ON_MONO_VOID = listOf(
      "doOnSuccess",
      "cache"
  )

  init {
    // Runs when the inspection is constructed, before any visitor is built.
    PluginVerifier.verifyUltimatePlugin()
  }

  override fun doBuildVisitor(holder: ProblemsHolder, onTheFly: Boolean): PsiElementVisitor {
    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        val uQualified = element.toUElementOfType<UQualifiedReferenceExpression>() ?: return
        if (uQualified.sourcePsi != element) { // handle the qualified expression only at its own source element
          return
        }
        val methodCall = uQualified.selector as? UCallExpression ?: return
        val methodName = methodCall.methodName ?: return

        val qualifierExpression = uQualified.receiver
        if (!isMonoVoidType(qualifierExpression)) {
          return
        }

        if (!problemExists(methodCall, methodName)) {
          return
        }

        val quickFix = getQuickFix(methodCall, methodName)

        // The elvis return inside the argument list skips registration entirely when the method
        // identifier has no source PSI element.
        holder.registerProblem(
            holder.manager.createProblemDescriptor(
                methodCall.methodIdentifier?.sourcePsi ?: return,
                ReactorCoreBundle.message("inspections.monovoid.mono.with.map.transformation.description", methodName),
                onTheFly,
                listOfNotNull(quickFix).toTypedArray(),
                ProblemHighlightType.WARNING)
        )
      }

      private fun problemExists(methodCall: UCallExpression, methodName: String): Boolean {
        if (methodName in METHODS_ALLOWED_TO_BE_CALLED_ON_MONO_VOID) return false
        // Unresolved calls and methods without a containing class are never reported, so
        // incomplete code gives no warning.
        val method = methodCall.resolve() ?: return false
        val containingClass = method.containingClass ?: return false
        // singleOrNull gives null unless Mono declares exactly one type parameter, and methods
        // whose containing class is any other class also give null, so both return false.
        val genericParameter = if (containingClass.qualifiedName == "reactor.core.publisher.Mono") {
          containingClass.typeParameterList?.typeParameters?.singleOrNull()
        }
        else {
          null
        } ?: return false

        if (method.isTransformationMethod(genericParameter)) {
          return true
        }
        return false
      }

      // true if a functional parameter's type arguments have a wildcard bound resolving to the Mono type parameter
      private fun PsiMethod.isTransformationMethod(monoTypeParameter: PsiTypeParameter): Boolean {
        if (name == "switchIfEmpty") {
          return true
        }
        val functionalParameters = parameterList.parameters
            .filter { LambdaUtil.isFunctionalType(it.type) }
            .mapNotNull { it.type as? PsiClassType }
        // Functional interface return types; type arguments equal to one of these are dropped
        // below so they cannot match.
        val functionalInterfaceReturnType = functionalParameters.mapNotNull { LambdaUtil.getFunctionalInterfaceReturnType(it) }
        // Example: map(Function<? super T, ? extends R>) yields the substitution values ? super T
        // and ? extends R; the bound of ? super T resolves to Mono's T, so map counts as a
        // transformation, while deepComponentType unwraps array bounds first.
        return functionalParameters
            .asSequence()
            .filterNot { it in functionalInterfaceReturnType }
            .map { it.resolveGenerics() }
            .flatMap { it.substitutor.substitutionMap.values.asIterable() }
            .filterNot { it in functionalInterfaceReturnType }
            .filterIsInstance<PsiWildcardType>()
            .mapNotNull { it.bound?.deepComponentType }
            .filterIsInstance<PsiClassType>()
            .any { it.resolve() == monoTypeParameter }
      }

      private fun getQuickFix(methodCall: UCallExpression, methodName: String): LocalQuickFix? {
        // A positive count means no fix is offered, though the warning is still registered.
        if (calculateLambdaArgumentUsage(methodCall) > 0) return null
        // Any other reported name, such as switchIfEmpty, gets a warning with an empty fix array.
        return when (methodName) {
          "mapNotNull", "map" -> ReactorReplaceMapWithThenQuickFix("map")
          "flatMap" -> ReactorReplaceMapWithThenQuickFix("flatMap")
          else -> null
        }
      }
    }
  }
}
