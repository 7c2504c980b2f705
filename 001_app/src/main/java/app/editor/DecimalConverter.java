package app.editor;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import app.graph.ValueConverter;

/**
 * Converts numbers to text and back within bounds: in the number format of a locale, or through
 * another converter. Text that is no number, or a number out of the bounds, is refused with a
 * NumberFormatException.
 */
class DecimalConverter implements ValueConverter {
    /**
     * The widest bounds a double can reach, in exact decimal form.
     */
    static final BigDecimal NEGATIVE_MAX = new BigDecimal(-Double.MAX_VALUE);
    static final BigDecimal POSITIVE_MAX = new BigDecimal(Double.MAX_VALUE);

    private final ValueConverter base;
    private final NumberFormat format;
    private final BigDecimal min;
    private final BigDecimal max;

    /**
     * Formats and parses in the locale's number format; the bounds are used as given.
     */
    DecimalConverter(Locale locale, BigDecimal min, BigDecimal max) {
        this.base = null;
        this.format = NumberDocument.createFormat(locale);
        this.min = min;
        this.max = max;
    }

    /**
     * Text goes through the base converter; the double bounds become exact BigDecimals.
     */
    DecimalConverter(ValueConverter base, double min, double max) {
        this.base = base;
        this.format = null;
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    /**
     * Null formats to null instead of failing.
     */
    public String formatObject(Object value, Class valueClass) {
        if (value == null) return null;
        return base != null ? base.formatObject(value, valueClass) : format.format(value);
    }

    /**
     * A null number from the base converter passes unchecked as null. A Double is returned only
     * when valueClass is Double.class, otherwise the parsed Number as it came.
     */
    public Object parseObject(String text, Class valueClass) {
        Number n = base != null ? (Number) base.parseObject(text, valueClass) : parse(text);
        if (n == null) return null;
        check(n);
        return valueClass == Double.class ? (Object) Double.valueOf(n.doubleValue()) : n;
    }

    /** The number the text stands for in the locale's format. */
    Number parse(String text) {
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(text.trim(), pos);
        if (n == null || pos.getIndex() != text.trim().length()) throw new NumberFormatException("Not a number: " + text);
        check(n);
        return n;
    }

    /**
     * Compared as the double value, with both bounds inclusive.
     */
    private void check(Number n) {
        BigDecimal d = new BigDecimal(n.doubleValue());
        if (d.compareTo(min) < 0 || d.compareTo(max) > 0) throw new NumberFormatException("Out of range: " + n);
    }
}
