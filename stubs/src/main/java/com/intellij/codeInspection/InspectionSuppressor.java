// Stand-in for the host platform's InspectionSuppressor.
package com.intellij.codeInspection;

public interface InspectionSuppressor {
}
