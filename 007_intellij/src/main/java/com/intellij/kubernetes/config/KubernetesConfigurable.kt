/*
 * Swing settings page that edits the project's Kubernetes settings state through the platform's
 * Configurable calls. createComponent builds the form; reset copies the state into the widgets,
 * isModified compares them with it, and apply writes them back. The first API version item means
 * no pinned version and is stored as null. Spec sources are typed one per line.
 */
package com.intellij.kubernetes.config

import com.intellij.kubernetes.KubernetesModelAccessor
import com.intellij.kubernetes.model.DEFAULT_KUSTOMIZE_VERSION
import com.intellij.kubernetes.model.EMBEDDED_SPEC_VERSIONS
import com.intellij.kubernetes.model.KustomizeVersion
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.GridLayout
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea

import com.intellij.kubernetes.i18n.KubernetesBundle

const val K8S_HELP_ID = "Kubernetes"
/**
 * Stands for no pinned version: selectedApiVersion turns it into null, and reset turns a null
 * apiVersion back into it.
 */
private val LATEST_API_VERSION_ITEM = "<${KubernetesBundle.message("KubernetesConfigurable.latestVersion")}>"

/**
 * The project's Kubernetes settings page: the API version and kustomize version that YAML files are checked
 * against, whether the spec comes from the cluster, and the spec files and addresses of custom resources.
 */
class KubernetesConfigurable(private val project: Project) : Configurable {
  /**
   * The sentinel comes first, followed by the embedded versions in reverse array order.
   */
  private val apiVersionBox = JComboBox(arrayOf(LATEST_API_VERSION_ITEM) + EMBEDDED_SPEC_VERSIONS.reversedArray())
  private val kustomizeVersionBox = JComboBox(KustomizeVersion.entries.toTypedArray())
  private val specFromClusterBox = JCheckBox(KubernetesBundle.message("KubernetesConfigurable.spec.from.cluster"))
  private val specSourcesArea = JTextArea(6, 40)

  override fun getDisplayName(): String = KubernetesBundle.message("configurable.name.kubernetes")

  override fun getHelpTopic(): String = K8S_HELP_ID

  override fun createComponent(): JComponent {
    val fields = JPanel(GridLayout(0, 2))
    fields.add(JLabel(KubernetesBundle.message("KubernetesConfigurable.apiVersion.label")))
    fields.add(apiVersionBox)
    fields.add(JLabel(KubernetesBundle.message("KubernetesConfigurable.kustomizeVersion.label")))
    fields.add(kustomizeVersionBox)
    fields.add(specFromClusterBox)
    return JPanel(BorderLayout()).apply {
      add(fields, BorderLayout.NORTH)
      add(JLabel(KubernetesBundle.message("KubernetesConfigurable.specSources.label")), BorderLayout.CENTER)
      add(JScrollPane(specSourcesArea), BorderLayout.SOUTH)
    }
  }

  /**
   * Re-evaluated on each access, so every read and write goes through the settings service's
   * current state.
   */
  private val state get() = KubernetesProjectSettings.getInstance(project).state

  private val selectedApiVersion: String?
    get() = (apiVersionBox.selectedItem as? String)?.takeIf { it != LATEST_API_VERSION_ITEM }

  /**
   * Lines are trimmed and blank ones dropped, so "  a.yaml\n\n b.json " gives ["a.yaml",
   * "b.json"].
   */
  private val enteredSpecSources: List<String>
    get() = specSourcesArea.text.lines().map { it.trim() }.filter { it.isNotEmpty() }

  /**
   * A null kustomizeVersion counts as the default's name. Spec sources are compared as ordered
   * lists, so reordering lines is a change, and entries with a null pathOrUrl are ignored.
   */
  override fun isModified(): Boolean =
    selectedApiVersion != state.apiVersion
    || (kustomizeVersionBox.selectedItem as KustomizeVersion).name != (state.kustomizeVersion ?: DEFAULT_KUSTOMIZE_VERSION.name)
    || specFromClusterBox.isSelected != state.getSpecFromCluster
    || enteredSpecSources != state.specSources.mapNotNull { it.pathOrUrl }

  override fun apply() {
    state.apiVersion = selectedApiVersion
    state.kustomizeVersion = (kustomizeVersionBox.selectedItem as KustomizeVersion).name
    state.getSpecFromCluster = specFromClusterBox.isSelected
    // Replaced wholesale in text order; duplicate lines become duplicate entries.
    state.specSources.clear()
    enteredSpecSources.mapTo(state.specSources) { SpecSource(it) }
    // Runs last, so the accessor is reset only once the state holds every new value.
    KubernetesModelAccessor.getInstance(project).reset()
  }

  override fun reset() {
    apiVersionBox.selectedItem = state.apiVersion ?: LATEST_API_VERSION_ITEM
    kustomizeVersionBox.selectedItem = KubernetesProjectSettings.getInstance(project).effectiveKustomizeVersion
    specFromClusterBox.isSelected = state.getSpecFromCluster
    // Inverse of enteredSpecSources: one source per line, and entries with a null pathOrUrl are
    // left out.
    specSourcesArea.text = state.specSources.mapNotNull { it.pathOrUrl }.joinToString("\n")
  }
}
