// Stand-in for the Kotlin plug-in's PSI helpers: walks up and around Kotlin PSI.
package org.jetbrains.kotlin.psi.psiUtil

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtSimpleNameExpression

/** The element and its parents, nearest first. */
val PsiElement.parentsWithSelf: Sequence<PsiElement>
  get() = generateSequence(this) { it.parent }

/** The class or object that the declaration is declared in, or null for a top-level one. */
val KtDeclaration.containingClassOrObject: KtClassOrObject?
  get() = parent?.parentsWithSelf?.firstOrNull { it is KtClassOrObject } as KtClassOrObject?

/** The nearest class around the element, the element left out. */
fun KtElement.containingClass(): KtClass? = parent?.parentsWithSelf?.firstOrNull { it is KtClass } as KtClass?

/** The name the call is made by, such as `foo` of `a.foo(1)`. */
fun KtCallElement.getCallNameExpression(): KtSimpleNameExpression? = calleeExpression as? KtSimpleNameExpression

/** The simple names of the class's supertypes as written in its supertype list. */
fun KtClassOrObject.getSuperNames(): List<String> =
  superTypeListEntries.mapNotNull { it.typeAsUserType?.referencedName }
