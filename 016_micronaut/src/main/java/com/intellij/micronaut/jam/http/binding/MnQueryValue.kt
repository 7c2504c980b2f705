package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to a query parameter of the request. */
class MnQueryValue(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  /** The value used when the request has none. */
  fun getDefaultValue(): String? = attribute("defaultValue")

  /**
   * defaultValue is read only as written. When it is omitted, the result is null.
   */
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.QueryValue"

    @JvmField
    val META: JamParameterMeta<MnQueryValue> = JamParameterMeta(null, ::MnQueryValue, SemKey.createKey<MnQueryValue>("MnQueryValue"))
  }
}
