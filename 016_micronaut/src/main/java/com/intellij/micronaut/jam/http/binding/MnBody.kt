package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to the request body, or to a property of it. */
class MnBody(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.Body"

    /**
     * A key of its own, not a sub key of a shared parent.
     */
    @JvmField
    val META: JamParameterMeta<MnBody> = JamParameterMeta(null, ::MnBody, SemKey.createKey<MnBody>("MnBody"))
  }
}
