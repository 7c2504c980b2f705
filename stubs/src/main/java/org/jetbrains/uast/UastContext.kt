// Stand-in for the host platform's UAST conversions and tree walks: PSI is converted by the registered UAST plug-ins.
package org.jetbrains.uast

import com.intellij.psi.PsiElement

fun PsiElement?.toUElement(): UElement? {
  if (this == null) return null
  for (plugin in UastLanguagePlugin.EP_NAME.extensionList) {
    plugin.convertElementWithParent(this, null)?.let { return it }
  }
  return null
}

/** The UAST element of this PSI element when it is of the class, else null. */
fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? {
  val element = toUElement() ?: return null
  return if (cls.isInstance(element)) cls.cast(element) else null
}

/** The nearest method around this element, the element itself left out. */
fun UElement?.getContainingUMethod(): UMethod? = UastUtils.getContainingUMethod(this)

/** The element that this identifier names, such as the method of a method name. */
fun getUParentForIdentifier(identifier: PsiElement): UElement? = identifier.toUElement()?.uastParent

val UElement?.sourcePsiElement: PsiElement?
  get() = this?.sourcePsi
