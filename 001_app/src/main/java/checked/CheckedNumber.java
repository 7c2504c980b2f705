package checked;

/**
 * An exact number whose operations check themselves against a second computation.
 */
interface CheckedNumber {
    CheckedNumber add(CheckedNumber o);

    CheckedNumber subtract(CheckedNumber o);

    CheckedNumber multiply(CheckedNumber o);

    CheckedNumber negate();

    /** -1, 0 or 1. */
    int sign();

    int compareChecked(Object o);

    double asDouble();
}
