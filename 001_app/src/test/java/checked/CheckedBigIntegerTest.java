package checked;

import org.junit.jupiter.api.Test;

import java.math.BigInteger;

import static org.junit.jupiter.api.Assertions.*;

class CheckedBigIntegerTest {
    @Test
    void arithmeticBeyondLongAgreesWithBigInteger() {
        CheckedNumber product = new CheckedBigInteger(1);
        BigInteger expected = BigInteger.ONE;
        for (long i = 1; i <= 30; i++) {
            // Every third factor is negative, ten in all, so the product is positive with
            // magnitude 30!, about 2.65e32, far past long.
            long factor = i % 3 == 0 ? -i : i;
            product = product.multiply(new CheckedBigInteger(factor));
            expected = expected.multiply(BigInteger.valueOf(factor));
        }
        CheckedNumber sum = product.add(new CheckedBigInteger(Long.MIN_VALUE)).subtract(new CheckedBigInteger(Long.MAX_VALUE));
        BigInteger expectedSum = expected.add(BigInteger.valueOf(Long.MIN_VALUE)).subtract(BigInteger.valueOf(Long.MAX_VALUE));
        // A relative tolerance of 1e-12, since a double cannot hold a sum this large exactly.
        assertEquals(expectedSum.doubleValue(), sum.asDouble(), Math.abs(expectedSum.doubleValue()) * 1e-12);
        assertEquals(expected.signum(), product.sign());
        assertEquals(-product.sign(), product.negate().sign());
        assertEquals(0, product.subtract(product).sign());
        // The product is positive, so both comparisons of its negation against it give -1 and
        // their product is 1.
        assertEquals(1, product.negate().compareChecked(product) * expected.negate().compareTo(expected));
        assertEquals(new CheckedBigInteger(5).add(new CheckedBigInteger(-7)), new CheckedBigInteger(-2));
        assertNotEquals(new CheckedBigInteger(0x100000000L), new CheckedBigInteger(1));
    }

    @Test
    void otherNumberKindsAreRejected() {
        // Negating twice gives a value made by arithmetic rather than by the constructor.
        CheckedNumber other = new CheckedBigInteger(1).negate().negate();
        CheckedNumber foreign = (CheckedNumber) java.lang.reflect.Proxy.newProxyInstance(CheckedNumber.class.getClassLoader(),
                new Class<?>[] {CheckedNumber.class}, (p, m, a) -> null);
        assertThrows(IllegalArgumentException.class, () -> other.add(foreign));
        assertThrows(IllegalArgumentException.class, () -> other.multiply(foreign));
        assertThrows(IllegalArgumentException.class, () -> other.compareChecked("1"));
    }
}
