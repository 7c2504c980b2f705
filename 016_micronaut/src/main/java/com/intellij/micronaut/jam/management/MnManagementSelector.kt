package com.intellij.micronaut.jam.management

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter of a management operation that a segment of the operation's path selects. */
class MnManagementSelector(ref: PsiElementRef<*>) : JamBaseElement<PsiParameter>(ref) {
  companion object {
    /**
     * A root key of its own, not a subkey of another key, so only lookups by this exact key return
     * selectors.
     */
    @JvmField
    val META: JamParameterMeta<MnManagementSelector> =
      JamParameterMeta(null, ::MnManagementSelector, SemKey.createKey<MnManagementSelector>("MnManagementSelector"))
  }
}
