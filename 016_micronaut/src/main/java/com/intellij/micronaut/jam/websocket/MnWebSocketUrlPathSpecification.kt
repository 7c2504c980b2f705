package com.intellij.micronaut.jam.websocket

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.microservices.url.references.configureFromStringHeuristically
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember

/**
 * WebSocket paths, written like HTTP paths: a server declares its path, a client names the path it connects to.
 */
object MnWebSocketUrlPathSpecification : FrameworkUrlPathSpecification() {
  override val parser: UrlPksParser get() = MnHttpUrlPathSpecification.parser

  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    // A class stands for itself and a member for its containing class; anything else gets the
    // WebSocket schemes with no path.
    val psiClass = declaration as? PsiClass ?: (declaration as? PsiMember)?.containingClass
                   ?: return UrlPathContext.supportingSchemes(UrlConstants.WS_SCHEMES)
    val jamService = JamService.getJamService(psiClass.project)
    // The server is checked first, so a class annotated as both declares its path.
    jamService.getJamElement(MnServerWebSocket.JAM_KEY, psiClass)?.let {
      return UrlPathContext.supportingSchemes(UrlConstants.WS_SCHEMES).configureFromStringHeuristically(it.resourceValue, this).withDeclarationFlag(true)
    }
    // A client's path names where it connects, so it is not a declaration.
    jamService.getJamElement(MnClientWebSocket.JAM_KEY, psiClass)?.let {
      return UrlPathContext.supportingSchemes(UrlConstants.WS_SCHEMES).configureFromStringHeuristically(it.resourceValue, this).withDeclarationFlag(false)
    }
    return UrlPathContext.supportingSchemes(UrlConstants.WS_SCHEMES)
  }
}
