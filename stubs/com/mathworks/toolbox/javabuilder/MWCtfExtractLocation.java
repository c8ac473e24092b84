/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** Where a component's CTF archive is extracted to. */
public class MWCtfExtractLocation
{
    /** Extracts into a cache folder of the user's, named after the component id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    /**
     * @param path the folder to extract into
     */
    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /**
     * @param componentId the id of the component
     * @return the folder that the component's archive is extracted into
     */
    public File getDirectory(String componentId)
    {
        if (fPath != null)
            return new File(fPath);
        return new File(System.getProperty("user.home"), ".mcrCache" + File.separator + componentId);
    }
}
