// Stand-in for the Kotlin plug-in's debugger helpers: the JVM class that Kotlin code compiles to.
package org.jetbrains.kotlin.idea.debugger.core

import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.psiUtil.parentsWithSelf

/**
 * The JVM name of the class the element's code is in: its class, or the facade of its file (package.FileNameKt).
 */
fun KtElement.getClassName(): String? {
  (parentsWithSelf.firstOrNull { it is KtClassOrObject } as KtClassOrObject?)?.let { return it.fqName?.asString() }
  val file = containingKtFile ?: return null
  // Any @file:JvmName is ignored here, although the compiled facade takes that name.
  val facade = file.name.removeSuffix(".kt").replaceFirstChar { it.uppercaseChar() } + "Kt"
  val packageName = file.packageFqName.asString()
  return if (packageName.isEmpty()) facade else "$packageName.$facade"
}
