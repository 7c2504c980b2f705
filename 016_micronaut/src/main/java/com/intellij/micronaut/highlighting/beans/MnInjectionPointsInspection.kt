/*
 * Reports Micronaut injection points, meaning injectable fields and method parameters, where the
 * bean lookup finds no candidate or finds several candidates none of which has bean requirements.
 * buildVisitor turns the check on only in modules that have the Micronaut library. checkField and
 * checkMethod pick out injection points and gather problems for each declaration in a new
 * ProblemsHolder. checkInjectionPoint skips some variables by annotation or type, then asks
 * MnBeansModel for candidates.
 */
package com.intellij.micronaut.highlighting.beans

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.MnBeansModel
import com.intellij.micronaut.jam.beans.MnInjectionPoint
import com.intellij.micronaut.provider.beans.hasBeanRequirements
import com.intellij.micronaut.provider.beans.isInjectionPoint
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiModifierListOwner
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UField
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.sourcePsiElement

internal class MnInjectionPointsInspection : AbstractBaseUastLocalInspectionTool(UDeclaration::class.java) {
  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor {
    val module = ModuleUtilCore.findModuleForFile(holder.file)
    // With no module or no Micronaut library, an empty visitor is returned, so checkField and
    // checkMethod never run for this file.
    return if (module != null && MicronautUtils.hasMicronautLibrary(module)) {
      super.buildVisitor(holder, isOnTheFly, session)
    }
    else PsiElementVisitor.EMPTY_VISITOR
  }

  override fun checkField(uField: UField, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? {
    // Fields that are not UFieldEx, or are not injection points, give an empty array rather than
    // null.
    if (uField !is UFieldEx || !isInjectionPoint(uField)) return ProblemDescriptor.EMPTY_ARRAY
    // A field with no source element has no containing file, so it gives no problems.
    val problemsHolder = ProblemsHolder(manager, uField.sourcePsi?.containingFile ?: return ProblemDescriptor.EMPTY_ARRAY, isOnTheFly)
    checkInjectionPoint(uField, problemsHolder)
    return problemsHolder.resultsArray
  }

  override fun checkMethod(uMethod: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? {
    val problemsHolder = ProblemsHolder(manager, uMethod.sourcePsi?.containingFile ?: return ProblemDescriptor.EMPTY_ARRAY, isOnTheFly)
    // The method itself is not tested, only its parameters. Each one is checked on its own, so two
    // unsatisfied parameters give two problems.
    uMethod.uastParameters.forEach { uParameter ->
      if (isInjectionPoint(uParameter))
        checkInjectionPoint(uParameter, problemsHolder)
    }
    return problemsHolder.resultsArray
  }

  private fun checkInjectionPoint(uVariable: UVariable, problemsHolder: ProblemsHolder) {
    if (ignoreInjectionPoint(uVariable)) return
    val psiModifierListOwner = uVariable.javaPsi as? PsiModifierListOwner? ?: return
    // The problem is anchored on the variable's identifier; without one, nothing is reported.
    val identifier = uVariable.uastAnchor.sourcePsiElement ?: return
    val injectionCandidates = MnBeansModel.findAutowiredDependencies(MnInjectionPoint(psiModifierListOwner))
    if (injectionCandidates.isEmpty()) {
      problemsHolder.registerProblem(
        identifier, MicronautBundle.message("micronaut.inspection.beans.unsatisfied.dependency"))
    }
    else {
      // For example, one candidate gives no problem. Two candidates where one has bean
      // requirements also give none. Two candidates with no requirements are reported as
      // ambiguous.
      if (injectionCandidates.size > 1 && injectionCandidates.none { hasBeanRequirements(it) }) {
        problemsHolder.registerProblem(
          identifier, MicronautBundle.message("micronaut.inspection.beans.ambiguous.dependency"))
      }
    }
  }

  private fun ignoreInjectionPoint(uVariable: UVariable): Boolean {
    // Matches by fully qualified name, so a class with the same simple name in another package is
    // still checked.
    return uVariable.findAnnotation("io.micronaut.context.annotation.Value") != null ||
           uVariable.findAnnotation("io.micronaut.context.annotation.Parameter") != null ||
           (uVariable.type as? PsiClassType)?.resolve()?.qualifiedName == "io.micronaut.context.event.ApplicationEventPublisher"
  }
}
