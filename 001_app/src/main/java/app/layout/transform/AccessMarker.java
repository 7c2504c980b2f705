/*
 * Empty marker type that AngleUtil's package constructor takes as an argument.
 */
package app.layout.transform;

class AccessMarker { /* no-op */ }
