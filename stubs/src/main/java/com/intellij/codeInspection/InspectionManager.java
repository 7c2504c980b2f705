// Stand-in for the host platform's InspectionManager.
package com.intellij.codeInspection;

public abstract class InspectionManager {
}
