package checked;

import java.util.Arrays;

/**
 * An immutable integer of any size: a sign and a magnitude of 32-bit digits, least significant
 * first, without leading zero digits.
 */
final class AngleUtil {
    private static final long MASK = 0xffffffffL;
    private static final int[] NONE = new int[0];

    private final int sign;
    private final int[] mag;

    /**
     * Strips zero digits from the top so that each value has one form. Zero is sign 0 with no
     * digits; equals, hashCode and compareMag rely on this.
     */
    private AngleUtil(int sign, int[] mag) {
        int n = mag.length;
        while (n > 0 && mag[n - 1] == 0) {
            n--;
        }
        // The array is shared when nothing was stripped, so callers must not change it afterwards.
        this.mag = n == mag.length ? mag : Arrays.copyOf(mag, n);
        this.sign = n == 0 ? 0 : sign;
    }

    static AngleUtil ofLong(long v) {
        int sign = Long.signum(v);
        // the magnitude of Long.MIN_VALUE is 2^63, read unsigned
        long m = v < 0 ? -v : v;
        // For example, -5 gives sign -1 and digits {5, 0}, trimmed to {5}.
        return new AngleUtil(sign, new int[] {(int) m, (int) (m >>> 32)});
    }

    int sign() {
        return sign;
    }

    AngleUtil negate() {
        // The digits are shared; no method writes to them after construction.
        return new AngleUtil(-sign, mag);
    }

    AngleUtil add(AngleUtil o) {
        if (o.sign == 0) {
            return this;
        }
        if (sign == 0) {
            return o;
        }
        if (sign == o.sign) {
            return new AngleUtil(sign, addMag(mag, o.mag));
        }
        // For opposite signs, the smaller magnitude is taken from the larger and the result takes
        // the larger one's sign: 3 + (-5) gives -2.
        int c = compareMag(mag, o.mag);
        if (c == 0) {
            return new AngleUtil(0, NONE);
        }
        return c > 0 ? new AngleUtil(sign, subMag(mag, o.mag)) : new AngleUtil(o.sign, subMag(o.mag, mag));
    }

    AngleUtil subtract(AngleUtil o) {
        return add(o.negate());
    }

    AngleUtil multiply(AngleUtil o) {
        if (sign == 0 || o.sign == 0) {
            return new AngleUtil(0, NONE);
        }
        // One spare digit holds the top carry; the constructor trims it when unused.
        int[] r = new int[mag.length + o.mag.length];
        for (int i = 0; i < mag.length; i++) {
            long carry = 0;
            long a = mag[i] & MASK;
            for (int j = 0; j < o.mag.length; j++) {
                // The sum fits in 64 unsigned bits: (2^32-1)^2 + 2(2^32-1) = 2^64-1, which is why
                // the shift below is unsigned.
                long t = a * (o.mag[j] & MASK) + (r[i + j] & MASK) + carry;
                r[i + j] = (int) t;
                carry = t >>> 32;
            }
            r[i + o.mag.length] = (int) carry;
        }
        return new AngleUtil(sign * o.sign, r);
    }

    int compare(AngleUtil o) {
        if (sign != o.sign) {
            return sign < o.sign ? -1 : 1;
        }
        // With equal signs the magnitude order decides, reversed for negatives.
        return sign * compareMag(mag, o.mag);
    }

    double toDouble() {
        double r = 0;
        for (int i = mag.length - 1; i >= 0; i--) {
            // Horner's rule in base 2^32; each step may round once the value passes 2^53.
            r = r * 4294967296.0 + (mag[i] & MASK);
        }
        return sign * r;
    }

    /** Lower case hexadecimal digits, "-" before a negative number, as BigInteger.toString(16). */
    String hexString() {
        if (sign == 0) {
            return "0";
        }
        StringBuilder b = new StringBuilder(sign < 0 ? "-" : "");
        b.append(Integer.toHexString(mag[mag.length - 1]));
        for (int i = mag.length - 2; i >= 0; i--) {
            String digits = Integer.toHexString(mag[i]);
            // Lower digits are padded to 8 hex digits, so {1, 1} gives "100000001".
            for (int k = digits.length(); k < 8; k++) {
                b.append('0');
            }
            b.append(digits);
        }
        return b.toString();
    }

    public boolean equals(Object obj) {
        return obj instanceof AngleUtil && ((AngleUtil) obj).sign == sign && Arrays.equals(((AngleUtil) obj).mag, mag);
    }

    public int hashCode() {
        return 31 * Arrays.hashCode(mag) + sign;
    }

    public String toString() {
        return hexString();
    }

    private static int compareMag(int[] a, int[] b) {
        // Length decides first, which is valid only because there are no leading zero digits.
        if (a.length != b.length) {
            return a.length < b.length ? -1 : 1;
        }
        for (int i = a.length - 1; i >= 0; i--) {
            if (a[i] != b[i]) {
                return (a[i] & MASK) < (b[i] & MASK) ? -1 : 1;
            }
        }
        return 0;
    }

    private static int[] addMag(int[] a, int[] b) {
        if (a.length < b.length) {
            int[] t = a;
            a = b;
            b = t;
        }
        // One extra digit holds the final carry.
        int[] r = new int[a.length + 1];
        long carry = 0;
        for (int i = 0; i < a.length; i++) {
            long t = (a[i] & MASK) + (i < b.length ? b[i] & MASK : 0) + carry;
            r[i] = (int) t;
            carry = t >>> 32;
        }
        r[a.length] = (int) carry;
        return r;
    }

    /** a - b for |a| >= |b|. */
    private static int[] subMag(int[] a, int[] b) {
        int[] r = new int[a.length];
        long borrow = 0;
        for (int i = 0; i < a.length; i++) {
            long t = (a[i] & MASK) - (i < b.length ? b[i] & MASK : 0) - borrow;
            r[i] = (int) t;
            // A negative t keeps its low 32 bits: 0 - 1 stores 0xffffffff and borrows 1.
            borrow = t < 0 ? 1 : 0;
        }
        return r;
    }
}
