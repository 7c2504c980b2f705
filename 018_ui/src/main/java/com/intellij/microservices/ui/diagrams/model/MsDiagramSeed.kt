package com.intellij.microservices.ui.diagrams.model

/**
 * An element a diagram starts from: the searchers build the diagram's requests graph from a seed.
 */
interface MsDiagramSeed
