/*
 * Holds one slot's x, y, size and fixed flag. The constructor sets them once and there are no
 * setters, so the values stay as constructed.
 */
package app.layout.align;

class SlotInfo
{
    private boolean fixed;
    private double y;
    private double x;
    private double size;
    
    SlotInfo(final double x, final double y, final double size, final double n, final boolean fixed) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.fixed = fixed;
    }
    
    double getSize() {
		return size;
	}
    
    double getX() {
		return x;
	}
    
    double getY() {
		return y;
	}
    
    boolean isFixed() {
		return fixed;
	}
}
