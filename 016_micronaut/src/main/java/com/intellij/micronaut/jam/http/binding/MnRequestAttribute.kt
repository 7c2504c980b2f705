package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to an attribute of the request. */
class MnRequestAttribute(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  /** The name attribute. */
  val name: String? get() = attribute("name")

  /**
   * name is read only as written. When it is omitted, the result is null.
   */
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.RequestAttribute"

    @JvmField
    val META: JamParameterMeta<MnRequestAttribute> = JamParameterMeta(null, ::MnRequestAttribute, SemKey.createKey<MnRequestAttribute>("MnRequestAttribute"))
  }
}
