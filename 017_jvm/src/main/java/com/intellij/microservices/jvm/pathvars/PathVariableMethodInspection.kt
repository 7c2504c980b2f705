package com.intellij.microservices.jvm.pathvars

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter

/**
 * Reports the parameters of a mapping method that take a path variable which the mapping's path does not declare.
 */
abstract class PathVariableMethodInspection : AbstractBaseUastLocalInspectionTool(UMethod::class.java) {
  /** A parameter that takes a path variable: the variable's name, where to report it, and whether it was named explicitly. */
  class PathVariableConsumerInfo(val name: String, val place: PsiElement, val isExplicit: Boolean)

  protected abstract fun isApplicable(module: Module): Boolean

  protected abstract fun getUrlPathContext(method: UMethod): UrlPathContext

  protected abstract fun getPathVariableAnnotationFQN(): String

  /** The path variable that the parameter's annotation takes: its value, or the parameter's name. */
  protected open fun extractPathVariableUsageFromTheParameter(uParameter: UParameter): PathVariableConsumerInfo? {
    val psi = uParameter.javaPsi as? PsiModifierListOwner ?: return null
    val annotation = AnnotationUtil.findAnnotation(psi, getPathVariableAnnotationFQN()) ?: return null
    // value wins over name, and an empty string in either counts as not given: value = "" with
    // name = "id" gives id.
    val value = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "value")?.takeIf { it.isNotEmpty() }
                ?: AnnotationUtil.getDeclaredStringAttributeValue(annotation, "name")?.takeIf { it.isNotEmpty() }
    val place = uParameter.sourcePsi ?: return null
    // With no name in the annotation, the parameter's own name is used and marked not explicit;
    // with neither, nothing is reported for the parameter.
    return PathVariableConsumerInfo(value ?: uParameter.name ?: return null, place, value != null)
  }

  override fun checkMethod(method: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? {
    val sourcePsi = method.sourcePsi ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(sourcePsi) ?: return null
    // Applicability is decided for the module of the method's source.
    if (!isApplicable(module)) return null
    val context = getUrlPathContext(method)
    // An empty context has no path to check against, so nothing is reported.
    if (context.isEmpty) return null
    val declared = pathVariableNames(context.path.segments)
    val holder = ProblemsHolder(manager, sourcePsi.containingFile, isOnTheFly)
    for (parameter in method.uastParameters) {
      val consumer = extractPathVariableUsageFromTheParameter(parameter) ?: continue
      // Names match exactly; variables inside composite segments count as declared, since
      // pathVariableNames descends into them.
      if (consumer.name !in declared) {
        holder.registerProblem(consumer.place, MicroservicesJvmBundle.message("inspection.path.variable.unresolved", consumer.name))
      }
    }
    // Empty when every parameter's variable is declared.
    return holder.resultsArray
  }
}
