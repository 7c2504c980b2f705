package com.intellij.microservices.jvm.retrofit.jam

import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamService
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef

/**
 * JAM model of a Retrofit service interface: an interface whose methods carry Retrofit HTTP
 * annotations.
 */
class RetrofitClient(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {
  companion object {
    /**
     * Derived from JamService.JAM_ELEMENT_KEY, so lookups by that general key also return this
     * element.
     */
    private val CLIENT_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey<RetrofitClient>("RetrofitClient")

    @JvmField
    val META: JamClassMeta<RetrofitClient> = JamClassMeta(null, ::RetrofitClient, CLIENT_JAM_KEY)
  }
}
