// Stand-in for the host platform's dialog validation helpers.
package com.intellij.openapi.ui.validation

import com.intellij.openapi.ui.ValidationInfo

/** A check that finds [message] when [condition] holds for the value it is given (through a getter). */
fun <T> validationErrorIf(message: String, condition: (T) -> Boolean): DialogValidation.WithParameter<() -> T> =
  DialogValidation.WithParameter { getter ->
    object : DialogValidation {
      override fun validate(): ValidationInfo? = if (condition(getter())) ValidationInfo(message) else null
    }
  }
