// Stand-in for the host's microservices plug-in: EndpointsElementItem, a row that shows one endpoint of a provider.
package com.intellij.microservices.endpoints

import com.intellij.microservices.url.UrlTargetInfo

interface EndpointsElementItem<G, E> : EndpointsListItem {
  val module: EndpointsModuleEntity?
  val provider: EndpointsProvider<G, E>
  val group: G
  val endpoint: E

  fun isValid(): Boolean

  fun getUrlTargetInfos(): Iterable<UrlTargetInfo>?
}
