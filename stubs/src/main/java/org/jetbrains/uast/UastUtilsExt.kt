// Stand-in for the host platform's UAST tree helpers in their Kotlin form.
package org.jetbrains.uast

import com.intellij.psi.PsiElement

/** The element converted to UAST, when it converts to this type. */
inline fun <reified T : UElement> PsiElement?.toUElementOfType(): T? = this.toUElement() as? T

/** The nearest UAST element of this type at or above the PSI element. */
inline fun <reified T : UElement> PsiElement?.getUastParentOfType(): T? {
  var psi = this
  while (psi != null) {
    var element = psi.toUElement()
    while (element != null) {
      if (element is T) return element
      element = element.uastParent
    }
    psi = psi.parent
  }
  return null
}

fun <T : UElement> UElement.getParentOfType(parentClass: Class<out T>, strict: Boolean = true): T? =
  UastUtils.getParentOfType(this, parentClass, strict)

inline fun <reified T : UElement> UElement.getParentOfType(strict: Boolean = true): T? = getParentOfType(T::class.java, strict)

/** The expressions of the qualified chain that the expression is, from its first receiver to its last selector. */
fun UExpression?.getQualifiedChain(): List<UExpression> {
  if (this == null) return emptyList()
  if (this !is UQualifiedReferenceExpression) return listOf(this)
  return receiver.getQualifiedChain() + selector.getQualifiedChain()
}

fun UExpression.getQualifiedParentOrThis(): UExpression = UastUtils.getQualifiedParentOrThis(this)

fun UElement?.getUCallExpression(searchLimit: Int = Int.MAX_VALUE): UCallExpression? =
  this?.let { UastUtils.getUCallExpression(it, searchLimit) }

/** Whether the element is below (or, when not strict, is) the other one. */
fun UElement?.isUastChildOf(probablyParent: UElement?, strict: Boolean = false): Boolean {
  if (this == null || probablyParent == null) return false
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (element == probablyParent) return true
    element = element.uastParent
  }
  return false
}

inline fun <reified T : UElement> PsiElement?.getUastParentOfType(strict: Boolean): T? =
  (if (strict) this?.parent else this).getUastParentOfType<T>()

/** The element and the elements above it, nearest first. */
val UElement.withContainingElements: Sequence<UElement>
  get() = generateSequence(this) { it.uastParent }

fun UResolvable.resolveToUElement(): UElement? = resolve().toUElement()

fun UResolvable.tryResolveNamed(): com.intellij.psi.PsiNamedElement? = resolve() as? com.intellij.psi.PsiNamedElement

/** The constant string value of the element, or null when it has none. */
fun UElement.evaluateString(): String? = (this as? UExpression)?.evaluate() as? String

/** Whether the qualified chain of names of the expression begins with the names of [fqName]. */
fun UExpression?.startsWithQualified(fqName: String): Boolean {
  val names = UastUtils.qualifiedNames(this) ?: return false
  val expected = fqName.split('.')
  return names.size >= expected.size && names.subList(0, expected.size) == expected
}

/** The nearest parent of this class, not going above any of the terminator classes. */
inline fun <reified T : UElement> UElement.getParentOfType(strict: Boolean = true, vararg terminators: Class<out UElement>): T? {
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (element is T) return element
    if (terminators.any { it.isInstance(element) }) return null
    element = element.uastParent
  }
  return null
}

/** The nearest parent of any of these classes. */
fun <T : UElement> UElement.getParentOfType(strict: Boolean, firstParentClass: Class<out T>, vararg parentClasses: Class<out T>): T? {
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (firstParentClass.isInstance(element) || parentClasses.any { it.isInstance(element) }) {
      @Suppress("UNCHECKED_CAST")
      return element as T
    }
    element = element.uastParent
  }
  return null
}

/**
 * The annotation whose attribute value holds this element, with the attribute's name (null for an unnamed value), going
 * up through array initializers and concatenations.
 */
fun getContainingUAnnotationEntry(uElement: UElement?): Pair<UAnnotation, String?>? {
  var element: UElement? = uElement ?: return null
  var name: String? = null
  while (element != null) {
    val parent = element.uastParent ?: return null
    when (parent) {
      is UAnnotation -> return parent to name
      is UNamedExpression -> name = parent.name
      is UCallExpression, is UPolyadicExpression -> { }
      else -> return null
    }
    element = parent
  }
  return null
}

/** The PSI of the element, for an element that has one. */
fun UElement.getSourcePsiElement(): com.intellij.psi.PsiElement? = sourcePsi

/** The declaration (or annotated element) that an identifier names. */
fun getIdentifierAnnotationOwner(identifier: com.intellij.psi.PsiElement): UElement? = getUParentForIdentifier(identifier)

/** The element of an annotation's name, or the element's own source for other elements. */
fun getNameElement(uElement: UElement?): com.intellij.psi.PsiElement? = UAnnotationUtils.getNameElement(uElement)

/** The declaration of this type whose line marker element (its name identifier) the element is. */
inline fun <reified T : UElement> getUParentForDeclarationLineMarkerElement(lineMarkerElement: com.intellij.psi.PsiElement): T? =
  getUParentForIdentifier(lineMarkerElement) as? T

fun UElement.getContainingUClass(): UClass? = UastUtils.getContainingUClass(this)

/** The expression inside any parentheses around it. */
fun UExpression.skipParenthesizedExprDown(): UExpression {
  var expression = this
  while (expression is UParenthesizedExpression) expression = expression.expression
  return expression
}
