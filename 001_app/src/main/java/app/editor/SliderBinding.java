/*
 * Binds an integer range to a NumberField's slider and text field through a BoundedIntegerFormat
 * built from the minimum and maximum. applyValue moves the slider, while getDefaultValue reads the
 * typed text back and either reformats it or falls back to the slider value. setValueInternal
 * prepares the field by installing a digits-only document, setting slider bounds and end labels,
 * then applying the value and refreshing the text. Each end label comes from the field's overrides
 * first, then the option's properties, then the formatted bound.
 */
package app.editor;

import java.util.Hashtable;

import javax.swing.JLabel;

import app.graph.ValueConverter;

final class SliderBinding extends NumberEditorBase {

    final int minimum;

    final int maximum;

    final ValueConverter converter;

    private final NumberField numberField;

    /**
     * The option must hold both bounds as Numbers, because intValue is called on each without a
     * null check.
     */
    public SliderBinding(NumberField numberField, IntOptionItem option) {
        super(numberField, null);
        this.numberField = numberField;
        Number mi = (Number) option.getProperty(IntOptionItem.MIN_VALUE_KEY);
        Number ma = (Number) option.getProperty(IntOptionItem.MAX_VALUE_KEY);
        minimum = mi.intValue();
        maximum = ma.intValue();
        converter = new BoundedIntegerFormat(minimum, maximum);
    }

    public SliderBinding(NumberField numberField, final int minimum,
            final int maximum) {
        super(numberField, null);
        this.numberField = numberField;
        this.minimum = minimum;
        this.maximum = maximum;
        converter = new BoundedIntegerFormat(minimum, maximum);
    }

    ValueConverter getFormat() {
        return converter;
    }

    void applyValue(Number value) {
        if (value == null)
            throw new IllegalArgumentException("Item value may not be null.");
        // The hub's blank flag is false only while the slider moves, and it ends true whatever it
        // was before.
        NumberField.getHub(numberField).setBlank(false);
        NumberField.getSlider(numberField).setValue(value.intValue());
        NumberField.getHub(numberField).setBlank(true);
    }

    Number getValue2() {
        // Reads the slider position, not the text field.
        return new Integer(NumberField.getSlider(numberField).getValue());
    }

    Number getDefaultValue() {
        // The slider value is the fallback when the text parses to null or fails to parse.
        Integer old = new Integer(NumberField.getSlider(numberField).getValue());
        try {
            // NumberField.integerClass is looked up on first use and then reused; the same inline
            // pattern repeats below.
            Integer v = (Integer) converter.parseObject(NumberField
                    .getTextField(numberField).getText(),
                    NumberField.integerClass == null ? NumberField.integerClass = NumberField
                            .classForName("java.lang.Integer")
                            : NumberField.integerClass);
            if (v == null)
                v = old;
            // Rewrites the text with the converter's formatting of the accepted value, so the
            // field shows what was actually taken.
            NumberField.getTextField(numberField).setText(
                    converter.formatObject(v,
                            NumberField.integerClass == null ? NumberField.integerClass = NumberField
                                    .classForName("java.lang.Integer")
                                    : NumberField.integerClass));
            return v;
        } catch (NumberFormatException nfe) {
            // On a parse failure the text reverts to the slider's value, and that value is
            // returned instead of the exception propagating.
            NumberField.getTextField(numberField).setText(
                    converter.formatObject(old,
                            NumberField.integerClass == null ? NumberField.integerClass = NumberField
                                    .classForName("java.lang.Integer")
                                    : NumberField.integerClass));
            return old;
        }
    }

    void setValueInternal(Number value) {
        DigitsOnlyDocument document = new DigitsOnlyDocument();
        // Unsigned mode is enabled only when UNSIGNED_KEY holds Boolean.TRUE; any other value,
        // including null, leaves the document's default.
        if (Boolean.TRUE.equals(numberField.option
                .getProperty(IntOptionItem.UNSIGNED_KEY)))
            document.setUnsigned(true);
        NumberField.getTextField(numberField).setDocument(document);
        JLabel minLabel = new JLabel(getMinLabel(), JLabel.RIGHT);
        minLabel.setFont(minLabel.getFont().deriveFont(NumberField.getLabelFontSize()));
        minLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        JLabel maxLabel = new JLabel(getMaxLabel(), JLabel.LEFT);
        maxLabel.setHorizontalAlignment(JLabel.LEFT);
        maxLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        // The max label reuses the min label's derived font, so both ends are drawn at the same
        // size.
        maxLabel.setFont(minLabel.getFont());
        // Only the two end points get labels, keyed by their integer slider positions.
        Hashtable labels = new Hashtable(5);
        labels.put(new Integer(minimum), minLabel);
        labels.put(new Integer(maximum), maxLabel);
        NumberField.getSlider(numberField).setMinimum(minimum);
        NumberField.getSlider(numberField).setMaximum(maximum);
        NumberField.getSlider(numberField).setLabelTable(labels);
        // The bounds are set before the value, so the new value is checked against the new range
        // rather than the old one.
        applyValue(value);
        refreshText(value);
    }

    private String getMinLabel() {
        // An override map entry wins, then a String property on the option, then the minimum
        // formatted by the converter; both text sources pass through NumberField.formatText.
        if ((NumberField.getLabelOverrides(numberField)) != null
                && (NumberField.getLabelOverrides(numberField))
                        .containsKey(ItemUiFactory.MIN_LABEL_KEY))
            return NumberField.formatText(numberField,
                    (String) (NumberField.getLabelOverrides(numberField))
                            .get(ItemUiFactory.MIN_LABEL_KEY));
        if (numberField.option.getProperty(ItemUiFactory.MIN_LABEL_KEY) instanceof String)
            return NumberField.formatText(numberField,
                    (String) numberField.option
                            .getProperty(ItemUiFactory.MIN_LABEL_KEY));
        return converter.formatObject(
                new Integer(minimum),
                NumberField.integerClass == null ? NumberField.integerClass = NumberField
                        .classForName("java.lang.Integer")
                        : NumberField.integerClass);
    }

    /**
     * Follows the same priority as getMinLabel, but for the maximum end.
     */
    private String getMaxLabel() {
        if ((NumberField.getLabelOverrides(numberField)) != null
                && (NumberField.getLabelOverrides(numberField))
                        .containsKey(ItemUiFactory.MAX_LABEL_KEY))
            return NumberField.formatText(numberField,
                    (String) (NumberField.getLabelOverrides(numberField))
                            .get(ItemUiFactory.MAX_LABEL_KEY));
        if (numberField.option.getProperty(ItemUiFactory.MAX_LABEL_KEY) instanceof String)
            return NumberField.formatText(numberField,
                    (String) numberField.option
                            .getProperty(ItemUiFactory.MAX_LABEL_KEY));
        return converter.formatObject(
                new Integer(maximum),
                NumberField.integerClass == null ? NumberField.integerClass = NumberField
                        .classForName("java.lang.Integer")
                        : NumberField.integerClass);
    }
}
