// Stand-in for the host platform's RequestManagerImpl: the JDI requests that requestors made.
package com.intellij.debugger.engine;

import com.intellij.debugger.ui.breakpoints.FilteredRequestor;
import com.intellij.ui.classFilter.ClassFilter;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.MethodEntryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestManagerImpl {
  private final VirtualMachine vm;
  private final Map<Object, List<EventRequest>> requests = new ConcurrentHashMap<>();

  public RequestManagerImpl(VirtualMachine vm) { this.vm = vm; }

  /** A method entry request of the requestor, with its class exclusion filters; it is not enabled yet. */
  public MethodEntryRequest createMethodEntryRequest(FilteredRequestor requestor) {
    if (vm == null) throw new IllegalStateException("No program is being debugged");
    MethodEntryRequest request = vm.eventRequestManager().createMethodEntryRequest();
    if (requestor.isClassFiltersEnabled()) {
      for (ClassFilter filter : requestor.getClassExclusionFilters()) request.addClassExclusionFilter(filter.getPattern());
    }
    requests.computeIfAbsent(requestor, r -> new ArrayList<>()).add(request);
    return request;
  }

  /** Deletes every request of the requestor. */
  public void deleteRequest(Object requestor) {
    List<EventRequest> made = requests.remove(requestor);
    if (made != null && vm != null) vm.eventRequestManager().deleteEventRequests(made);
  }
}
