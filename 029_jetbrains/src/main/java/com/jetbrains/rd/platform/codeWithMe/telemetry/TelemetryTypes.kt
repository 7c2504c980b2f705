package com.jetbrains.rd.platform.codeWithMe.telemetry

// The value types of [Telemetry]: nothing in the tree reads them beyond their names.

/** A group of recorded values. */
interface Stats

/** The telemetry's own settings. */
interface Settings

/** Writes recorded values of type [T] out. */
interface Writer<T>
