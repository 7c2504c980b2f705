// Stand-in for the host platform's PositionManager: maps between the debugged program's code and the source.
package com.intellij.debugger;

import com.intellij.debugger.requests.ClassPrepareRequestor;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.ClassPrepareRequest;

import java.util.List;

public interface PositionManager {
  SourcePosition getSourcePosition(Location location) throws NoDataException;

  List<ReferenceType> getAllClasses(SourcePosition classPosition) throws NoDataException;

  List<Location> locationsOfLine(ReferenceType type, SourcePosition position) throws NoDataException;

  ClassPrepareRequest createPrepareRequest(ClassPrepareRequestor requestor, SourcePosition position) throws NoDataException;

  /** Whether a breakpoint's condition holds at the location; UNSURE leaves it to the debugger. */
  default com.intellij.util.ThreeState evaluateCondition(com.intellij.debugger.engine.evaluation.EvaluationContext context,
                                                         com.intellij.debugger.jdi.StackFrameProxyImpl frame,
                                                         com.sun.jdi.Location location, String expression) {
    return com.intellij.util.ThreeState.UNSURE;
  }
}
