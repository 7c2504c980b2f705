package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import javax.swing.JLabel

/** The label of the connection's status: an icon by how it stands, the reason as its tooltip; hidden while all is well. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: MetricsStatus, message: String?) {
    icon = when (kind) {
      MetricsStatus.NORMAL -> null
      MetricsStatus.WARNING -> AllIcons.General.Warning
      MetricsStatus.DANGER -> AllIcons.General.Error
    }
    toolTipText = message
    isVisible = kind != MetricsStatus.NORMAL
  }
}
