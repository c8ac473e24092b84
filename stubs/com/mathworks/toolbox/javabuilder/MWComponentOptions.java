/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder;

/** Where a component looks for its CTF archive and where it extracts it. */
public class MWComponentOptions
{
    private final MWCtfExtractLocation fExtractLocation;

    private MWCtfSource fCtfSource;

    /**
     * @param extractLocation where the archive is extracted to
     * @param ctfSource where the archive is looked for
     */
    public MWComponentOptions(MWCtfExtractLocation extractLocation, MWCtfSource ctfSource)
    {
        fExtractLocation = extractLocation;
        fCtfSource = ctfSource;
    }

    /**
     * Copies the given options.
     * @param options the options to copy
     */
    public MWComponentOptions(MWComponentOptions options)
    {
        this(options.fExtractLocation, options.fCtfSource);
    }

    public MWCtfExtractLocation getExtractLocation()
    {
        return fExtractLocation;
    }

    public MWCtfSource getCtfSource()
    {
        return fCtfSource;
    }

    public void setCtfSource(MWCtfSource ctfSource)
    {
        fCtfSource = ctfSource;
    }
}
