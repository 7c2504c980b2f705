// Stand-in for the host's graph API: BorderLine (the members its callers use).
package com.intellij.openapi.graph.geom;

public interface BorderLine {
  interface Segment {
  }


}
