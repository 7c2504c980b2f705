package com.intellij.jpa.jpb.model.ui.propertyform

import javax.swing.JComponent

/** The component that edits one property of a form. */
open class JComponentWrapper<out C : JComponent>(private val component: C) {
    fun getComponent(): C = component

    /**
     * JvmStatic lets Java call JComponentWrapper.of(...) directly.
     */
    companion object {
        /** The wrapper of the component; null for no component, which leaves the property out of the form. */
        @JvmStatic
        fun <C : JComponent> of(component: C?): JComponentWrapper<C>? = component?.let { JComponentWrapper(it) }
    }
}
