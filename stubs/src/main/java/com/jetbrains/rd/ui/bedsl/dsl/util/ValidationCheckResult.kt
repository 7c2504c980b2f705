// Stand-in for the rd UI DSL's validation result: passed, or failed with a message.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationState

class ValidationCheckResult(val message: String? = null, validationState: ValidationState = ValidationState.FAILED,
                            val states: ValidationState = validationState) {
  val validationState: ValidationState get() = states
}
