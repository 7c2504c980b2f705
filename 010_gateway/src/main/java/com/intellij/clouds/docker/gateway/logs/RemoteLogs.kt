package com.intellij.clouds.docker.gateway.logs

import com.jetbrains.gateway.ssh.HighLevelHostAccessor

/**
 * The log folders of a backend in the container: the ones all its projects share, and its project's own.
 */
internal data class RemoteLogs(val commonLogsDir: String, val logsDir: String)

/**
 * The folder of the backend that these connection parameters name: their idePath, else the installed backend of that
 * product and build.
 */
internal suspend fun Map<String, String>.findIdePath(hostAccessor: HighLevelHostAccessor, buildNumber: String?, productCode: String): String? =
  this["idePath"] ?: hostAccessor.getInstalledIDEs()
    .firstOrNull { it.product.productCode == productCode && (buildNumber == null || it.buildNumber == buildNumber) }
    ?.pathToIde
