/*
 * Binds an EnumRadioButtonGroup cell to an observable property in both directions.
 */
@file:JvmName("EnumRadioButtonGroupKt")

package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.ui.dsl.builder.Cell

fun <T : Enum<T>> Cell<EnumRadioButtonGroup<T>>.bindSelected(property: ObservableMutableProperty<T>): Cell<EnumRadioButtonGroup<T>> {
    applyToComponent {
        // Pushes the current value first, then follows later property changes and writes user
        // selections back.
        selectedValue = property.get()
        property.afterChange { v -> selectedValue = v }
        itemSelectedListener = {
            property.set(it)
        }
    }
    return this
}
