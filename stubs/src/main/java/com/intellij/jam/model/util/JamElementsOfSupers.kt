// Stand-in for the host platform's JAM helpers: the JAM element of a method or of a method it overrides.
@file:JvmName("JamElementsOfSupers")

package com.intellij.jam.model.util

import com.intellij.jam.JamElement
import com.intellij.jam.JamService
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** The element of the method, or of the nearest method it overrides that has one. */
fun <T : JamElement> JamService.getJamElementForMethodOrSupers(key: SemKey<T>, method: PsiMethod): T? {
  getJamElement(key, method)?.let { return it }
  for (superMethod in method.findSuperMethods()) {
    getJamElementForMethodOrSupers(key, superMethod)?.let { return it }
  }
  return null
}
