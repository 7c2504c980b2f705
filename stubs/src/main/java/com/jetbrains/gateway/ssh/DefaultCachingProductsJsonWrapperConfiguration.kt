// Stand-in for the remote-development launcher's default product feed settings: every version is shown.
package com.jetbrains.gateway.ssh

open class DefaultCachingProductsJsonWrapperConfiguration : CachingProductsJsonWrapperConfiguration {
  override fun shouldShowOnlyLatestVersion(): Boolean = false
}
