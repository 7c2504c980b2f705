package com.intellij.tailwind.settings

/**
 * The stored Tailwind CSS settings of a project. A null package name stands for the bundled language server.
 */
class TailwindState {
  /**
   * Null, the starting value, means the bundled language server.
   */
  var lspServerPackageName: String? = null
  /**
   * New states start with the default JSON configuration.
   */
  var lspConfiguration: String = TailwindSettings.DEFAULT_CONFIGURATION
}
