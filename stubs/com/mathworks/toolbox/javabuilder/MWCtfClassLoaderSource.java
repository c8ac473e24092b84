/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Looks for the CTF archive as a resource beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    /**
     * @param cls the class beside which the archive lies
     */
    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
