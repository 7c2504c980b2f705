/*
 * Class with no members, used only as a type.
 */
package diagram.view;

class EmptyMarker2 {

}
