/*
 * Suppresses the line marker for non-code annotations in modules that use the Micronaut library,
 * on two kinds of method: any method carrying a Micronaut HTTP method mapping, and any constructor
 * whose containing class is a Micronaut bean. Elements outside a module, in modules without the
 * library, or not resolving to a method keep their marker. The check runs through the project's
 * JAM service, so it reflects whatever JAM elements that service currently resolves.
 */
package com.intellij.micronaut.provider

import com.intellij.codeInsight.NonCodeAnnotationsMarkerSuppressor
import com.intellij.jam.JamService
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUParentForDeclarationLineMarkerElement

@Suppress("UsagesOfObsoleteApi")
class MnNonCodeAnnotationsMarkerSuppressor : NonCodeAnnotationsMarkerSuppressor {

  override fun isLineMarkerSuppressed(element: PsiElement): Boolean {
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    if (module == null || !MicronautUtils.hasMicronautLibrary(module)) return false

    // Goes on only when the element is the one a method declaration's line marker sits on; any
    // other element keeps its marker.
    val uMethod = getUParentForDeclarationLineMarkerElement<UMethod>(element) ?: return false

    val method = uMethod.javaPsi

    val jamService = JamService.getJamService(element.project)

    val mn = jamService.getJamElement(MnHttpMethodMapping.HTTP_METHOD_JAM_KEY, method)
    if (mn != null) return true

    if (method.isConstructor) {
      val psiClass = method.containingClass ?: return false
      val bean = jamService.getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, psiClass)
      return bean != null
    }
    return false
  }
}
