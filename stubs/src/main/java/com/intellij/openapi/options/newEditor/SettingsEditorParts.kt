// Stand-in for the host platform's settings editor parts (called members only).
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import javax.swing.JPanel

/** The settings dialog's editor: [select] opens a page. */
open class SettingsEditor : JPanel() {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable?) {
    selected = configurable
  }
}

/** A settings page that belongs to a project. */
interface ConfigurableProjectProvider {
  fun getProject(): Project?
}

/** A settings page with a marker text in the tree. */
interface ConfigurableMarkerProvider {
  val markerText: String?
}

/** A settings page asks the dialog to look at it again. */
fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField
    val TOPIC: Topic<ExternalUpdateRequest> = Topic.create("settings external update", ExternalUpdateRequest::class.java)
  }
}
