/*
 * A single layout step that works on a graph together with a Mapping.
 */
package app.layout.extras;

import app.reflect.Mapping;

public interface LayoutPass
{
   void applyLayout(LayoutGraph2 graph, Mapping peer);
}
