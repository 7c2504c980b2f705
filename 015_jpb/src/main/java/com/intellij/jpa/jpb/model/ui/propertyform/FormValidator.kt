package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.openapi.ui.ValidationInfo

/** Checks the value of a form field; null when it is fine. */
fun interface FormValidator {
    /**
     * Gets the property's current value; return null to accept it.
     */
    fun validate(value: Any?): ValidationInfo?
}
