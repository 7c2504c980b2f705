/*
 * Package-private class with no members or behaviour.
 */
package sweep;

class Placeholder {
}
