/*
 * Wraps a number under test in a pair with a BigInteger control. Every operation runs on both
 * halves, and each result, sign, comparison, equality and double conversion is checked against
 * exact BigInteger arithmetic. Any disagreement throws IllegalStateException. Each new instance
 * passes through the private constructor, which compares the two values as hex strings, so a
 * mismatch shows up at the operation that caused it. Operands that are CheckedNumbers of another
 * class are rejected with IllegalArgumentException.
 */
package checked;

import java.math.BigInteger;

class CheckedBigInteger implements CheckedNumber {
    /**
     * Value under test; it must always hold the same number as controlValue.
     */
    AngleUtil value;
    /**
     * Exact reference value, built with the same operations as value.
     */
    BigInteger controlValue;

    public CheckedBigInteger(long value) {
        this(AngleUtil.ofLong(value), BigInteger.valueOf(value));
    }

    /**
     * Both public construction and every arithmetic result end here, so checkValue runs once per
     * new instance.
     */
    private CheckedBigInteger(AngleUtil value, BigInteger controlValue) {
        this.value = value;
        this.controlValue = controlValue;
        checkValue();
    }
    @Override
    public CheckedNumber add(CheckedNumber o) {
        if (o instanceof CheckedBigInteger) {
            CheckedBigInteger b = (CheckedBigInteger) o;
            return new CheckedBigInteger(this.value.add(b.value),
                    controlValue.add(b.controlValue));
        } else {
            throw new IllegalArgumentException("Argument not a CheckingBigIntegerNT");
        }
    }

    @Override
    public CheckedNumber subtract(CheckedNumber o) {
        if (o instanceof CheckedBigInteger) {
            CheckedBigInteger b = (CheckedBigInteger) o;
            return new CheckedBigInteger(this.value.subtract(b.value),
                    controlValue.subtract(b.controlValue));
        } else {
            throw new IllegalArgumentException("Argument not a CheckingBigIntegerNT");
        }
    }

    @Override
    public CheckedNumber multiply(CheckedNumber o) {
        if (o instanceof CheckedBigInteger) {
            CheckedBigInteger b = (CheckedBigInteger) o;
            return new CheckedBigInteger(this.value.multiply(b.value),
                    controlValue.multiply(b.controlValue));
        } else {
            throw new IllegalArgumentException("Argument not a CheckingBigIntegerNT");
        }
    }


    @Override
    public int sign() {
        int sign = value.sign();
        // BigInteger.signum yields only -1, 0 or 1, so any other value from value.sign counts as a
        // mismatch.
        if (sign != controlValue.signum()) {
            throw new IllegalStateException("Sign is not equal to control");
        }
        return sign;
    }

    @Override
    public CheckedNumber negate() {
        return new CheckedBigInteger(this.value.negate(), controlValue.negate());
    }

    @Override
    public int compareChecked(Object o) {
        if (o instanceof CheckedBigInteger) {
            CheckedBigInteger other = (CheckedBigInteger) o;
            int comparison = value.compare(other.value);
            // The results must match exactly, not just in sign: compareTo yields -1, 0 or 1, so a
            // value.compare result of 2 where compareTo gives 1 throws.
            if (comparison != controlValue.compareTo(other.controlValue)) {
                throw new IllegalStateException("Comparison is not equal to control");
            }
            return comparison;
        } else {
            throw new IllegalArgumentException("Argument not a CheckingBigIntegerNT");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CheckedBigInteger)) {
            return false;
        }
        CheckedBigInteger other = (CheckedBigInteger) obj;
        boolean equals = this.value.equals(other.value);
        boolean controlEquals = this.controlValue.equals(other.controlValue);
        // Equality is checked in both directions: the values may not be equal while their controls
        // differ, nor the reverse.
        if (equals != controlEquals) {
            throw new IllegalStateException("Different equality for value and control");
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes only value; this agrees with equals, which returns the value comparison.
        return value.hashCode();
    }

    @Override
    public double asDouble() {
        double approx = value.toDouble();
        // Uses a relative tolerance of 1e-7 of approx; for example, approx = 1e9 allows a
        // difference of up to 100. When approx is 0 the tolerance is 0, so any nonzero control
        // throws.
        if (Math.abs(approx - controlValue.doubleValue()) > Math.abs(1e-7 * approx)) {
            throw new IllegalStateException("Double value is not equal to control");
        }
        return approx;
    }

    private void checkValue() {
        // BigInteger.toString(16) gives lowercase digits, no leading zeros and a leading minus for
        // negatives, so hexString must produce exactly that form to pass.
        if (!value.hexString().equals(controlValue.toString(16))) {
            throw new IllegalStateException("Value is not equal to control");
        }
    }
}
