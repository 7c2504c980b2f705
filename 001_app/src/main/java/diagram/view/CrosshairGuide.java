package diagram.view;

import app.geom.hull.Point2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class CrosshairGuide implements Drawable
{
   
	private final Point2 newMouseCoordinates;
	private final GuideHost owner;

CrosshairGuide(GuideHost owner, Point2 location)
	{
		super();
		this.owner = owner;
		this.newMouseCoordinates = location;
	}
    public void paint(Graphics2D g)
    {
      // The guide line spans both y values, extended by 60 above and below.
      double ymin = Math.min(owner.getPoint().y, this.newMouseCoordinates.y);
			double ymax = Math.max(owner.getPoint().y, this.newMouseCoordinates.y);
      // draw a vertical line 
      Line2D line = new Line2D.Double(owner.getPoint().x, ymin - 60, owner.getPoint().x, ymax + 60);
			g.draw(line); 
			// mark the anchor point
			 GuideDrawer.drawHandle(g, owner.getPoint().x, owner.getPoint().y); 
    }

		public Rectangle getBounds() {
			double ymin = Math.min(owner.getPoint().y, this.newMouseCoordinates.y);
			double ymax = Math.max(owner.getPoint().y, this.newMouseCoordinates.y);			
			// The bounds are 20 wide, centred on the anchor x, with 10 extra above and below the
			// line. ControlPoint y 100 and mouse y 200 give top 30 and height 240, ending at 270.
			return new Rectangle((int)(owner.getPoint().x-10),(int)(ymin - 60-10), 20,
					(int)(ymax -ymin+140));
		}
}
