package com.intellij.kubernetes.helm.model

import com.intellij.psi.PsiElement

/**
 * An object reachable from Helm templates (`.Values`, `.Chart`, `.Release`, their fields, functions...). The
 * definition elements are the YAML elements that give it a value; the declaration elements stand for it when
 * only a schema knows it.
 */
interface HelmObject {
  val name: String

  /** names of the child objects */
  val names: Set<String>

  fun findChildObject(name: String): HelmObject?

  val definitionElements: Collection<PsiElement> get() = emptyList()
  val declarationElements: Collection<PsiElement> get() = emptyList()
  val isFunction: Boolean get() = false
  val isRequired: Boolean get() = false
  val isDeprecated: Boolean get() = false
  val isOverridable: Boolean get() = false
  val isRenameable: Boolean get() = false
  val mustHaveValueDefinition: Boolean get() = false
  val description: String? get() = null

  /** Follows [path] from this object through its children; null once a child is missing. */
  fun resolve(path: List<String>): HelmObject? =
    path.fold(this as HelmObject?) { current, name -> current?.findChildObject(name) }
}
