package com.jetbrains.iteration;

/** The result of a certificate chain check. */
public class FieldBox {
}
