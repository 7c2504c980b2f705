// Stand-in for the web deployment plug-in's TransferTask: the operations a scan found, and its errors.
package com.jetbrains.plugins.webDeployment;

import java.util.ArrayList;
import java.util.List;

public class TransferTask {
  public static class ListBased {
    public static class ResultWithErrors {
      public final List<TransferOperation> operations;
      public final List<String> errors;

      public ResultWithErrors(List<TransferOperation> operations, List<String> errors) {
        this.operations = operations;
        this.errors = errors;
      }

      public ResultWithErrors() { this(new ArrayList<>(), new ArrayList<>()); }
    }
  }
}
