/*
 * Single-method callback that is handed a DebugFlags layouter.
 */
package app.routing.polyline;

public interface LayoutListener
{
   void onLayout (final DebugFlags layout);
}
