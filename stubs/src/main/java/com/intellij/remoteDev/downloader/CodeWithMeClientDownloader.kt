// Stand-in for the remote-development thin client downloader. The client comes from the maker's service, which is not
// reached here: the stand-in only makes the folder that the client of a build lives in.
package com.intellij.remoteDev.downloader

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.BuildNumber
import java.nio.file.Files
import java.nio.file.Path

object CodeWithMeClientDownloader {
  suspend fun downloadFrontend(buildNumber: BuildNumber, progress: ProgressIndicator): Path =
    Files.createDirectories(Path.of(PathManager.getSystemPath(), "thinClient", buildNumber.asString()))
}
