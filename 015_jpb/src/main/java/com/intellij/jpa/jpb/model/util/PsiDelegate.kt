package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import kotlin.reflect.KProperty

/** A property delegate that keeps a PSI element through a smart pointer, so it survives reparses. */
class PsiDelegate<T : PsiElement>(element: T? = null) {
    /**
     * A null element leaves no pointer, and the getter gives null.
     */
    private var pointer: SmartPsiElementPointer<T>? = element?.let { SmartPointerManager.createPointer(it) }

    /**
     * This is null once the element is deleted or cannot be restored after a change.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = pointer?.element

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        pointer = value?.let { SmartPointerManager.createPointer(it) }
    }
}
