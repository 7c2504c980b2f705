package com.intellij.microservices.jvm.inject

import com.intellij.lang.jvm.actions.AnnotationRequest
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod

/** How a framework injects through constructors: which constructor takes new beans, and how it is annotated. */
interface InjectionConstructorHandler {
  /** The constructor to add the parameter to; null when the class has none that fits. */
  fun findConstructor(uClass: UClass): UMethod?

  /** The annotations that the constructor needs to be injected. */
  fun getAnnotationRequests(uClass: UClass): List<AnnotationRequest>
}
