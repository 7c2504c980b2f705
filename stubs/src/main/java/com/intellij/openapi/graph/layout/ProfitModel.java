// Stand-in for the host's graph API: ProfitModel (the members its callers use).
package com.intellij.openapi.graph.layout;

public interface ProfitModel {
}
