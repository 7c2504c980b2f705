// Stand-in for the host's microservices plug-in: EndpointsDocumentationProvider, a provider that documents its endpoints.
package com.intellij.microservices.endpoints

import com.intellij.openapi.Disposable
import javax.swing.JComponent

interface EndpointsDocumentationProvider {
  fun prepareDocumentationRequest(group: Any, endpoint: Any): Any?

  fun getEndpointDocumentation(request: Any?, parentDisposable: Disposable): JComponent?
}
