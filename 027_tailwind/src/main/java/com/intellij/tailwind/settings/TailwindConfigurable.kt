package com.intellij.tailwind.settings

import com.intellij.lang.typescript.lsp.createPackageRef
import com.intellij.lang.typescript.lsp.extractRefText
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.tailwind.TailwindCssBundle
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.JTextField

/**
 * Settings page of the Tailwind CSS language server: its package and its JSON configuration.
 */
class TailwindConfigurable(private val project: Project) : Configurable {
  private val packageField = JTextField()
  private val configurationArea = JTextArea(20, 60)

  /**
   * Looked up on each access, so the page always reads and writes the project's current settings
   * instance.
   */
  private val settings: TailwindSettings
    get() = TailwindSettings.getInstance(project)

  override fun getDisplayName(): String = TailwindCssBundle.message("settings.display.name")

  override fun createComponent(): JComponent {
    val top = JPanel(BorderLayout())
    top.add(JLabel(TailwindCssBundle.message("settings.server.package")), BorderLayout.NORTH)
    top.add(packageField, BorderLayout.CENTER)
    top.add(JLabel(TailwindCssBundle.message("settings.configuration")), BorderLayout.SOUTH)
    val panel = JPanel(BorderLayout())
    panel.add(top, BorderLayout.NORTH)
    panel.add(JScrollPane(configurationArea), BorderLayout.CENTER)
    // Fills both fields from the stored settings before the page is first shown.
    reset()
    return panel
  }

  /**
   * Compares against the same forms that reset() fills in, so a freshly reset page reports no
   * change.
   */
  override fun isModified(): Boolean =
    packageField.text != settings.lspServerPackageRef.extractRefText() || configurationArea.text != settings.lspConfiguration

  override fun apply() {
    // The package text is trimmed before the ref is built; the default package goes along with it.
    settings.lspServerPackageRef = createPackageRef(packageField.text.trim(), TailwindSettings.getDefaultLspPackage())
    settings.lspConfiguration = configurationArea.text
  }

  override fun reset() {
    packageField.text = settings.lspServerPackageRef.extractRefText()
    configurationArea.text = settings.lspConfiguration
  }
}
