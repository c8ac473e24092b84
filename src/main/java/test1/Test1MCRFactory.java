package test1;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class Test1MCRFactory
{
    
    /**
     * The component id and name below are passed to MWMCR together with this class, so every MCR
     * created here is tied to this one component.
     */
    private static final String sComponentId = "test1_0D5DBE73D894FA091E2CFE21310A0BBB";
    
    private static final String sComponentName = "test1";
    
    /**
     * Shared default options: the CTF archive embedded in this component is found through this
     * class's class loader and extracted to the cache.
     */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(Test1MCRFactory.class)
        );
        
    /** Suppress default constructor for noninstantiability */
    private Test1MCRFactory()
    {
    }
    
    /**
     * Creates an MCR instance for this component. If the given options have
     * no CTF source, a copy of them is used with the CTF archive embedded in
     * this component as source.
     * @param componentOptions the options of the MCR instance
     * @return an instance of the MCR
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // The caller's options are never changed; a copy receives the embedded source.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            Test1MCRFactory.class, 
            sComponentName, 
            sComponentId, 
            new int[] { 9, 3, 0 });
    }
    
    /**
     * Creates an MCR instance for this component with the default options.
     * 
     * @return an instance of the MCR
     */
    public static MWMCR newInstance() throws MWException
    {
        // The shared defaults pass through unchanged, since only a copy is ever given a source.
        return newInstance(sDefaultComponentOptions);
    }
}
