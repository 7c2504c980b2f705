// Stand-in for the host's microservices plug-in: EndpointsSidePanel, a tab beside the Endpoints list for the selected rows.
package com.intellij.microservices.endpoints

import javax.swing.JComponent

interface EndpointsSidePanel {
  val component: JComponent

  fun getTitle(): String

  suspend fun isAvailable(selectedItems: List<EndpointsListItem>): Boolean = true

  suspend fun update(selectedItems: List<EndpointsListItem>)

  fun selected(selectedItems: List<EndpointsListItem>) { }
}
