/*
 * Wires a clickable credentials link into a remote SDK form and checks remote SDK settings by
 * connecting to the host. useReferencedCredentials shows the link and turns a single click into a
 * background connection test. The test's result goes to the status panel, and after a failure the
 * validator runs again on the UI thread. validateUsingRemoteSdkCredentials turns the connection
 * outcome, or the exception it throws, into an error message for the form.
 */
@file:JvmName("CreateRemoteSdkUIUtil")

package com.jetbrains.plugins.remotesdk.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.remote.RemoteCancelledException
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.RemoteSdkAdditionalData
import com.intellij.ui.ClickListener
import com.intellij.ui.StatusPanel
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil
import com.jetbrains.plugins.webDeployment.WDBundle
import org.apache.commons.vfs2.FileSystemException
import org.jetbrains.annotations.Nls
import java.awt.Cursor
import java.awt.event.MouseEvent
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.Supplier
import javax.swing.JLabel

private val LOG = Logger.getInstance("com.jetbrains.plugins.remotesdk.ui.CreateRemoteSdkUIUtil")

/**
 * Null credentials hide both labels; otherwise the link shows the credentials, and a click tests
 * that connection. testConnectionCallBack runs on the clicking thread before the test starts.
 */
fun useReferencedCredentials(project: Project?,
                             statusPanel: StatusPanel,
                             validator: Runnable?,
                             credentials: RemoteCredentials?,
                             hostLabel: JLabel,
                             hostUrl: JLabel,
                             testConnectionCallBack: Runnable?) {
  if (credentials != null) {
    hostUrl.isVisible = true
    hostLabel.isVisible = true
    // Without both a user name and a host, the link text is empty rather than a partial
    // credentials string.
    val credentialsString = if (StringUtil.isNotEmpty(credentials.userName) && StringUtil.isNotEmpty(credentials.host)) RemoteCredentialsHolder.getCredentialsString(credentials) else ""
    hostUrl.text = HtmlBuilder().appendLink("#", credentialsString).wrapWithHtmlBody().toString()
    hostUrl.cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)

    //noinspection SSBasedInspection
    for (listener2Remove in hostUrl.mouseListeners) {
      hostUrl.removeMouseListener(listener2Remove)
    }
    val link2ReferenceListener: ClickListener = object : ClickListener() {
      override fun onClick(e: MouseEvent, clickCount: Int): Boolean {
        // Only single clicks start a test; returning false for other click counts leaves the event
        // unconsumed.
        if (clickCount == 1) {
          val testConnectionAction = statusPanel.progress(RemoteSdkBundle.message("progress.text.testing.connection"))
          testConnectionCallBack?.run()
          // The connection test blocks, so it runs on a pooled thread, and the progress entry
          // created above is completed from there.
          ApplicationManager.getApplication().executeOnPooledThread {
            if (doTestConnection(project, credentials)) {
              testConnectionAction.doneWithResult(WDBundle.message("connection.to.successful", credentials.host))
            }
            else {
              testConnectionAction.failed(WDBundle.message("connection.to.failed", credentials.host, ""))
              // The validator is posted to the event thread with the modality of the component
              // holding the label, so it can run while that dialog is open.
              ApplicationManager.getApplication().invokeLater({ validator?.run() }, ModalityState.stateForComponent(hostLabel))
            }
          }
          return true
        }
        return false
      }
    }
    link2ReferenceListener.installOn(hostUrl)
  }
  else {
    hostUrl.isVisible = false
    hostLabel.isVisible = false
  }
}

/**
 * Runtime failures are logged and count as a failed test, so the click handler still resolves its
 * progress entry.
 */
private fun doTestConnection(project: Project?, credentials: RemoteCredentials): Boolean {
  try {
    return RemoteSdkUtil.testConnection(project, credentials, RemoteSdkUtil.TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
  }
  catch (e: RuntimeException) {
    LOG.warn(e)
  }
  return false
}

@Nls(capitalization = Nls.Capitalization.Sentence)
fun validateUsingRemoteSdkCredentials(project: Project?,
                                      supplier: Supplier<out RemoteSdkAdditionalData>,
                                      helpersPathUpdateCallback: Consumer<in String>): String? {
  // Returns null when the connection succeeds and a user-facing message otherwise; the helpers
  // path callback receives the helpers path reported while connecting.
  return try {
    val sdkData = supplier.get()
    val credentials = sdkData.getRemoteCredentials(project, true)
    val title = RemoteSdkBundle.message("dialog.title.connecting.to.remote.host")
    if (!RemoteSdkUtil.testConnectionAndCreateHelpersPath(project, credentials, sdkData, title) { helpersPathUpdateCallback.accept(it.helpersPath) }) {
      RemoteSdkBundle.message("can.t.connect.to.remote.host")
    }
    else null
  }
  catch (e: FileSystemException) {
    LOG.info(e)
    e.message
  }
  catch (e: RemoteCancelledException) {
    RemoteSdkBundle.message("connection.cancelled")
  }
  catch (e: Exception) {
    LOG.info(e)
    e.message
  }
}
