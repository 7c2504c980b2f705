/*
 * A BoundTarget whose two constructor arguments are both zero.
 */
package app.layout.route;

class EmptyRoute extends BoundTarget
{
	public EmptyRoute() {
		super(0, 0);
	}
}
