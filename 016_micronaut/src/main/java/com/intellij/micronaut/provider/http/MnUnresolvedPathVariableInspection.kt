/*
 * Checks the path variables of Micronaut controller methods by reusing the shared path-variable
 * inspection and supplying the Micronaut-specific parts. The URL context comes from the HTTP
 * mapping, with the WebSocket mapping as a fallback. Parameters that the base class's annotation
 * lookup does not recognise are matched through their semantic path-variable element instead.
 */
package com.intellij.micronaut.provider.http

import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.websocket.MnWebSocketUrlPathSpecification
import com.intellij.microservices.jvm.pathvars.PathVariableMethodInspection
import com.intellij.microservices.url.parameters.PATH_VARIABLE_SEM_KEY
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.module.Module
import com.intellij.semantic.SemService
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter

internal class MnUnresolvedPathVariableInspection : PathVariableMethodInspection() {

  override fun isApplicable(module: Module): Boolean = MnHttpUtils.hasMicronautHttpApiJar(module)

  override fun getUrlPathContext(method: UMethod): UrlPathContext {
    // When the HTTP context is empty, the WebSocket context is returned as is, even if that one is
    // empty too.
    return MnHttpUrlPathSpecification.getUrlPathContext(method.javaPsi)
             .takeIf { !it.isEmpty }
           ?: MnWebSocketUrlPathSpecification.getUrlPathContext(method.javaPsi)
  }

  override fun getPathVariableAnnotationFQN() = "io.micronaut.http.annotation.PathVariable"

  override fun extractPathVariableUsageFromTheParameter(uParameter: UParameter): PathVariableConsumerInfo? {
    return super.extractPathVariableUsageFromTheParameter(uParameter) ?: run {
      val parameterPsi = uParameter.sourcePsi ?: return null
      val semService = SemService.getSemService(parameterPsi.project)
      val sem = semService.getSemElement(PATH_VARIABLE_SEM_KEY, parameterPsi) ?: return null
      val name = sem.name
      // The problem is reported at the UAST anchor when there is one, and at the whole parameter
      // otherwise.
      val place =  uParameter.uastAnchor?.sourcePsi ?: parameterPsi
      PathVariableConsumerInfo(name, place, false)
    }
  }
}
