package com.intellij.jpa.jpb.model.ui

/**
 * The step of a slider with spinner: whole numbers, or decimals that the slider holds multiplied by the factor.
 * [sizeValue] is the spinner's step, 1 divided by the factor.
 */
enum class SpinnerStepType(val factor: Int) {
    INTEGER(1),
    TENTH(10),
    HUNDREDTH(100);

    /**
     * HUNDREDTH gives 0.01, and the slider holds 2.35 as 235.
     */
    val sizeValue: Double get() = 1.0 / factor
}
