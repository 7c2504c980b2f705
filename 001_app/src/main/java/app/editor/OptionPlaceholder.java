/*
 * Empty package-private class with no members or behaviour.
 */
package app.editor;

class OptionPlaceholder {
}
