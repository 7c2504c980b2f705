/*
 * Edits a number through a host NumberField's integer slider and text field. A value maps to a
 * slider position by multiplying by scale and rounding. It maps back by dividing and clamping into
 * min..max. setValueInternal installs a new document, labels and slider bounds, then moves the
 * slider and refreshes the text. applyValue wraps the slider move between setUpdating(false) and
 * setUpdating(true) on the host's value guard. getDefaultValue reconciles the typed text with the
 * slider and rewrites the text in the converter's format.
 */
package app.editor;

import java.util.Hashtable;

import javax.swing.JLabel;

import app.graph.ValueConverter;

/**
 * Slider-based numerical editor for values restricted to a certain interval.
 */
final class RangeSliderEditor extends NumberEditorBase {

    /**
     * Bounds in value units. The slider bounds are these times scale, rounded.
     */
    final double min;
    final double max;
    /**
     * Slider units per value unit. The properties constructor makes it ten to the power ticks.
     */
    long scale;
    /**
     * Number of decimal places from the properties. The explicit constructor stores 1 whatever
     * scale it is given.
     */
    final int ticks;
    ValueConverter numberModel;
    private final NumberField host;


    /**
     * The slider scale is derived from the configured number of decimal places.
     */
    public RangeSliderEditor(NumberField host, ItemProperties itemProperties) {
        super(host, null);
        this.host = host;

        // MIN, MAX and TICKS must be Number options. A missing one fails when it is converted
        // below.
        Number min = (Number) itemProperties.getOption(ItemProperties.MIN);
        Number max = (Number) itemProperties.getOption(ItemProperties.MAX);
        Number ticks = (Number) itemProperties.getOption(ItemProperties.TICKS);
        this.min = min.doubleValue();
        this.max = max.doubleValue();
        this.ticks = ticks.intValue();

        // Ticks of 2 give scale 100, so 0.25 sits at slider position 25. Ticks of 0 or less leave
        // scale at 1.
        long s = 1;
        for (int i = 0; i < this.ticks; i++) {
            s *= 10;
        }

        this.scale = s;
        this.numberModel = new DecimalConverter(NumberField.createConverter(itemProperties), this.min, this.max);
    }

    /**
     * Explicitly set the accuracy scale.
     */
    public RangeSliderEditor(NumberField host, double min, double max, long scale) {
        super(host, null);
        this.host = host;
        this.min = min;
        this.max = max;
        this.scale = scale;
        this.ticks  = 1;
        this.numberModel = new DecimalConverter(NumberField.createConverter(host.owner), min, max);
    }

    ValueConverter getFormat() {
        return this.numberModel;
    }

    /**
     * Moves the slider to the given value.
     *
     * @param value the new value
     */
    void applyValue(Number value) {
        // A null value is rejected before it reaches the slider.
        if (value == null) {
            throw new IllegalArgumentException("Item value may not be null.");
        }
        NumberField.getValueGuard(host).setUpdating(false);
        // Math.rint rounds half to even, so 0.125 at scale 100 gives 12.5, which becomes 12.
        NumberField.getSlider(host).setValue((int) Math.rint(value.doubleValue() * this.scale));
        NumberField.getValueGuard(host).setUpdating(true);
    }

    /**
     * Returns a Double.
     * @return Number
     */
    Number getValue2() {
        return new Double(getValueAsDouble());
    }

    /**
     * Parses the text field, falling back to the slider value, and reformats the text.
     *
     * @return a Double
     */
    Number getDefaultValue() {
        // Fallback taken from the slider and already clamped into min..max.
        double value = getValueAsDouble();
        // preset using the default value in case there was any parsing errors
        Double number = new Double(value);
        try {
            // dispatch parsing
            number = (Double) this.numberModel.parseValue(NumberField.getTextField(host).getText(), NumberField.doubleClass == null ? (NumberField.doubleClass = NumberField.loadClass("java.lang.Double")) : NumberField.doubleClass);
            if (number == null) {
                // parsing returned null: fall back to the slider value
                number = new Double(value);
            }
            // Writing the parsed number back shows it in the converter's format.
            NumberField.getTextField(host).setText(this.numberModel.toText(number, NumberField.doubleClass == null ? (NumberField.doubleClass = NumberField.loadClass("java.lang.Double")) : NumberField.doubleClass));
        }
        catch (NumberFormatException e) {
            number = new Double(value);
            NumberField.getTextField(host).setText(this.numberModel.toText(number, NumberField.doubleClass == null ? (NumberField.doubleClass = NumberField.loadClass("java.lang.Double")) : NumberField.doubleClass));
        }
        return number;
    }

    /**
     * Assigns a number to the item and sets the label values.
     *
     * @param value the new value
     */
    void setValueInternal(Number value) {
        // Every call replaces the text field's document. Select-all is on only when the owner's
        // SELECT_ALL option is Boolean.TRUE.
        SelectionController doc = new SelectionController(NumberField.createConverter(host.owner));
        if (Boolean.TRUE.equals(host.owner.getOption(ItemProperties.SELECT_ALL))) {
            doc.setSelectAll(true);
        }
        NumberField.getTextField(host).setDocument(doc);

        JLabel min = new JLabel(getMinLabel(), JLabel.RIGHT);
        min.setFont(min.getFont().deriveFont(NumberField.getLabelFontSize()));
        min.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        JLabel max = new JLabel(getMaxLabel(), JLabel.LEFT);
        max.setHorizontalAlignment(JLabel.LEFT);
        max.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        // The max label reuses the min label's derived font.
        max.setFont(min.getFont());
        // For example, min 0, max 1.5 and scale 10 give a slider range of 0..15.
        int lower = (int) Math.rint(this.min * this.scale);
        int upper = (int) Math.rint(this.max * this.scale);
        // Keys are slider positions, so the two labels sit at the slider's ends.
        Hashtable table = new Hashtable(5);
        table.put(new Integer(lower), min);
        table.put(new Integer(upper), max);
        NumberField.getSlider(host).setMinimum(lower);
        NumberField.getSlider(host).setMaximum(upper);
        NumberField.getSlider(host).setLabelTable(table);

        // The bounds are set first so the slider does not clamp the new position to its old range.
        applyValue(value);
		refreshText(value);
    }

    /**
     * Returns the value as a Double.
     *
     * @return the value
     */
    private double getValueAsDouble() {
        // Position 25 at scale 100 gives 0.25. Results outside min..max are clamped to the nearer
        // bound.
        double value = NumberField.getSlider(host).getValue() / (double) this.scale;
        if (value < this.min) {
            value = this.min;
        }
        else if (value > this.max) {
            value = this.max;
        }
        return value;
    }

    /**
     * Returns the display value of the lower limit.
     *
     * @return String
     */
    private String getMinLabel() {
        // Label lookup order is the host's label overrides, then a String option on the owner,
        // both localized, then the formatted bound.
        if (NumberField.getLabelOverrides(host) != null && NumberField.getLabelOverrides(host).containsKey(ItemUiFactory.MIN_LABEL_KEY)) {
            String label = (String) NumberField.getLabelOverrides(host).get(ItemUiFactory.MIN_LABEL_KEY);
            return NumberField.localize(host, label);
        }
        else {
            if (host.owner.getOption(ItemUiFactory.MIN_LABEL_KEY) instanceof String) {
                String label = (String) host.owner.getOption(ItemUiFactory.MIN_LABEL_KEY);
                return NumberField.localize(host, label);
            }
            else {
                return this.numberModel.toText(new Double(this.min), NumberField.doubleClass == null ? (NumberField.doubleClass = NumberField.loadClass("java.lang.Double")) : NumberField.doubleClass);
            }
        }
    }

    /**
     * Returns the display value of the upper limit.
     *
     * @return String
     */
    private String getMaxLabel() {
        // Same lookup order as getMinLabel, using the max key and bound.
        if (NumberField.getLabelOverrides(host) != null && NumberField.getLabelOverrides(host).containsKey(ItemUiFactory.MAX_LABEL_KEY)) {
            String label = (String) NumberField.getLabelOverrides(host).get(ItemUiFactory.MAX_LABEL_KEY);
            return NumberField.localize(host, label);
        }
        else {
            if (host.owner.getOption(ItemUiFactory.MAX_LABEL_KEY) instanceof String) {
                String label = (String) host.owner.getOption(ItemUiFactory.MAX_LABEL_KEY);
                return NumberField.localize(host, label);
            }
            else {
                return this.numberModel.toText(new Double(this.max), NumberField.doubleClass == null ? (NumberField.doubleClass = NumberField.loadClass("java.lang.Double")) : NumberField.doubleClass);
            }
        }
    }
}
