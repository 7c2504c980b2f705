package com.intellij.micronaut.events

import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType

/** A method that receives application events: those of its (single) parameter's type. */
class EventSubscription(val method: PsiMethod?) {
  /**
   * Null unless there is exactly one parameter; a method with none or with two gives no event
   * type.
   */
  val eventType: PsiType? get() = method?.parameterList?.parameters?.singleOrNull()?.type
}
