/*
 * Warns when a call returns a publisher that the manager says must be used but whose value goes
 * nowhere. The outer visitor gets classes, methods and lambdas as roots; for a class only its
 * initializers are scanned. An inner recursive visitor walks each root but skips nested classes,
 * methods and lambdas, which reach the outer visitor as roots of their own. Use is judged by a
 * local usage dependency graph built lazily, at most once per root. Calls with an
 * ignore-return-value annotation are not reported, nor are Mockito verification or stubbing
 * chains, nor results returned from a Mockito Answer lambda.
 */
package com.intellij.reactivestreams.inspections

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiMethod
import com.intellij.reactivestreams.ReactiveStreamsBundle
import com.intellij.reactivestreams.implementations.ReactiveStreamsInspectionsManager
import com.intellij.reactivestreams.util.ReactiveStreamsUtils
import com.intellij.uast.UastHintedVisitorAdapter
import com.intellij.ultimate.PluginVerifier
import com.siyeh.ig.psiutils.MethodUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.analysis.UastLocalUsageDependencyGraph
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getQualifiedChain
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor
import org.jetbrains.uast.visitor.AbstractUastVisitor

@Suppress("PLUGIN_IS_NOT_ENABLED")
@PluginVerifier.TestInUltimateOnly
class ReactiveStreamsUnusedPublisherInspection : ReactiveStreamsUastInspectionBase() {
  private fun visitElement(
    element: UElement,
    holder: ProblemsHolder,
    reactiveInspectionsManager: ReactiveStreamsInspectionsManager,
    isOnTheFly: Boolean,
  ) {
    // The graph is built only when the first candidate call appears, so roots without one cost
    // nothing; it is null when no graph can be built for the element.
    val checkerDelegate: Lazy<UsedGraphChecker?> = lazy {
      @Suppress("ExternalAnnotations")
      val graph = UastLocalUsageDependencyGraph.getGraphByUElement(element)
      graph?.let(::UsedGraphChecker)
    }

    element.accept(object : AbstractUastVisitor() {
      // Returning true stops descent, so nested class bodies are not scanned as part of this root.
      override fun visitClass(node: UClass) = true

      // The root method itself is entered, but any other method met inside it is skipped.
      override fun visitMethod(node: UMethod): Boolean {
        return node != element
      }

      override fun visitLambdaExpression(node: ULambdaExpression) = node != element

      override fun visitCallExpression(node: UCallExpression): Boolean {
        val resolved = node.resolve()
        if (resolved != null &&
            reactiveInspectionsManager.shouldCheckUsageOfReturnValue(resolved) &&
            !valueCanBeIgnored(resolved)
        ) {
          // Comparing with false means a missing checker (no graph) never produces a warning.
          if (checkerDelegate.value?.isUsed(node) == false) {
            // The warning is anchored on the method name; a call without source PSI for it is
            // skipped.
            node.methodIdentifier?.sourcePsi?.also { methodIdentifier ->
              if (!isMockExpectation(node) && !isMockDeclaration(node)) {
                holder.registerProblem(
                  holder.manager.createProblemDescriptor(methodIdentifier,
                                                         ReactiveStreamsBundle.message(
                                                           "inspections.unused.publisher.description"),
                                                         isOnTheFly,
                                                         null,
                                                         ProblemHighlightType.WARNING))
              }
            }

          }
        }
        // The default continues into the call's children, so calls nested in arguments or
        // receivers are checked too.
        return super.visitCallExpression(node)
      }
    })
  }

  private fun valueCanBeIgnored(method: PsiMethod): Boolean {
    return MethodUtils.hasCanIgnoreReturnValueAnnotation(method, null)
  }

  private fun isMockExpectation(uCall: UCallExpression): Boolean {
    return containsMockitoMethodsInChain(uCall, listOf("should", "verify"))
  }

  private fun containsMockitoMethodsInChain(uCall: UCallExpression, methodNames: List<String>): Boolean {
    // Takes the qualified chain around the call, so for verify(repo).save(x) the chain holds
    // verify as well as save.
    val chain = (uCall.uastParent as? UExpression).getQualifiedChain()
    val mockitoDeclaration = chain.firstOrNull { uExpression ->
      uExpression is UCallExpression && methodNames.contains(uExpression.methodName)
    }

    return if (mockitoDeclaration is UCallExpression) {
      // Only the first call in the chain with a listed name is checked; it counts only if it
      // resolves into a class under org.mockito., and an unresolved call counts as false.
      mockitoDeclaration.resolve()?.containingClass?.qualifiedName?.startsWith("org.mockito.") ?: false
    }
    else false
  }

  private fun isMockDeclaration(uCall: UCallExpression): Boolean {
    if (containsMockitoMethodsInChain(uCall, listOf("doAnswer", "doReturn", "doThrow"))) return true
    // A call counts as a mock declaration when it sits in a return inside a lambda whose
    // functional interface isMockitoAnswer accepts.
    val uReturn = uCall.getParentOfType(UReturnExpression::class.java) ?: return false
    val lambda = uReturn.getParentOfType(ULambdaExpression::class.java) ?: return false

    return ReactiveStreamsUtils.isMockitoAnswer(lambda.functionalInterfaceType)
  }

  override fun doBuildVisitor(holder: ProblemsHolder, onTheFly: Boolean): PsiElementVisitor {
    val reactiveInspectionsManager = ReactiveStreamsInspectionsManager.getInstance(holder.project)

    return UastHintedVisitorAdapter.create(
      holder.file.language,
      object : AbstractUastNonRecursiveVisitor() {
        override fun visitElement(node: UElement): Boolean {
          if (node is UClass) {
            // For a class, only the initializers are scanned here; its methods and lambdas arrive
            // through the hinted types.
            node.initializers.forEach {
              visitElement(it, holder, reactiveInspectionsManager, onTheFly)
            }
          }
          else {
            visitElement(node, holder, reactiveInspectionsManager, onTheFly)
          }

          return super.visitElement(node)
        }
      },
      arrayOf(UClass::class.java,
              UMethod::class.java,
              ULambdaExpression::class.java),
    )
  }
}
