/*
 * Combines ValueReader's typed reads with Putter in a single interface.
 */
package app.reflect;

public interface ValueAccess extends ValueReader, Putter{
}
