package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to a part of a multipart request. */
class MnPart(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.Part"

    /**
     * Only the inherited value is read. It names the part, and it is null when the parameter's
     * name is used.
     */
    @JvmField
    val META: JamParameterMeta<MnPart> = JamParameterMeta(null, ::MnPart, SemKey.createKey<MnPart>("MnPart"))
  }
}
