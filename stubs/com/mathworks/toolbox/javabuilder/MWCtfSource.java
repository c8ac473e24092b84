/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive is looked for. */
public interface MWCtfSource
{
    /**
     * Opens the CTF archive of a component.
     * @param componentName the name of the component
     * @return the archive's contents, or null where it is not found
     */
    InputStream open(String componentName) throws IOException;
}
