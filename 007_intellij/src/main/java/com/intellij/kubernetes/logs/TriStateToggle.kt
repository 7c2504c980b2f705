/*
 * Renders one log pattern cluster as a row with a state icon, the pattern text and a gray count of
 * its sightings. Clicking anywhere on the row advances the three-valued state, announces it as a
 * "state" property change and then redraws the icon.
 */
package com.intellij.kubernetes.logs

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel

import java.awt.BorderLayout
import java.awt.event.MouseEvent

import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JPanel

import java.awt.event.MouseAdapter

class TriStateToggle(val pattern: LogCluster, initialState: State = State.UNCHECKED) : JPanel() {

  private val textLabel = SimpleColoredComponent()
  private val iconLabel = JBLabel()

  /**
   * Only clicks change this after construction; other code reads it or listens for the "state"
   * property change.
   */
  var state = initialState
    private set

  init {
    textLabel.addPrettyPatternText(pattern)
    // The sightings count is appended after the pattern in small gray text.
    textLabel.append(KubernetesBundle.message("k8s.logs..pattern.matching.matching.count.text", pattern.sightings()),
                     SimpleTextAttributes.GRAY_SMALL_ATTRIBUTES)
    layout = BorderLayout()
    add(iconLabel, BorderLayout.WEST)
    iconLabel.border = BorderFactory.createEmptyBorder(0, 5, 0, 5)
    add(textLabel, BorderLayout.CENTER)
    // Runs once at construction, so the initial state's icon shows before any click.
    updateIcon()
    border = BorderFactory.createEmptyBorder(0, 5, 0, 5)

    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        toggleState()
        updateIcon()
      }
    })
  }

  // Cycles UNCHECKED -> CHECKED -> EXCLUDED -> UNCHECKED
  private fun toggleState() {
    state = when (state) {
      State.UNCHECKED -> State.CHECKED
      State.CHECKED -> State.EXCLUDED
      State.EXCLUDED -> State.UNCHECKED
    }
    // The old value is null, so PropertyChangeSupport always fires the event instead of
    // suppressing it as an unchanged value.
    firePropertyChange("state", null, state)
  }

  private fun updateIcon() {
    val icon: Icon = when (state) {
      State.CHECKED -> AllIcons.Diff.GutterCheckBoxSelected
      State.UNCHECKED -> AllIcons.Diff.GutterCheckBox
      State.EXCLUDED -> excludedIcon
    }
    iconLabel.icon = icon
    updateUI()
  }

  companion object {
    /**
     * Kept on the companion, so it can be reached without a TriStateToggle instance.
     */
    val excludedIcon: Icon = AllIcons.Diff.Remove
  }

  enum class State {
    UNCHECKED,
    CHECKED,
    EXCLUDED
  }
}
