// Stand-in for the host platform's SuccessResult: an operation that succeeded (maybe because it was up to date).
package com.intellij.openapi.externalSystem.model.task.event;

public class SuccessResult implements OperationResult {
  private final long startTime;
  private final long endTime;
  private final boolean upToDate;

  public SuccessResult(long startTime, long endTime, boolean isUpToDate) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.upToDate = isUpToDate;
  }

  @Override
  public long getStartTime() { return startTime; }

  @Override
  public long getEndTime() { return endTime; }

  public boolean isUpToDate() { return upToDate; }
}
