// Stand-in for the Ktor HTTP client's configuration: the installed plug-ins and their settings.
package io.ktor.client

import io.ktor.client.plugins.HttpTimeout

class HttpClientConfig<T : Any> {
  internal val timeout = HttpTimeout.HttpTimeoutCapabilityConfiguration()

  /**
   * Only the timeout plug-in can be installed here; Ktor takes any plug-in.
   */
  fun install(plugin: HttpTimeout, configure: HttpTimeout.HttpTimeoutCapabilityConfiguration.() -> Unit = {}) {
    timeout.configure()
  }
}
