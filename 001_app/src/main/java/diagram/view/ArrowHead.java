package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

final class ArrowHead implements Drawable
{

    final GeneralPath arrow = new GeneralPath( GeneralPath.WIND_NON_ZERO, 6 );

    ArrowHead(  ) {
         // The tip sits at the origin and the base lies 16 units back, spanning y from -6 to +6,
         // so the head points along +x.
         arrow.moveTo( 0F, 0F );
         arrow.lineTo( -16F, -6F );
         arrow.lineTo( -16F, -6F + 2 * 6F );
         arrow.closePath(  );
    }

    /**
     * Paints the arrow head with a white fill, an outline and a bar behind it.
     *
     * @param g the graphics context.
     */
     public void paint( Graphics2D g) {
        final Color old = g.getColor(  );
        final Stroke oldS = g.getStroke(  );

        // The head is filled white first, then the outline and the bar at x = -21, behind the
        // base, are drawn in the caller's color.
        g.setColor( Color.WHITE );
        g.fill( arrow );
        g.setStroke( RenderStyles.SOLID );
        g.setColor( old );
        g.draw( arrow );
        g.drawLine( -21, -8, -21, +8 );
        g.setStroke( oldS );
    }

    public Rectangle getBounds(  ) {
         return null;
    }
}
