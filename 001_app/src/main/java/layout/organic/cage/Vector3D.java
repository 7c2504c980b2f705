/*
 * Mutable 3D vector; length() gives its Euclidean norm, so (3,4,12) yields 13.
 */
package layout.organic.cage;

final class Vector3D {
        public double x;
        public double y;
        public double z;

        public double length() {
            return Math.sqrt(x*x + y*y + z*z);
        }
    }
