/*
 * Shows a warning banner above Helm chart template files when the Go template plugin is not
 * enabled. If the plugin is absent, the banner offers to install it. If it is installed but
 * disabled, the banner opens plugin settings to enable it. Returning null from
 * collectNotificationData means the file gets no banner.
 */
package com.intellij.kubernetes.ui

import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.updateSettings.impl.pluginsAdvertisement.PluginsAdvertiser
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import com.intellij.ui.EditorNotifications
import java.util.function.Function
import javax.swing.JComponent

class MissingGoTemplatePluginNotificationProvider : EditorNotificationProvider, DumbAware {
    override fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent?>? =
        when {
            // Files that are not chart templates never get a banner, so the plugin lookup runs
            // only for template files.
            !Chart.isChartsTemplateFile(file) -> null
            else -> {
                val id = PluginId.getId("org.jetbrains.plugins.go-template")
                val plugin = PluginManagerCore.getPlugin(id)
                when {
                    // An installed and enabled plugin needs no banner; a missing or disabled
                    // plugin falls through to the panel factory.
                    plugin?.isEnabled == true -> null
                    else -> Function { fileEditor ->
                        EditorNotificationPanel(fileEditor, EditorNotificationPanel.Status.Warning)
                            .also { panel -> panel.text = KubernetesBundle.message("MissingGoTemplatePluginNotificationProvider.message") }
                            .also { panel ->
                                if (plugin == null) {
                                    panel.createActionLabel(KubernetesBundle.message("MissingGoTemplatePluginNotificationProvider.install.plugin")) {
                                        // Once install and enable finish, all editor notifications
                                        // are refreshed so the banner is re-evaluated on every
                                        // open file.
                                        PluginsAdvertiser.installAndEnable(project, setOf(id)) {
                                            EditorNotifications.getInstance(project).updateAllNotifications()
                                        }
                                    }
                                } else {
                                    panel.createActionLabel(KubernetesBundle.message("MissingGoTemplatePluginNotificationProvider.enable.plugin")) {
                                        // The plugin descriptor exists here, so the settings page
                                        // is opened to enable it instead of installing it again.
                                        PluginManagerConfigurable.showPluginConfigurableAndEnable(project, setOf(plugin))
                                    }
                                }
                            }
                    }
                }
            }
        }
}
