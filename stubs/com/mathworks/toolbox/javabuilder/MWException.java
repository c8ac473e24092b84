/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

import java.rmi.RemoteException;

/** An error raised by the runtime or by an M-function. */
public class MWException extends RemoteException
{
    /**
     * Creates an exception with the given message.
     * @param message what went wrong
     */
    public MWException(String message)
    {
        super(message);
    }
}
