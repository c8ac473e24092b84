/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * The base of a component class: holds the MCR instance that runs the
 * component's M-functions.
 * @param <T> the component class
 */
public abstract class MWComponentInstance<T> implements Disposable
{
    /** The MCR instance of this object. */
    protected final MWMCR fMCR;

    /**
     * @param mcr the MCR instance used by this object
     */
    protected MWComponentInstance(MWMCR mcr)
    {
        fMCR = mcr;
    }

    /** Frees the MCR instance of this object. */
    @Override
    public void dispose()
    {
        fMCR.dispose();
    }
}
