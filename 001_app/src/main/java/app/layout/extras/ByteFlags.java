/*
 * Four named byte constants, with values zero through three, for shared byte codes.
 */
package app.layout.extras;

public interface ByteFlags {
    byte ZERO = 0;
    byte TWO = 2;
    byte ONE = 1;
    byte THREE = 3;
}
