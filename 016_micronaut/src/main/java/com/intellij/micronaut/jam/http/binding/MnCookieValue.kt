package com.intellij.micronaut.jam.http.binding

import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A parameter bound to a cookie of the request. */
class MnCookieValue(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  /** The value used when the request has none. */
  fun getDefaultValue(): String? = attribute("defaultValue")

  /**
   * defaultValue is read only as written. When it is omitted, the result is null, never the
   * annotation's own default.
   */
  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.CookieValue"

    @JvmField
    val META: JamParameterMeta<MnCookieValue> = JamParameterMeta(null, ::MnCookieValue, SemKey.createKey<MnCookieValue>("MnCookieValue"))
  }
}
