/*
 * Makes BendConverter's bend collection and bend application available in this package as collect
 * and postProcess.
 */
package app.chart.labels2;

import app.layout.extras.BendConverter;
import app.layout.extras.LayoutGraph2;

class Delegate extends BendConverter
{

  Delegate() { }

  void collect(LayoutGraph2 graph)
  {
    super.collectBends(graph);
  }

  void postProcess(LayoutGraph2 graph)
  {
    super.applyBends(graph);
  }

}
