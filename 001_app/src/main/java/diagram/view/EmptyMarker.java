/*
 * Declares no members, so an instance carries only its type and identity.
 */
package diagram.view;

class EmptyMarker
{
}
