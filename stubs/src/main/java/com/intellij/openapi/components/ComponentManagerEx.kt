// Stand-in for the host platform's ComponentManagerEx: a component manager whose services can be awaited.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  /** The service; the stand-in host creates services at once, so there is nothing to wait for. */
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}
