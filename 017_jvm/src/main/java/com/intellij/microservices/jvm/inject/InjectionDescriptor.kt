package com.intellij.microservices.jvm.inject

import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.psi.PsiType

/** What to add for one injected bean: the name and type of the field or parameter, and its annotations. */
class InjectionDescriptor(val name: String, val type: PsiType, val annotations: List<AnnotationRequest>)
