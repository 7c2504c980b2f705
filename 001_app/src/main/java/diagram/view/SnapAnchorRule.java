/*
 * Anchor rule that snaps to the point the edge tracker finds within its snap tolerance of the
 * given point, using the default style.
 */
package diagram.view;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

class SnapAnchorRule extends AnchorRule {
    private final EdgeTracker tracker;
    
    SnapAnchorRule( EdgeTracker tracker, double weight ) {
        super( weight );
        
        this.tracker = tracker;
    }
    
    public boolean matches( final Point2 supremum,  Point2 candidate, byte events ) {
        // Matches only when a snap point exists and equals the candidate.
        Point2 pt = EdgeTracker.findSnapPoint( tracker, supremum.x, supremum.y,  EdgeTracker.getSnapTolerance( tracker ) );

        return pt != null && pt.equals( candidate );
    }

    public byte locate( final Point2 supremum,  Point2D.Double candidate, byte events ) {
        Point2 pt = EdgeTracker.findSnapPoint( tracker, supremum.x, supremum.y,  EdgeTracker.getSnapTolerance( tracker ) );

        // A found snap point overwrites candidate and sets both side bits; otherwise candidate is
        // untouched and the incoming events come back unchanged.
        if( pt != null ) {
            candidate.x = pt.x;
            candidate.y = pt.y;
            events = SIDE_LEFT | SIDE_RIGHT;
        }

        return events;
    }
}
