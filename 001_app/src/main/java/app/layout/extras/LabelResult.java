/*
 * Reports a label's placement data and a count.
 */
package app.layout.extras;

public interface LabelResult {
   GroupingData getPlacement();

   int getCount();
}
