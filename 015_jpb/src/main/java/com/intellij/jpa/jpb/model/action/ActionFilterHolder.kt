package com.intellij.jpa.jpb.model.action

import com.intellij.openapi.actionSystem.AnAction
import java.util.function.Predicate

/** A tree node that limits which actions apply to it. */
interface ActionFilterHolder {
    /**
     * Actions for which the predicate gives false do not apply to the node.
     */
    val actionFilter: Predicate<AnAction>
}
