/*
 * A panel that pairs a slider with a numeric spinner and keeps both showing one value. For
 * fractional step types, the slider holds an integer equal to the real value times the step type's
 * factor, while the spinner holds the real value. updateValue sets the bounds, the step type and
 * the callback that receives edits as strings. Until a callback is given, edits are mirrored
 * between the two controls but reported to no one.
 */
package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.components.JBSlider
import java.awt.Dimension
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.math.BigDecimal
import javax.swing.JFormattedTextField
import javax.swing.JPanel
import javax.swing.JSlider
import javax.swing.JSpinner
import javax.swing.SpinnerNumberModel
import javax.swing.text.DefaultFormatter

/**
 * With onlyRender set, no change listeners are attached, so the controls only display what
 * updateValue puts in them.
 */
class SliderWithSpinner(onlyRender: Boolean = false) : JPanel(GridBagLayout()) {
    private val mySlider: JSlider = JBSlider()
    private val mySpinner: JSpinner = JSpinner(SpinnerNumberModel())
    /**
     * Receives committed values as strings; every updateValue call replaces it, even with null.
     */
    private var valueSetter: ((value: String) -> Unit)? = null
    // Suppresses the change listeners while the slider bounds are being replaced
    private var isBoundaryEditing: Boolean = false
    private var myStepType: SpinnerStepType = SpinnerStepType.INTEGER

    init {
        mySlider.paintTicks = false
        mySlider.paintLabels = false
        mySlider.minimumSize = Dimension(80.scaled, 16.scaled)

        // Makes the spinner commit each valid keystroke, so its change listener fires while the
        // user types.
        commitOnEdit(mySpinner, true)
        mySpinner.preferredSize = Dimension(70.scaled, 16.scaled)
        mySpinner.minimumSize = Dimension(70.scaled, 16.scaled)

        if (!onlyRender) {
            mySlider.addChangeListener {
                if (isBoundaryEditing) return@addChangeListener
                // The slider integer is divided by the factor, e.g. slider 25 with factor 10 gives
                // 2.5.
                val sliderValue = if (myStepType != SpinnerStepType.INTEGER) {
                    BigDecimal.valueOf(mySlider.value.toLong()).divide(myStepType.factor.toBigDecimal()).toDouble()
                } else {
                    mySlider.value
                }
                mySpinner.value = sliderValue
                // While the user drags, only the spinner follows; the callback fires once the drag
                // ends.
                if (!mySlider.valueIsAdjusting) {
                    valueSetter?.invoke(sliderValue.toString())
                }
            }

            mySpinner.addChangeListener {
                if (isBoundaryEditing) return@addChangeListener
                // Skipped while the slider is being dragged, since the slider is then the source.
                // A Double is multiplied by the factor and truncated, e.g. 2.57 with factor 10
                // gives slider 25.
                if (!mySlider.valueIsAdjusting) {
                    val spinValue = when (val value = mySpinner.value) {
                        is Double -> (value.toBigDecimal() * myStepType.factor.toBigDecimal()).toInt()
                        is Int -> value
                        else -> return@addChangeListener
                    }
                    mySlider.value = spinValue
                    // Reports the spinner's own value, so fractional input keeps its precision
                    // even though the slider holds it truncated.
                    valueSetter?.invoke(mySpinner.value.toString())
                }
            }
        }

        val sliderConstraint = GridBagConstraints()
        sliderConstraint.fill = GridBagConstraints.BOTH
        sliderConstraint.anchor = GridBagConstraints.LINE_START
        sliderConstraint.weightx = 1.0
        sliderConstraint.weighty = 1.0
        add(mySlider, sliderConstraint)

        val spinnerConstraint = GridBagConstraints()
        spinnerConstraint.fill = GridBagConstraints.VERTICAL
        sliderConstraint.weighty = 1.0
        spinnerConstraint.anchor = GridBagConstraints.LINE_END
        add(mySpinner, spinnerConstraint)
    }

    /**
     * Returns the value in slider units, not the spinner's decimal: 2.5 with factor 10 gives "25".
     * Any other Number type in the model gives null.
     */
    val value
        get() = when (val value = mySpinner.value) {
            is Double -> (value.toBigDecimal() * myStepType.factor.toBigDecimal()).toInt()
            is Int -> value
            else -> null
        }?.toString()

    /**
     * Replaces the callback and step type before validating. If rawValue is unparsable or outside
     * the range, it returns false and leaves the controls untouched. Example: "2.5" with bounds
     * 0..5 and factor 10 gives 25, which lies within 0..50.
     */
    fun updateValue(
        rawValue: String?,
        itemMin: Int,
        itemMax: Int,
        stepType: SpinnerStepType,
        newValueSetter: ((value: String) -> Unit)? = null
    ): Boolean {
        valueSetter = newValueSetter
        myStepType = stepType
        val currentValue = formatValue(rawValue, stepType)
        val isCustomValue = currentValue == null || if (myStepType != SpinnerStepType.INTEGER) {
            !(currentValue >= itemMin * stepType.factor && currentValue <= itemMax * stepType.factor)
        } else {
            !(currentValue >= itemMin && currentValue <= itemMax)
        }
        if (currentValue == null || isCustomValue) {
            return false
        }

        mySlider.apply {
            // Changing minimum or maximum can clamp the slider value and fire change events; the
            // flag keeps those interim values from reaching the spinner and the callback.
            isBoundaryEditing = true
            minimum = if (myStepType != SpinnerStepType.INTEGER) {
                itemMin * stepType.factor
            } else {
                itemMin
            }
            maximum = if (myStepType != SpinnerStepType.INTEGER) {
                itemMax * stepType.factor
            } else {
                itemMax
            }
            isBoundaryEditing = false
            // Set after the flag is cleared, so this assignment does propagate through the slider
            // listener to the spinner and the callback.
            value = currentValue
        }
        mySpinner.apply {
            // The spinner model works in real units, itemMin..itemMax, stepping by sizeValue,
            // while the slider uses the scaled bounds.
            val newModel = if (myStepType != SpinnerStepType.INTEGER) {
                val doubleVal = rawValue?.toBigDecimalOrNull()?.toDouble()

                SpinnerNumberModel(
                    doubleVal,
                    itemMin.toDouble(),
                    itemMax.toDouble(),
                    stepType.sizeValue
                )
            } else {
                SpinnerNumberModel(
                    currentValue,
                    itemMin,
                    itemMax,
                    stepType.sizeValue.toInt()
                )
            }
            model = newModel
            // Setting a model can give the spinner a new default editor, so commit-on-valid-edit
            // is applied again to its text field.
            commitOnEdit(this, true)
        }

        // Copies the panel's colors onto both children.
        mySlider.foreground = foreground
        mySlider.background = background
        mySpinner.foreground = foreground
        mySpinner.background = background

        return true
    }

    /**
     * Converts text into slider units. For decimal types it multiplies by the factor and
     * truncates, e.g. "1.234" with factor 100 gives 123. INTEGER parses the text directly. Null or
     * unparsable text gives null.
     */
    private fun formatValue(value: String?, stepType: SpinnerStepType): Int? {
        val newValue = if (myStepType != SpinnerStepType.INTEGER) {
            val decimal = value?.toBigDecimalOrNull()
            if (decimal != null) {
                (decimal * stepType.factor.toBigDecimal()).toInt()
            } else {
                null
            }
        } else {
            value?.toIntOrNull()
        }
        return newValue
    }

    /**
     * Reaches the default editor's text field; an editor without a formatted field or
     * DefaultFormatter is silently left as is.
     */
    private fun commitOnEdit(spinner: JSpinner, value: Boolean) {
        ((spinner.editor.components[0] as? JFormattedTextField)?.formatter as? DefaultFormatter)?.setCommitsOnValidEdit(
            value
        )
    }
}
