// Stand-in for the host platform's StarterLanguage: a language a starter generates code in.
package com.intellij.ide.starters.shared

data class StarterLanguage(val id: String, val title: String, val languageId: String, val isBuildSystem: Boolean = false)
