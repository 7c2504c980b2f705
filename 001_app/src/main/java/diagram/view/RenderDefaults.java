/*
 * Declares the public class RenderDefaults, which has no members.
 */
package diagram.view;

public class RenderDefaults {
}
