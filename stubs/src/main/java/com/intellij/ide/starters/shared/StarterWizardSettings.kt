// Stand-in for the host platform's StarterWizardSettings: what the new-project wizard of a starter lets the user choose.
package com.intellij.ide.starters.shared

class StarterWizardSettings(val isExampleCodeProvided: Boolean = false)
