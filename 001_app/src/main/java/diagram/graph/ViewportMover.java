package diagram.graph;

/** Moves a viewport so that its centre lies at the given x or y. */
public interface ViewportMover {
   void moveToX( double x );

   void moveToY( double y );
}
