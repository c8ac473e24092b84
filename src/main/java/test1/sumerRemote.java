package test1;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The <code>sumerRemote</code> class provides the remote interface to
 * the <code>opeartion</code> M-function.
 * The {@link #dispose} method <b>must</b> be called when a <code>sumerRemote</code> instance
 * is no longer needed to ensure that native resources 
 * allocated by it are properly freed.
 */
public interface sumerRemote extends Poolable
{
    
    
    /**
     * Provides the standard interface for calling the <code>opeartion</code> 
     * M-function. Input arguments may be passed as Java primitives, Strings, 
     * or subclasses of MWArray.
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the M-function.
     * @return An array of length "nargout" containing the function return 
     *         value(s).
     * @exception RemoteException An error has occurred during the function call.
     */
    Object[] opeartion(int nargout, Object... rhs)
            throws RemoteException;
    
    /**
     * Frees the native resources associated with this object.
     *
     * @exception RemoteException An error has occurred during the function call.
     */
    void dispose() throws RemoteException;
}
