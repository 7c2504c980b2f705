package com.intellij.quarkus.config.smallrye

import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner

/**
 * Reads the SmallRye config mapping annotations of a mapping interface's methods.
 */
object SmallRyeConfigUtils {
  private const val WITH_NAME = "io.smallrye.config.WithName"
  private const val WITH_DEFAULT = "io.smallrye.config.WithDefault"
  private const val WITH_PARENT_NAME = "io.smallrye.config.WithParentName"
  private const val WITH_UNNAMED_KEY = "io.smallrye.config.WithUnnamedKey"

  /** Whether the map may also be written without a key: its entry for the unnamed key sits right under the prefix. */
  fun declaredWithUnnamedKey(owner: PsiModifierListOwner?): Boolean = owner?.hasAnnotation(WITH_UNNAMED_KEY) == true

  /** Whether the member takes its parent's name instead of a name of its own. */
  fun useParentName(method: PsiMethod): Boolean = method.hasAnnotation(WITH_PARENT_NAME)

  /**
   * The WithDefault value as written, or null when the method lacks the annotation.
   */
  fun getDefaultValue(method: PsiMethod): String? = stringAttribute(method, WITH_DEFAULT)

  /** The name that the member's annotation gives it, if any. */
  fun getName(method: PsiMethod): String? = stringAttribute(method, WITH_NAME)

  /**
   * Only a literal string value counts; a constant reference, another expression or a non-string
   * literal gives null.
   */
  private fun stringAttribute(owner: PsiModifierListOwner, annotation: String): String? =
    (owner.getAnnotation(annotation)?.findDeclaredAttributeValue("value") as? PsiLiteral)?.value as? String
}
