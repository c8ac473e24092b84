/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A component object that can be served to clients over RMI. */
public interface Poolable extends Remote
{
}
