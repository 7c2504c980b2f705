package com.intellij.reactivestreams.reactor.debugger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class OnAssemblyInfoTest {
  @Test
  void readsTheOperatorAndTheCallingMethod() {
    // The text before the arrow is the operator. After "at" comes a stack frame: class, method,
    // file and line.
    OnAssemblyInfo info = OnAssemblyInfo.from("Flux.map \u21e2 at com.example.orders.Orders.load(Orders.java:42)");
    assertEquals("Flux.map", info.getReactorMethod());
    assertEquals("com.example.orders.Orders", info.getPositionClass());
    assertEquals("load", info.getPositionMethod());
    assertEquals(42, info.getPositionLine());
    assertEquals("com.example.orders", info.positionPackage());
    assertEquals("Orders", info.positionSimpleClassName());
  }

  @Test
  void operatorAndPackageMayBeMissing() {
    // Without the arrow there is no operator. A class name with no dot has no package, and the
    // dollar signs in the names are kept.
    OnAssemblyInfo info = OnAssemblyInfo.from("Main$Inner.lambda$run$0(Main.java:7)");
    assertNull(info.getReactorMethod());
    assertEquals("Main$Inner", info.getPositionClass());
    assertEquals("lambda$run$0", info.getPositionMethod());
    assertNull(info.positionPackage());
    assertEquals("Main$Inner", info.positionSimpleClassName());
  }

  @Test
  void descriptionsWithoutAMethodAndLineAreRejected() {
    // A frame needs a class, a method and a numeric line, otherwise the result is null.
    assertNull(OnAssemblyInfo.from("Flux.map \u21e2 at Unknown Source"));
    assertNull(OnAssemblyInfo.from("Flux.map \u21e2 at com.example.Orders.load(Orders.java)"));
    assertNull(OnAssemblyInfo.from("Flux.map \u21e2 at com.example.Orders.load(Orders.java:forty)"));
    assertNull(OnAssemblyInfo.from("load(Orders.java:42)"));
  }
}
