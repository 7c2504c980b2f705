/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package app.tree.layout;

class EmptyMarker {

}
/* EmptyMarker.java */
