/*
 * Groups, for one fixed index, up to seven layout nodes around a port (center, inner, outer and
 * four sides), together with a flags int and a property store. The nodes and the flags are each
 * set separately through package accessors, and they start out null or 0.
 */
package app.layout.route;

import app.reflect.LayoutNode;

class PortSides
{
    public static final int START = 0;
    public static final int END = 1;
    private int index;
    private int flags;
    private LayoutNode center;
    private LayoutNode outer;
    private LayoutNode inner;
    private LayoutNode top;
    private LayoutNode left;
    private LayoutNode right;
    private LayoutNode bottom;
    /**
     * Fixed at construction together with index, and neither has a setter.
     */
    private final PropertyStore store;
    
    public PortSides(final PropertyStore store, final int n) {
        this.store = store;
        this.index = n;
    }
    
    LayoutNode getTop() {
		return top;
	}

	void setTop(LayoutNode top) {
		this.top = top;
	}

	void setBottom(LayoutNode bottom) {
		this.bottom = bottom;
	}

	LayoutNode getBottom() {
		return bottom;
	}

	LayoutNode getLeft() {
		return left;
	}

	void setLeft(LayoutNode left) {
		this.left = left;
	}

	LayoutNode getRight() {
		return right;
	}

	void setRight(LayoutNode right) {
		this.right = right;
	}

	LayoutNode getCenter() {
		return center;
	}

	void setCenter(LayoutNode center) {
		this.center = center;
	}

	LayoutNode getOuter() {
		return outer;
	}

	void setOuter(LayoutNode outer) {
		this.outer = outer;
	}

	LayoutNode getInner() {
		return inner;
	}

	void setInner(LayoutNode inner) {
		this.inner = inner;
	}

	int getFlags() {
		return flags;
	}

	void setFlags(int flags) {
		this.flags = flags;
	}

	int getIndex() {
		return index;
	}
}
