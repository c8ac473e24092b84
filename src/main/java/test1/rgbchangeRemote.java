package test1;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The <code>rgbchangeRemote</code> class provides the remote interface to
 * the <code>rgbtogray</code> M-function.
 * The {@link #dispose} method <b>must</b> be called when a <code>rgbchangeRemote</code> instance
 * is no longer needed to ensure that native resources 
 * allocated by it are properly freed.
 */
public interface rgbchangeRemote extends Poolable
{
    
    /**
     * Calls the <code>rgbtogray</code> M-function.
     * @param nargout Number of outputs to return.
     * @param varargin The inputs to the M-function.
     * @return An array of length "nargout" containing the function return 
     *         value(s).
     * @exception RemoteException An error has occurred during the function call.
     */
    Object[] rgbtogray(int nargout, Object... varargin)
            throws RemoteException;
    
    /**
     * Frees the native resources associated with this object.
     *
     * @exception RemoteException An error has occurred during the function call.
     */
    void dispose() throws RemoteException;
}
