/*
 * Holds the XML duplicate-index settings for one language, stored under a key that includes that
 * language string so each language keeps separate values.
 */
package com.jetbrains.clones.languagescope.xml

import com.jetbrains.clones.configuration.BooleanProperty
import com.jetbrains.clones.configuration.DuplicateIndexConfiguration
import com.jetbrains.clones.configuration.IntProperty
import com.jetbrains.clones.configuration.PersistentIdeaSettings

class XmlIndexConfiguration(val language: String) : PersistentIdeaSettings("duplicate.index.options.$language"),
                                                    DuplicateIndexConfiguration {
  override var windowSize by IntProperty(5)
  var anonymizeAttributes by BooleanProperty(false)
  var anonymizeNames by BooleanProperty(false)
  var anonymizeText by BooleanProperty(false)

  private var enabledLanguage by BooleanProperty(false)
  /**
   * Maps the interface flag onto the private enabledLanguage property, which defaults to false, so
   * a language starts disabled.
   */
  override var isEnabled: Boolean
    get() = enabledLanguage
    set(value) {
      enabledLanguage = value
    }
}
