/*
 * Empty package-private class that declares no fields, methods or supertype of its own.
 */
package diagram.view;

class AccessTag {
}
