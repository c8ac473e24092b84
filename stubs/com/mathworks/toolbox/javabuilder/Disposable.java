/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

/** An object that holds resources which must be freed. */
public interface Disposable
{
    /** Frees the resources of this object. */
    void dispose();
}
