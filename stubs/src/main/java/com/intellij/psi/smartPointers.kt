// Stand-in for the host platform's Kotlin smart pointer helper.
@file:JvmName("SmartPointersKt")

package com.intellij.psi

fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> {
  val element = this
  return object : SmartPsiElementPointer<E> {
    /**
     * Null once invalid; the platform's pointer finds the element again after a reparse.
     */
    override fun getElement(): E? = element.takeIf { it.isValid }
  }
}
