// Stand-in for the host platform's UAST reference registration: a UAST pattern and provider, run on the PSI elements
// that convert to UAST elements the pattern accepts.
package com.intellij.psi

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.toUElement

fun PsiReferenceRegistrar.registerUastReferenceProvider(
  pattern: ElementPattern<out UElement>,
  provider: UastReferenceProvider,
  priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY,
) {
  // The provider's supported UAST types are never checked in this stub; the platform registers
  // only for PSI that converts to one of them.
  val psiPattern = ElementPattern<PsiElement> { o -> o is PsiElement && pattern.accepts(o.toUElement()) }
  registerReferenceProvider(psiPattern, object : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
      // Converts with no expected type here, where the platform passes the provider's supported
      // types.
      val uElement = element.toUElement() ?: return PsiReference.EMPTY_ARRAY
      return provider.getReferencesByElement(uElement, context)
    }
  }, priority)
}

/**
 * A provider of references to string literals (and other hosts of injected text), made from the UAST expression and
 * its host element.
 */
fun uastInjectionHostReferenceProvider(provider: (UExpression, PsiLanguageInjectionHost) -> Array<PsiReference>): UastReferenceProvider =
  object : UastReferenceProvider(UExpression::class.java) {
    override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
      val expression = element as? UExpression ?: return PsiReference.EMPTY_ARRAY
      val host = expression.sourcePsi as? PsiLanguageInjectionHost ?: return PsiReference.EMPTY_ARRAY
      return provider(expression, host)
    }
  }

/** The same registration, with the registrar passed first. */
@JvmName("registerUastReferenceProviderTo")
fun registerUastReferenceProvider(registrar: PsiReferenceRegistrar, pattern: ElementPattern<out UElement>, provider: UastReferenceProvider,
                                  priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY): Unit =
  registrar.registerUastReferenceProvider(pattern, provider, priority)

/** Registers the provider for the expressions that the pattern accepts. */
fun PsiReferenceRegistrar.registerReferenceProviderByUsage(pattern: ElementPattern<out UElement>, provider: UastReferenceProvider,
                                                           priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY): Unit =
  registerUastReferenceProvider(pattern, provider, priority)

/**
 * Registers the provider for the expressions that the expression pattern accepts and for those that the usage pattern
 * accepts (a value held in a variable, referenced where the variable is used).
 */
fun PsiReferenceRegistrar.registerReferenceProviderByUsage(expressionPattern: ElementPattern<out UElement>,
                                                           usagePattern: ElementPattern<out UElement>,
                                                           provider: UastReferenceProvider,
                                                           priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY): Unit =
  registerUastReferenceProvider(ElementPattern<UElement> { expressionPattern.accepts(it) || usagePattern.accepts(it) }, provider, priority)

/** String literals that initialize a variable. */
fun uInjectionHostInVariable(): UExpressionPattern.Capture<UExpression> =
  injectionHostUExpression().filterWithContext { expression, _ -> expression.uastParent is UVariable }
