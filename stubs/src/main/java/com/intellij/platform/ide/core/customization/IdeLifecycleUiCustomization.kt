// Stand-in for the host platform's IdeLifecycleUiCustomization: whether the IDE asks before it exits.
package com.intellij.platform.ide.core.customization

open class IdeLifecycleUiCustomization {
  open val canShowExitConfirmation: Boolean get() = true
}
