package test1;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>sumer</code> class provides a Java interface to the
 * <code>opeartion</code> M-function.
 * The {@link #dispose} method <b>must</b> be called on a <code>sumer</code> 
 * instance when it is no longer needed to ensure that native resources allocated 
 * by this class are properly freed.
 * <p>
 * The MCR can be initialized in the following ways:
 * <p>
 * <b>Default constructor</b>
 * <pre>
 *  sumer thesumer = new sumer();
 * </pre>
 * <p>
 * <b>Path constructor</b>
 * <pre>
 *  sumer thesumer = new sumer(path);
 * </pre>
 * The path constructor uses the given path both as the location the CTF
 * archive is extracted to and as the directory in which the CTF archive is
 * looked for.
 * <p>
 * <b>MWComponentOptions constructor</b>
 * <pre>
 *  MWComponentOptions componentOptions = 
 *      new MWComponentOptions(new MWCtfExtractLocation(extractPath),
 *                             new MWCtfDirectorySource(ctfPath));
 *  sumer thesumer = new sumer(componentOptions);
 * </pre>
 * The MWComponentOptions constructor allows users to set where components look
 * for the CTF archive (MWCtfSource) and where components extract it
 * (MWCtfExtractLocation). If no CTF source is set, the CTF archive embedded in
 * this component is used.
 */
public class sumer extends MWComponentInstance<sumer> implements sumerRemote
{
    /**
     * Tracks all instances of this class so that
     * {@link #disposeAllInstances} can dispose them.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    /** Signature of the <code>opeartion</code> M-function. */
    private static final MWFunctionSignature 
        sOpeartionSignature = 
            new MWFunctionSignature(/* max outputs = */ 1,
                                    /* has varargout = */ false,
                                    /* function name = */ "opeartion",
                                    /* max inputs = */ 2,
                                    /* has varargin = */ false);
    
    /**
     * Constructs a new instance of the <code>sumer</code> 
     * class.
     * @param mcr the MCR instance used by this object
     */
    private sumer(MWMCR mcr) throws MWException
    {
        // An instance is registered only after the MCR is bound, so a failed construction leaves
        // no entry in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(sumer.class) {
            // HashSet is not thread-safe, so every access to sInstances holds the class lock.
            sInstances.add(this);
        }
    }
    
    /** Constructs a new instance of the <code>sumer</code> class. */
    public sumer() throws MWException
    {
        // Uses the default options, so the CTF archive embedded in this component is used.
        this(Test1MCRFactory.newInstance());
    }
    
    /**
     * Translates a path to a MWCtfExtractLocation object and a
     * MWCtfDirectorySource object. The former is used to set the extraction
     * location to the given path, and the latter is used to set the location
     * that components look for the CTF archive.
     * @param path the path to translate
     * @return MWComponentOptions base on key paths
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * The single path serves as both the extraction location and the directory searched for the
     * CTF archive.
     */
    public sumer(String path) throws MWException
    {
        this(Test1MCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    
    /**
     * Constructs a new instance of the <code>sumer</code> class. Use
     * this constructor to specify the options required to properly embed
     * a MATLAB Compiler Runtime (MCR) instance into your application.
     * @param componentOptions MWComponentOptions containing the user-defined 
     * runtime properties of this deployment
     */
    public sumer(MWComponentOptions componentOptions) throws MWException
    {
        this(Test1MCRFactory.newInstance(componentOptions));
    }
    
    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose()
    {
        try {
            // The finally block still removes this instance from sInstances if native cleanup
            // throws, so the set never keeps a disposed instance.
            super.dispose();
        } finally {
            synchronized(sumer.class) {
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Runs the <code>opeartion</code> M-function as the entry point of a
     * standalone application, passing the command-line arguments to it.
     */
    public static void main(String[] args)
    {
        // A fresh MCR is created for this run. It is not registered in sInstances.
        try {
            MWMCR mcr = Test1MCRFactory.newInstance();
            mcr.runMain( sOpeartionSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Any failure, including MCR startup, is printed here rather than propagated out of
            // main.
            t.printStackTrace();
        }
    }
    
    /** Frees all native resources associated with this class */
    public static void disposeAllInstances()
    {
        synchronized(sumer.class) {
            // Iterates over a snapshot because each dispose() removes itself from sInstances,
            // which would break direct iteration over the set. Re-entering the class lock inside
            // dispose() is allowed because Java monitors are reentrant.
            for (Disposable instance : sInstances.toArray(new Disposable[0]))
                instance.dispose();
            sInstances.clear();
        }
    }
    
    /**
     * Provides the interface for calling the <code>opeartion</code>
     * M-function with its outputs and inputs given as lists.
     * @param lhs List in which to return outputs.
     * @param rhs List of inputs to the function.
     * @throws MWException An error has occurred during the function call.
     */
    public void opeartion(List lhs, List rhs) throws MWException
    {
        // The signature allows at most one output and two inputs. The outputs are placed into lhs.
        fMCR.invoke(lhs, rhs, sOpeartionSignature);
    }
    
    /**
     * Provides the interface for calling the <code>opeartion</code>
     * M-function with its outputs and inputs given as arrays. The outputs
     * are written into <code>lhs</code>.
     * @param lhs Array in which to return outputs.
     * @param rhs Array of inputs to the function.
     * @throws MWException An error has occurred during the function call.
     */
    public void opeartion(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives a fixed-size view backed by the array, so outputs land directly in
        // lhs. lhs must already hold one slot per wanted output, because the view cannot grow.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sOpeartionSignature);
    }

    /**
     * Provides the standard interface for calling the <code>opeartion</code>
     * M-function. Input arguments may be passed as Java primitives, Strings,
     * or subclasses of MWArray.
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the M-function.
     * @return An array of length "nargout" containing the function return 
     *         value(s).
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] opeartion(int nargout, Object... rhs) throws MWException
    {
        // One slot is created per requested output: nargout 0 yields an empty array, and a
        // negative value throws NegativeArraySizeException.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sOpeartionSignature),
                    sOpeartionSignature);
        return lhs;
    }

}
