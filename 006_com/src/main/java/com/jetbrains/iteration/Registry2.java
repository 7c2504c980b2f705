package com.jetbrains.iteration;

/** The string store behind an {@link IndexRegistry}; the registry reaches it by reflection only. */
public class Registry2 {
}
