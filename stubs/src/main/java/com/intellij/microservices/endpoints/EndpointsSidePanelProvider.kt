// Stand-in for the host's microservices plug-in: EndpointsSidePanelProvider, the extension that makes a side panel.
package com.intellij.microservices.endpoints

import com.intellij.openapi.project.Project

interface EndpointsSidePanelProvider {
  fun create(project: Project): EndpointsSidePanel?
}
