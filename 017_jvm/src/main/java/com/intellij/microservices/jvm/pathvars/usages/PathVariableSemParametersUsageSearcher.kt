package com.intellij.microservices.jvm.pathvars.usages

import com.intellij.microservices.jvm.pathvars.PathVariableUsageSearcher
import com.intellij.microservices.url.parameters.PATH_VARIABLE_SEM_KEY
import com.intellij.psi.PsiElement
import com.intellij.semantic.SemService
import org.jetbrains.uast.UMethod

/** The parameters of the method whose path variable semantic element has the variable's name. */
object PathVariableSemParametersUsageSearcher : PathVariableUsageSearcher {
  override fun getPathVariableUsages(method: UMethod, variableName: String): List<PsiElement> {
    val semService = SemService.getSemService(method.javaPsi.project)
    return method.uastParameters.mapNotNull { parameter ->
      val psi = parameter.sourcePsi ?: return@mapNotNull null
      // A parameter matches if any of its path variable semantic elements has exactly this name.
      psi.takeIf { semService.getSemElements(PATH_VARIABLE_SEM_KEY, it).any { sem -> sem.name == variableName } }
    }
  }
}
