// Stand-in for the rd UI's live action group: a group whose children the backend changes while it is shown.
package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.DefaultActionGroup

open class LiveActionGroup : DefaultActionGroup()
