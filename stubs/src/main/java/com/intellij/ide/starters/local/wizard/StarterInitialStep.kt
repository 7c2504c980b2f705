// Stand-in for the host platform's StarterInitialStep: the first page of a starter's wizard.
package com.intellij.ide.starters.local.wizard

import com.intellij.ide.starters.local.StarterContextProvider

open class StarterInitialStep(protected val contextProvider: StarterContextProvider) {
  protected val starterContext get() = contextProvider.starterContext
}
