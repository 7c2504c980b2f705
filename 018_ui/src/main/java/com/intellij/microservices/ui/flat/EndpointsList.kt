package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.ui.components.JBList

/**
 * The list of the Endpoints view. It remembers whether it shows the busy indicator, which the view uses as
 * "a page is being loaded".
 */
internal class EndpointsList : JBList<EndpointsListItem>() {
  var isBusyLoading: Boolean = false
    private set

  /**
   * Every change of the busy indicator passes through here, so isBusyLoading always follows it.
   */
  override fun setPaintBusy(paintBusy: Boolean) {
    isBusyLoading = paintBusy
    super.setPaintBusy(paintBusy)
  }
}
