// Stand-in for the host's graph API: SegmentInfo (the members its callers use).
package com.intellij.openapi.graph.layout.router.polyline;

public interface SegmentInfo {
}
