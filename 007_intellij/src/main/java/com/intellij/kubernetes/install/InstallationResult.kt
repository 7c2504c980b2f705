package com.intellij.kubernetes.install

import java.nio.file.Path

/** How the installation of a tool ended. */
sealed interface InstallationResult

/** The tool was installed at [path]. */
class SuccessfulInstallation(val path: Path) : InstallationResult

/** The tool was not installed; [message] tells why. */
class FailedInstallation(val message: () -> String) : InstallationResult

/** The binary of a tool for one processor architecture, at [url]; [sha256] checks it when not empty. */
class ArchDistribution(val url: String, val sha256: String)

/** The binaries of a tool for one operating system. */
class OSDistribution(val amd64: ArchDistribution, val arm64: ArchDistribution)
