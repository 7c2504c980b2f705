// Stand-in for the host platform's StarterContext: what the user chose in a starter's wizard.
package com.intellij.ide.starters.local

import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterSettings
import com.intellij.openapi.util.UserDataHolderBase

class StarterContext : UserDataHolderBase() {
  var isCreatingNewProject: Boolean = true
  var projectType: StarterProjectType? = null
  var language: StarterLanguage = StarterSettings.JAVA_STARTER_LANGUAGE
  var group: String = "org.example"
  var artifact: String = "demo"
  var starter: Starter? = null
  val libraryIds: MutableSet<String> = mutableSetOf()
}
