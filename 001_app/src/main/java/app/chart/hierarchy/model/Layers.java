package app.chart.hierarchy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a layered drawing, top to bottom.
 */
public class Layers {
  /**
   * Layers keep the order they were added in, and getLayer(i) throws IndexOutOfBoundsException
   * outside 0..size()-1.
   */
  private final List<Layer> layers = new ArrayList<>();

  public int size() {
    return layers.size();
  }

  public Layer getLayer(int i) {
    return layers.get(i);
  }

  public void addLayer(Layer layer) {
    layers.add(layer);
  }
}
