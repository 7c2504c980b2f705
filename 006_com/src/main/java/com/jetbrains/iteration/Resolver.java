/*
 * Maps an int and a name to a result of the chosen type.
 */
package com.jetbrains.iteration;

public interface Resolver<Result> {
    Result resolve(int intern, String name);
}
