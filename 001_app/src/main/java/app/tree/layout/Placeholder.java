/*
 * Declares an empty package-private class, with no state or behaviour of its own.
 */
package app.tree.layout;

class Placeholder {

}
/* Placeholder.java */
