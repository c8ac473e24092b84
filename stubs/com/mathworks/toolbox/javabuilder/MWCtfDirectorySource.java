/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Looks for the CTF archive in a folder. */
public class MWCtfDirectorySource implements MWCtfSource
{
    private final String fPath;

    /**
     * @param path the folder that holds the archive
     */
    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    @Override
    public InputStream open(String componentName) throws IOException
    {
        File ctf = new File(fPath, componentName + ".ctf");
        return ctf.isFile() ? new FileInputStream(ctf) : null;
    }
}
