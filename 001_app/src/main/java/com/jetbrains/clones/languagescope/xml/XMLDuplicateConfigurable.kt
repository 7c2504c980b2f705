/*
 * Settings page that shows three checkboxes bound to the anonymize flags of an
 * XmlIndexConfiguration, grouped under a title from DuplicatesBundle. createComponent builds the
 * DialogPanel and stores it. isModified, apply and reset hand off to that stored panel, so before
 * createComponent runs they report unmodified and do nothing.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.clones.configuration.DuplicatesBundle
import org.jetbrains.annotations.Nls
import javax.swing.JComponent

class XMLDuplicateConfigurable(
  @Nls private val name: String,
  private val configuration: XmlIndexConfiguration,
) : Configurable {
  /**
   * Null until createComponent runs; each later call replaces it with a newly built panel.
   */
  private var panel: DialogPanel? = null

  override fun getDisplayName(): String {
    return name
  }

  override fun createComponent(): JComponent {
    return panel {
      buildPanel()
    }.also {
      panel = it
    }
  }

  override fun isModified(): Boolean {
    return panel?.isModified() ?: false
  }

  override fun apply() {
    // Copies the current checkbox states into the bound configuration properties.
    panel?.apply()
  }

  override fun reset() {
    // Reloads the checkbox states from the configuration, discarding unapplied edits.
    panel?.reset()
  }

  /**
   * bindSelected ties the checkbox to the property through its reference, so apply writes it and
   * reset reads it back.
   */
  private fun Row.addNamesOption() {
    checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.names")).bindSelected(
      configuration::anonymizeNames
    )
  }

  private fun Row.addAttributesOption() {
    checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.attributes")).bindSelected(
      configuration::anonymizeAttributes
    )
  }

  private fun Row.addTextOption() {
    checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.text")).bindSelected(
      configuration::anonymizeText
    )
  }

  private fun Panel.addIndexOptions() {
    row {
      addNamesOption()
    }

    row {
      addAttributesOption()
    }

    row {
      addTextOption()
    }
  }

  private fun Panel.buildPanel() {
    buttonsGroup(DuplicatesBundle.getMessage("duplicate.settings.index.title")) {
      addIndexOptions()
    }
  }
}
