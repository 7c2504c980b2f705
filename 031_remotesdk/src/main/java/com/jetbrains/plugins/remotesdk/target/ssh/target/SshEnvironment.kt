package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.ExecutionException
import com.intellij.execution.target.TargetProgressIndicator
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.ssh.RSyncUtil
import com.intellij.ssh.SftpProgressTracker
import java.io.File
import java.io.FileFilter

/**
 * What uploads to an SSH target leave out, and how rsync reports to a target's progress indicator.
 */
object SshEnvironment {
  /** Folders of version control and of the IDE, which stay on the local machine. */
  private val EXCLUDED_NAMES = listOf(".git", ".hg", ".svn", Project.DIRECTORY_STORE_FOLDER)

  /**
   * The indicator's text key for the lines naming files sent over SFTP.
   */
  private val TRANSFERRED: Key<String> = Key.create("sftp transferred file")

  /**
   * rsync exclude patterns for uploading the file or folder. The patterns are the same with or without a progress bar.
   */
  fun getRsyncExclusions(file: File, useProgressBar: Boolean, project: Project?): List<String> = EXCLUDED_NAMES

  /** The SFTP counterpart of [getRsyncExclusions]. */
  fun getSshUploadFileFilter(file: File, project: Project?): FileFilter = FileFilter { it.name !in EXCLUDED_NAMES }

  /** The SFTP counterpart of [createIndicatorWrapper]: names each file sent, and stops when the indicator is cancelled. */
  fun createSftpProgressTracker(indicator: TargetProgressIndicator): SftpProgressTracker = object : SftpProgressTracker {
    // One line per file, its local path followed by a newline.
    override fun fileTransferred(file: File) = indicator.addText("$file\n", TRANSFERRED)

    override fun isCanceled(): Boolean = indicator.isCanceled()
  }

  fun createIndicatorWrapper(indicator: TargetProgressIndicator): RSyncUtil.IndicatorWrapper = object : RSyncUtil.IndicatorWrapper {
    override fun isCanceled(): Boolean = indicator.isCanceled()

    override fun checkCanceled() {
      // Cancelling surfaces as ProcessCanceledException, which the platform takes as a cancel
      // rather than a failure.
      if (indicator.isCanceled()) throw ProcessCanceledException()
    }

    override fun addText(text: String, key: Key<*>) = indicator.addText(text, key)

    override fun finished(exitCode: Int) {
      // Any nonzero exit from rsync fails the upload instead of letting a partial transfer count
      // as done.
      if (exitCode != 0) throw ExecutionException("rsync finished with exit code $exitCode")
    }
  }
}
