package com.intellij.kubernetes.view.mappers

val Map<String, String>.iterable: Iterable<String>
  get() = with(entries) {
    // Sorting by key keeps label order stable between refreshes, e.g. {b=2, a=1} gives "a: 1", "b:
    // 2".
    this.sortedBy { it.key }.map { "${it.key}: ${it.value}" }
  }
