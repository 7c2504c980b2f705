package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to a header of the request. */
class MnHeader(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  /** The name attribute. */
  val name: String? get() = attribute("name")

  /** The value used when the request has none. */
  fun getDefaultValue(): String? = attribute("defaultValue")

  /**
   * name and defaultValue are read only as written. When either is omitted, the result is null,
   * never the annotation's default.
   */
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.Header"

    @JvmField
    val META: JamParameterMeta<MnHeader> = JamParameterMeta(null, ::MnHeader, SemKey.createKey<MnHeader>("MnHeader"))
  }
}
