// Stand-in for the remote-development launcher's product feed client. The feed is the maker's service and is not reached
// here: the stand-in knows only the releases added to it.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.util.BuildNumber
import java.util.concurrent.CopyOnWriteArrayList

class CachingProductsJsonWrapper(private val configuration: CachingProductsJsonWrapperConfiguration, private val build: BuildNumber) {
  /** A release of a product for one system and architecture. */
  class Release(val ide: IdeWithStatus, val os: DeployTargetOS, val remoteDevType: String?)

  fun getAvailableIdes(product: IntelliJPlatformProduct, os: DeployTargetOS): List<IdeWithStatus> {
    val ides = releases.filter { it.ide.product == product && it.os == os }.map { it.ide }.sorted()
    return if (configuration.shouldShowOnlyLatestVersion()) ides.take(1) else ides
  }

  fun getRemoteDevType(product: IntelliJPlatformProduct, buildNumber: String): String? =
    releases.firstOrNull { it.ide.product == product && it.ide.buildNumber == buildNumber }?.remoteDevType

  companion object {
    /** The releases the stand-in feed offers. */
    val releases: MutableList<Release> = CopyOnWriteArrayList()

    private val defaultInstance by lazy { CachingProductsJsonWrapper(DefaultCachingProductsJsonWrapperConfiguration(), ApplicationInfo.getInstance().build) }

    fun getInstance(): CachingProductsJsonWrapper = defaultInstance
  }
}
