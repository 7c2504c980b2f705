// Stand-in for the remote-development launcher's IdeWithStatus: a backend offered for a connection, installed or downloadable.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.util.BuildNumber

class IdeWithStatus(
  val product: IntelliJPlatformProduct,
  val buildNumber: String,
  val status: IdeStatus,
  val download: Download,
  val pathOnHost: String?,
  val presentableVersion: String,
  val remoteDevType: String?,
) : Comparable<IdeWithStatus> {
  /** By product, then newest build first, installed before downloadable. */
  override fun compareTo(other: IdeWithStatus): Int {
    if (product != other.product) return product.ordinal.compareTo(other.product.ordinal)
    val zero = BuildNumber("", "0")
    val byBuild = (other.build() ?: zero).compareTo(build() ?: zero)
    return if (byBuild != 0) byBuild else status.ordinal.compareTo(other.status.ordinal)
  }

  private fun build(): BuildNumber? = BuildNumber.fromStringWithProductCode(buildNumber, product.productCode)
}

/** The installed backends, then the downloadable ones that are not installed already. */
fun getIdeToShow(installed: List<InstalledIde>, available: List<IdeWithStatus>): List<IdeWithStatus> {
  val installedIdes = installed.map { ide ->
    val download = available.firstOrNull { it.product == ide.product && it.buildNumber == ide.buildNumber }?.download ?: Download("")
    IdeWithStatus(ide.product, ide.buildNumber, IdeStatus.ALREADY_INSTALLED, download, ide.pathToIde, ide.buildNumber, ide.remoteDevType)
  }
  return installedIdes + available.filter { a -> installed.none { it.product == a.product && it.buildNumber == a.buildNumber } }
}
