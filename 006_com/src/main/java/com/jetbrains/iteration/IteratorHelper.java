/*
 * Subclasses BitMasks without adding members, inheriting all it declares.
 */
package com.jetbrains.iteration;

public class IteratorHelper extends BitMasks {

}
