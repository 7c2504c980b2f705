package com.jetbrains.iteration;

/** A provider of trust material for a reflective trust handle. */
public class TrustProvider {
}
