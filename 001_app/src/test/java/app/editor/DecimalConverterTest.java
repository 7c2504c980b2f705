package app.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class DecimalConverterTest {
    /**
     * Bounds 0 to 10, inclusive as the tests show: 10 parses, while 10.5 and -1 fail.
     */
    private final DecimalConverter converter = new DecimalConverter(Locale.US, BigDecimal.ZERO, BigDecimal.TEN);

    @Test
    void numbersWithinTheBoundsAreParsedInTheLocalesFormat() {
        assertEquals(3.5, converter.parseObject("3.5", Double.class));
        // Surrounding spaces are accepted.
        assertEquals(10.0, converter.parseObject(" 10 ", Double.class));
        assertEquals("2.5", converter.formatObject(2.5, Double.class));
        assertNull(converter.formatObject(null, Double.class));
    }

    @Test
    void textOutOfBoundsOrNoNumberIsRefused() {
        assertThrows(NumberFormatException.class, () -> converter.parseObject("10.5", Double.class));
        assertThrows(NumberFormatException.class, () -> converter.parseObject("-1", Double.class));
        // Trailing text after a number is refused rather than cut off.
        assertThrows(NumberFormatException.class, () -> converter.parseObject("3x", Double.class));
    }

    @Test
    void anotherConverterDoesTheTextButTheBoundsStay() {
        // The inner converter parses the text while the outer bounds 1 to 2 apply, so 3 fails
        // although it lies within 0 to 10.
        DecimalConverter outer = new DecimalConverter(converter, 1, 2);
        assertEquals(1.5, outer.parseObject("1.5", Double.class));
        assertThrows(NumberFormatException.class, () -> outer.parseObject("3", Double.class));
    }
}
