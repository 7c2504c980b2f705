// Stand-in for the remote-development launcher's settings of its product feed client.
package com.jetbrains.gateway.ssh

interface CachingProductsJsonWrapperConfiguration {
  fun shouldShowOnlyLatestVersion(): Boolean
}
