package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import java.util.Set;

public class SelectionKeyProvider {
  private Set c0_0;

  public SelectionKeyProvider(Set a0) {
    this.c0_0 = a0;
  }
}
