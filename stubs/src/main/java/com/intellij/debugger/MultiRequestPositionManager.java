// Stand-in for the host platform's MultiRequestPositionManager: a position manager that may need several class prepare
// requests for one position.
package com.intellij.debugger;

import com.intellij.debugger.requests.ClassPrepareRequestor;
import com.sun.jdi.request.ClassPrepareRequest;

import java.util.List;

public interface MultiRequestPositionManager extends PositionManager {
  List<ClassPrepareRequest> createPrepareRequests(ClassPrepareRequestor requestor, SourcePosition position) throws NoDataException;
}
