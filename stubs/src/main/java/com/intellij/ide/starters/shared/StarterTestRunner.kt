// Stand-in for the host platform's StarterTestRunner: a test framework a starter can add.
package com.intellij.ide.starters.shared

data class StarterTestRunner(val id: String, val title: String)
