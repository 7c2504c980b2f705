/*
 * An Animation that can be attached to a PrintContext2 container.
 */
package diagram.view;

public interface Overlay extends Animation
{
  void attachTo( PrintContext2 container );
}
