/*
 * Stand-in for MathWorks' Java Builder runtime, which cannot be had here;
 * written from this project's callers.
 */
package com.mathworks.toolbox.javabuilder.internal;

/** The name and the argument counts of an M-function. */
public class MWFunctionSignature
{
    final String fName;

    /**
     * @param maxOutputs the most outputs the function returns
     * @param hasVarargout whether the function has varargout
     * @param name the function's name
     * @param maxInputs the most inputs the function takes
     * @param hasVarargin whether the function has varargin
     */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name,
                               int maxInputs, boolean hasVarargin)
    {
        fName = name;
    }
}
