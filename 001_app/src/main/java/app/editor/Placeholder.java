/*
 * An empty package-private class with only a no-argument constructor.
 */
package app.editor;

class Placeholder {
   Placeholder() {
   }
}
