/*
 * Draws an edge as a smooth curve through its control points. classifyHit gathers the source port,
 * the control points and the target port, and fits a natural cubic spline separately to the x and
 * y values. It flattens each spline piece into 12 straight lines in the path and passes that path
 * on for classification. findSegment walks a path to find which control-point span lies near a
 * point, and addPointAt uses it to insert new points in order. Serialization writes a version byte
 * before the base data.
 */
package diagram.view;

import graph.io.VersionException;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SplineCurve extends BaseShape {
   // Number of line pieces used to approximate each spline segment
   private static final int SEGMENT_COUNT = 12;
   
   public SplineCurve() {
   }
   
   public SplineCurve( BaseShape baseShape ) {
      super( baseShape );
   }
   
   public BaseShape createCopy( BaseShape baseShape ) {
      return new SplineCurve( baseShape );
   }
   
   public ControlPoint newPointAt( double x, double y, ControlPoint controlPoint, int i ) {
      ControlPoint point = new ControlPoint(this, x, y);
      insertPoint(point, controlPoint, i);
      return point;
   }
   
   public void insertPoint( ControlPoint controlPoint, ControlPoint controlPoint1, int i ) {
      // Index 0 uses addAt at the reference point's position, and any other value uses insertAt.
      // With Diagram.loopFlag set, index 0 calls both.
      if ( i == 0 ) {
         points.addAt(controlPoint, points.indexOf(controlPoint1));
         if ( Diagram.loopFlag ) {
            points.insertAt(controlPoint, points.indexOf(controlPoint1));
         }
      } else {
         points.insertAt(controlPoint, points.indexOf(controlPoint1));
      }
      invalidateShape();
   }
   
   /**
    * findSegment is 1-based, so a hit on segment i inserts next to control point i - 1, and a hit
    * on the last segment adds after the last control point. A miss (0) adds nothing and returns
    * null.
    */
   public ControlPoint addPointAt( double x, double y ) {
      int i = findSegment(x, y);
      // Example: with 3 points, a hit on segment 4 (the span to the target port) adds after point
      // index 2, while a hit on segment 2 inserts relative to point index 1.
      if ( i > pointCount() ) {
         return newPointAt(x, y, (ControlPoint) points.get(i - 2), 0);
      }
      if ( i > 0 ) {
         return newPointAt(x, y, (ControlPoint) points.get(i - 1), 1);
      }
      return null;
   }
   
   public ControlPoint removePoint( ControlPoint controlPoint ) {
      this.points.remove(controlPoint);
      invalidateShape();
      return controlPoint;
   }
   
   protected byte classifyHit( Point2D point2D, Point2D point2D1 ) {
      boolean loopFlag = Diagram.loopFlag;
      // With no control points, straight-line classification applies and no spline is built.
      if ( pointCount() == 0 ) {
         return EdgeRouter2.classifyLine(this, path, point2D, point2D1);
      }
      
      // Two extra slots hold the source and target port positions around the control points.
      // Example: 3 points give 5 knots and so 4 spline pieces.
      int n = pointCount() + 2;
      int[] xp = new int[ n ];
      int[] yp = new int[ n ];
      Diagram sourceNode = sourceRealizer();
      Diagram targetNode = targetRealizer();
      Locator sourcePort = sourceLocator();
      Locator targetPort = targetLocator();
      int index = 0;
      // Positions are truncated to int before fitting, so the curve passes through whole-number
      // positions.
      xp[ index ] = (int) sourcePort.screenX(sourceNode);
      yp[ index ] = (int) sourcePort.screenY(sourceNode);
      ++index;
      
      Supplier supplier = pointSupplier();
      // Fills slots 1 through pointCount from the supplier, then puts the target port in the last
      // slot.
      while ( true ) {
         if ( supplier.hasMore() ) {
            ControlPoint controlPoint = supplier.get();
            xp[ index ] = (int) controlPoint.getPosX();
            yp[ index ] = (int) controlPoint.getPosY();
            supplier.next();
            ++index;
            if ( loopFlag ) {
               break;
            }
            
            if ( !loopFlag ) {
               continue;
            }
         }
         
         xp[ index ] = (int) targetPort.screenX(targetNode);
         yp[ index ] = (int) targetPort.screenY(targetNode);
         break;
      }
      
      // Fitted separately for x and y, with the knot index as the shared parameter. Each array
      // holds n - 1 pieces.
      CubicSegment[] xSegments = computeControlPoints(n - 1, xp);
      CubicSegment[] ySegments = computeControlPoints(n - 1, yp);
      path.reset();
      // Starts at the first piece's value at 0, which is the source port.
      path.moveTo( xSegments[ 0 ].evaluate(0.0F), ySegments[ 0 ].evaluate(0.0F) );
      
      int segment = 0;
      byte b;
      while ( segment < xSegments.length ) {
         b = 1;
         if ( loopFlag ) {
            return b;
         }
         
         int step = b;
         // Steps 1 to 12 add 12 lines per piece. Step 0 is skipped because it repeats the previous
         // piece's end point.
         while ( true ) {
            if ( step <= SEGMENT_COUNT ) {
               float f = (float) step / (float) SEGMENT_COUNT;
               path.lineTo( xSegments[ segment ].evaluate(f), ySegments[ segment ].evaluate(f) );
               step++;
               if ( loopFlag ) {
                  break;
               }
            
               if ( !loopFlag ) {
                  continue;
               }
            }
         
            segment++;
            break;
         }
         
         if ( loopFlag ) {
            break;
         }
      }
      
      // Classifies the built path and starts a fresh one for the next pass
      b = EdgeRouter2.classifyPath(this, path, path = new GeneralPath(GeneralPath.WIND_NON_ZERO, pointCount() + 4), point2D, point2D1);
      return b;
   }
   
   // Returns the 1-based index of the segment near (x, y), or 0 if none is hit.
   public int findSegment( double x, double y ) {
      boolean loopFlag = Diagram.loopFlag;
      if ( pointCount() == 0 ) {
         return super.findSegment(x, y);
      }
      
      int segment = 1;
      // A stale path is rebuilt before it is walked.
      if ( needsRebuild() ) {
         rebuild();
      }
      
      Supplier supplier = pointSupplier();
      // The first control point is the first marker to pass. Each time a path line comes within 5
      // units of the current marker, the segment number goes up and the next point becomes the
      // marker.
      double pointX = supplier.get().getPosX();
      double pointY = supplier.get().getPosY();
      PathIterator pathIterator = path.getPathIterator(null);
      // An empty path means nothing can be hit.
      if ( pathIterator.isDone() ) {
         return 0;
      }
      
      // Buffer taken from Scratch.instance(). Only the first two floats, the end point of each
      // path step, are read.
      float[] xy = Scratch.instance().segment;
      
      pathIterator.currentSegment(xy);
      
      pathIterator.next();
      
      float lastX = xy[ 0 ];
      float lastY = xy[ 1 ];
      
      while ( !pathIterator.isDone() ) {
         pathIterator.currentSegment(xy);
         double distance = Line2D.ptSegDist(lastX, lastY, xy[ 0 ], xy[ 1 ], x, y);
         // Compares the distance with 5 as -1, 0 or 1. Only a distance strictly below 5 counts as
         // a hit.
         int result = distance < 5.0D ? -1 : (distance == 5.0D ? 0 : 1);
         
         if ( loopFlag ) {
            return result;
         }
         
         if ( result < 0 ) {
            return segment;
         }
         
         // The marker check runs after the hit test, so a hit on the line that reaches a point
         // still counts for the earlier span. Example: with points A and B, the segment is 1 until
         // A is passed, 2 until B is passed, then 3 for the span to the target.
         if ( Line2D.ptSegDist(lastX, lastY, xy[ 0 ], xy[ 1 ], pointX, pointY) < 5.0D && supplier.hasMore() ) {
            ++segment;
            supplier.next();
            if ( supplier.hasMore() ) {
               pointX = supplier.get().getPosX();
               pointY = supplier.get().getPosY();
            }
         }
         
         pathIterator.next();
         lastX = xy[ 0 ];
         lastY = xy[ 1 ];
         if ( loopFlag ) {
            break;
         }
      }
      
      // No path line came within 5 units, so this is a miss.
      return 0;
   }
   
   public void writeObject( ObjectOutputStream objectOutputStream ) throws IOException {
      // A version byte of 0 comes before the base data. readObject accepts only 0 and throws
      // VersionException for anything else.
      objectOutputStream.writeByte(0);
      super.writeObject(objectOutputStream);
   }
   
   public void readObject( ObjectInputStream objectInputStream ) throws IOException, ClassNotFoundException {
      // Any version byte other than 0 ends in VersionException before any base data is read.
      switch ( objectInputStream.readByte() ) {
         case 0:
            super.readObject(objectInputStream);
            return;
      }
      
      throw new VersionException();
   }
   
   // Solves the tridiagonal system of a natural cubic spline through pts and returns its pieces.
   private CubicSegment[] computeControlPoints( int n, int[] pts ) {
      boolean loopFlag = Diagram.loopFlag;
      // gamma holds the forward-elimination factors, delta the eliminated right-hand side, and
      // derivative the solved slope at each knot. Each array has n + 1 entries, one for each of
      // knots 0 to n.
      float[] gamma = new float[ n + 1 ];
      float[] delta = new float[ n + 1 ];
      float[] derivative = new float[ n + 1 ];
      
      // The system's rows are 2,1 at the ends and 1,4,1 inside, with right sides 3(p1-p0),
      // 3(p[i+1]-p[i-1]) and 3(pn-p[n-1]). The first factor, 0.5, is 1/2 from the first row; the
      // next is 1/(4-0.5) = 2/7.
      gamma[ 0 ] = 0.5F;
      int index = 1;
      while ( true ) {
         if ( index < n ) {
            gamma[ index ] = 1.0F / ( 4.0F - gamma[ index - 1 ] );
            ++index;
            if ( loopFlag ) {
               break;
            }
            
            continue;
         }
         
         gamma[ n ] = 1.0F / ( 2.0F - gamma[ n - 1 ] );
         delta[ 0 ] = 3 * ( pts[ 1 ] - pts[ 0 ] ) * gamma[ 0 ];
         break;
      }
      
      int row = 1;
      while ( true ) {
         if ( row < n ) {
            delta[ row ] = ( 3 * ( pts[ row + 1 ] - pts[ row - 1 ] ) - delta[ row - 1 ] ) * gamma[ row ];
            ++row;
            if ( loopFlag ) {
               break;
            }
            
            continue;
         }
         
         delta[ n ] = ( 3 * ( pts[ n ] - pts[ n - 1 ] ) - delta[ n - 1 ] ) * gamma[ n ];
         derivative[ n ] = delta[ n ];
         break;
      }
      
      // Back substitution from the last knot gives each knot's slope.
      for ( int indexI = n - 1; indexI >= 0; --indexI ) {
         derivative[ indexI ] = delta[ indexI ] - gamma[ indexI ] * derivative[ indexI + 1 ];
         if ( loopFlag ) {
            break;
         }
      }
      
      CubicSegment[] segments = new CubicSegment[ n ];
      
      for ( int i = 0; i < n; ++i ) {
         if ( loopFlag ) {
            return segments;
         }
         
         // These four values are the power-basis coefficients of the Hermite piece running from
         // pts[i] with slope derivative[i] to pts[i+1] with slope derivative[i+1]. They sum to
         // pts[i+1], so each piece ends where the next begins.
         segments[ i ] = new CubicSegment(pts[ i ], derivative[ i ], 3 * ( pts[ i + 1 ] - pts[ i ] ) - 2.0F * derivative[ i ] - derivative[ i + 1 ], 2 * ( pts[ i ] - pts[ i + 1 ] ) + derivative[ i ] + derivative[ i + 1 ]);
         
         if ( loopFlag ) {
            break;
         }
      }
      
      return segments;
   }
}
