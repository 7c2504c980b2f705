/*
 * Supplies the path-variable definitions for one Ktor route call. It picks the route call's path
 * argument, climbs to the string-literal host around it, and passes each resolved target of that
 * host's declaring references to the processor.
 */
package io.ktor.ide

import com.intellij.microservices.url.parameters.PathVariableDeclaringReference
import com.intellij.microservices.url.parameters.PathVariableDefinitionsSearcher
import com.intellij.microservices.url.parameters.PathVariablePsiElement
import com.intellij.psi.PsiElement
import com.intellij.util.Processor
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.getParentOfType

class KtorUrlReferenceContributorRegisterPathParameterReferenceProviderClosure1x1 internal constructor(
    private val routeRealArgumentsCount: Int?,
    private val routeMethod: UCallExpression,
) : PathVariableDefinitionsSearcher {

    override fun processDefinitions(context: PsiElement, processor: Processor<in PathVariablePsiElement>): Boolean {
        // Without an argument count the path argument cannot be located, so the search ends with
        // true and lets the caller go on.
        if (routeRealArgumentsCount == null) return true

        // Route calls with fewer than 4 arguments hold the path at parameter 1, the others at parameter 4
        val index = if (routeRealArgumentsCount < 4) 1 else 4
        val routeArgument = routeMethod.getArgumentForParameter(index) ?: return true

        // strict = false lets the argument itself count when it is already an injection host.
        val routeArgumentHost = routeArgument.getParentOfType<UInjectionHost>(strict = false) ?: return true

        // all stops at the first processor call that returns false and returns false, which ends
        // the caller's search; a missing source element or reference array yields true.
        return routeArgumentHost.sourcePsi
            ?.references
            ?.asSequence()
            ?.filterIsInstance<PathVariableDeclaringReference>()
            ?.all { processor.process(it.resolve()) }
            ?: true
    }
}
