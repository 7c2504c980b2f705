package io.ktor.ide.configurations.meta.key.reference.value.env

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/**
 * A soft reference from a configuration value to the environment variable it names; it resolves to the value itself
 * when the variable is set here, and offers the names of the variables that are set.
 */
class KtorEnvVariableReference(element: PsiElement, val envVariable: EnvVariable) :
  PsiReferenceBase<PsiElement>(element, envVariable.propertyRange, true) {

  /**
   * Reads the IDE process's own environment, not that of any run configuration.
   */
  override fun resolve(): PsiElement? = if (System.getenv(envVariable.property) != null) element else null

  /**
   * Sorted so the completion list is stable.
   */
  override fun getVariants(): Array<Any> = System.getenv().keys.sorted().toTypedArray()
}
