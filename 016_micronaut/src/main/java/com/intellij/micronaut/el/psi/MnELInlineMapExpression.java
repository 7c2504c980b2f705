package com.intellij.micronaut.el.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An inline map; its entries come back as a non-null list.
 */
public interface MnELInlineMapExpression extends MnELExpression {
  @NotNull List<MnELInlineMapEntry> getELInlineMapEntryList();
}
