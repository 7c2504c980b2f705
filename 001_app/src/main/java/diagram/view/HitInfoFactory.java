package diagram.view;

/**
 Creates edit requests on the canvas for handle type codes.
 */
public class HitInfoFactory implements HandleProvider {
	private Canvas context;
		
	public HitInfoFactory(Canvas canvas) {
		context=canvas;
	}		
	
	/**
	 Creates an edit request at the given location for the first handle type
	 found in <code>types</code>; -1 requests all types.
	 
	 @param x the x location
	 @param y the y location
	 @param types the handle type bits or -1
	 @param flag passed on to the request
	 @return the new edit request
	 
	 @throws IllegalArgumentException if no known type bit is set
	  	 
	 @see EditRequest	 	 
	 */
	public EditRequest createHandle(double x, double y, int types, boolean flag) {
		//	all types
		if (types==-1) {
			// -1 asks for every kind: kinds 0 to 4, then 6 before 5.
			return new EditRequest(context, x, y, flag, 0, 1, 2, 3, 4, 6, 5);
		}
		
		// Only the first set bit in the order 4, 8, 0x20, 2, 1, 0x10, 0x40 counts; types 6 (4 and
		// 2) gives kind 0.
		if ((types&4)!=0) {
			return new EditRequest(context, x, y, flag, 0);
		}
		
		if ((types&8)!=0) {
			return new EditRequest(context, x, y, flag, 1);
		}
		if ((types&0x20)!=0) {
			return new EditRequest(context, x, y, flag, 2);
		}
		if ((types&2)!=0) {
			return new EditRequest(context, x, y, flag, 3);
		}
		if ((types&1)!=0) {
			return new EditRequest(context, x, y, flag, 4);
		}
		
		// Bits above 0x40 are ignored, so 0 or a mask with only such bits ends in the exception.
		if ((types&0x10)!=0) {
			return new EditRequest(context, x, y, flag, 5);
		}
		if ((types&0x40)!=0) {
			return new EditRequest(context, x, y, flag, 6);
		}
				
		//	unknown code
		throw new IllegalArgumentException("unknown types: "+types);
	}
}
