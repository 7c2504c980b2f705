/*
 * Holds three mutable doubles; the StyleSource constructor ignores its argument, leaving all three
 * at 0.0.
 */
package diagram.view;

final class DoubleTriple {
   double xValue;
   double yValue;
   double zValue;

   private DoubleTriple() {
   }

   DoubleTriple(StyleSource source) {
      this();
   }
}
