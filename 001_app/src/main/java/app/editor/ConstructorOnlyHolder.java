/*
 * Has only a private constructor and no members, so it cannot be instantiated.
 */
package app.editor;

final class ConstructorOnlyHolder {


    private ConstructorOnlyHolder() {
    }
}
