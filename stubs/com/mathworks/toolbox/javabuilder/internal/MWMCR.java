/*
 * Stand-in for MathWorks' Java Builder runtime (the MCR), which cannot be had
 * here; written from this project's callers. GNU Octave runs the M-functions.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An MCR instance: runs the M-functions of a component's extracted CTF
 * archive in GNU Octave, one <code>octave-cli</code> process a call.
 */
public class MWMCR implements Disposable
{
    /** The line that Octave prints between the function's own output and its results. */
    private static final String sOutputMarker = "--- MWMCR outputs ---";

    /** The folder that the component's M-files are extracted into. */
    private final File fDirectory;

    private boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /**
     * Finds the component's CTF archive, a zip of its M-files, and extracts it.
     * @param componentOptions where the archive is looked for and extracted to
     * @param cls the component's class
     * @param componentName the name of the component and of its archive
     * @param componentId the id of the component, naming its cache folder
     * @param version the MCR version the component was built for
     * @return an MCR instance that runs the extracted M-functions
     * @throws MWException the archive is not found or cannot be extracted
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions, Class<?> cls,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        File directory = componentOptions.getExtractLocation().getDirectory(componentId);
        try (InputStream ctf = componentOptions.getCtfSource().open(componentName)) {
            if (ctf != null) {
                Files.createDirectories(directory.toPath());
                ZipInputStream zip = new ZipInputStream(ctf);
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                    Files.copy(zip, directory.toPath().resolve(entry.getName()),
                               StandardCopyOption.REPLACE_EXISTING);
                return new MWMCR(directory);
            }
        } catch (IOException e) {
            throw new MWException("cannot extract " + componentName + ".ctf: " + e);
        }
        throw new MWException("CTF archive " + componentName + ".ctf not found");
    }

    /**
     * Hands the inputs of a call on as a list.
     * @param rhs the inputs
     * @param signature the function's signature
     * @return the inputs as a list
     */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Calls an M-function with <code>lhs.size()</code> outputs.
     * @param lhs the list that the outputs are set into
     * @param rhs the inputs: numbers, Strings and numeric Java arrays
     * @param signature the function's signature
     * @throws MWException this instance is disposed, or Octave's error
     */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature)
        throws MWException
    {
        if (fDisposed)
            throw new MWException("the MCR instance is disposed");
        int nargout = lhs.size();
        String call = signature.fName + "(" + toOctave(rhs) + ");\n";
        String script = "mwmcr_out = cell(1, " + nargout + ");\n"
            + (nargout > 0 ? "[mwmcr_out{:}] = " : "") + call
            + "disp('" + sOutputMarker + "');\n"
            + "for mwmcr_k = 1:" + nargout + "\n"
            + "  mwmcr_v = mwmcr_out{mwmcr_k};\n"
            + "  printf('%d %d', ischar(mwmcr_v), ndims(mwmcr_v));\n"
            + "  printf(' %d', size(mwmcr_v));\n"
            + "  printf(' %.17g', double(mwmcr_v));\n"
            + "  printf('\\n');\n"
            + "end\n";
        // Each call starts a new octave-cli process, so global and persistent variables do not
        // carry over between calls. Within one MATLAB Runtime instance they do.
        String out = run(script);
        int at = out.lastIndexOf(sOutputMarker + "\n");
        System.out.print(out.substring(0, at));
        String[] results = out.substring(at + sOutputMarker.length() + 1).split("\n");
        for (int i = 0; i < nargout; i++)
            lhs.set(i, fromOctave(results[i].trim().split(" ")));
    }

    /**
     * Runs an M-function as a standalone application does: the arguments are
     * passed as char, no output is asked for, and what Octave prints goes
     * to <code>System.out</code>.
     * @param signature the function's signature
     * @param args the command-line arguments
     * @throws MWException Octave's error
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        System.out.print(run(signature.fName + "(" + toOctave(Arrays.asList(args)) + ")\n"));
    }

    /** Marks this instance as disposed: calls on it then fail. */
    @Override
    public void dispose()
    {
        fDisposed = true;
    }

    /** Runs a script in Octave, from this instance's folder, and returns what it prints. */
    private String run(String script) throws MWException
    {
        String message;
        File errors = null;
        try {
            errors = File.createTempFile("octave", ".err");
            Process octave = new ProcessBuilder("octave-cli", "--no-history", "--norc", "--quiet")
                .redirectError(errors).start();
            try (Writer in = new OutputStreamWriter(octave.getOutputStream(), StandardCharsets.UTF_8)) {
                in.write("addpath('" + fDirectory.getAbsolutePath().replace("'", "''") + "');\n");
                in.write(script);
            }
            byte[] out = octave.getInputStream().readAllBytes();
            if (octave.waitFor() == 0)
                return new String(out, StandardCharsets.UTF_8);
            message = Files.readString(errors.toPath()).trim();
        } catch (IOException | InterruptedException e) {
            message = "cannot run octave-cli: " + e;
        } finally {
            if (errors != null)
                errors.delete();
        }
        throw new MWException(message);
    }

    /** Writes the inputs as Octave expressions, separated by commas. */
    private static String toOctave(List<?> rhs) throws MWException
    {
        List<String> args = new ArrayList<String>();
        for (Object value : rhs) {
            if (value instanceof String) {
                args.add("'" + ((String) value).replace("'", "''") + "'");
            } else if (value instanceof Number) {
                args.add(toOctave(((Number) value).doubleValue()));
            } else if (value != null && value.getClass().isArray()) {
                List<Integer> dims = new ArrayList<Integer>();
                for (Object a = value; a != null && a.getClass().isArray();
                     a = Array.getLength(a) > 0 ? Array.get(a, 0) : null)
                    dims.add(Array.getLength(a));
                int[] shape = dims.stream().mapToInt(Integer::intValue).toArray();
                StringBuilder values = new StringBuilder();
                for (int k = 0; k < count(shape); k++) {
                    int[] at = subscripts(shape, k);
                    Number element = (Number) Array.get(row(value, at), at[at.length - 1]);
                    values.append(' ').append(toOctave(element.doubleValue()));
                }
                args.add("reshape([" + values + "], [" + (shape.length == 1 ? "1 " : "")
                         + dims.toString().replaceAll("[\\[\\],]", "") + "])");
            } else {
                throw new MWException("unsupported input: " + value);
            }
        }
        return String.join(", ", args);
    }

    private static String toOctave(double value)
    {
        return Double.isInfinite(value) ? (value > 0 ? "Inf" : "-Inf") : Double.toString(value);
    }

    /**
     * Reads one output as printed by the script of {@link #invoke}: whether it
     * is char, its rank, its size, then its values in column-major order.
     */
    private static Object fromOctave(String[] fields)
    {
        int rank = Integer.parseInt(fields[1]);
        int[] shape = new int[rank];
        for (int d = 0; d < rank; d++)
            shape[d] = Integer.parseInt(fields[2 + d]);
        double[] values = new double[count(shape)];
        for (int k = 0; k < values.length; k++) {
            String field = fields[2 + rank + k];
            values[k] = field.endsWith("Inf") ? (field.startsWith("-") ? -1 : 1) * Double.POSITIVE_INFINITY
                                              : Double.parseDouble(field);
        }
        if (fields[0].equals("1")) {
            byte[] bytes = new byte[values.length];
            for (int k = 0; k < bytes.length; k++)
                bytes[k] = (byte) values[k];
            return new String(bytes, StandardCharsets.UTF_8);
        }
        if (values.length == 1)
            return values[0];
        Object array = Array.newInstance(double.class, shape);
        for (int k = 0; k < values.length; k++) {
            int[] at = subscripts(shape, k);
            Array.setDouble(row(array, at), at[rank - 1], values[k]);
        }
        return array;
    }

    private static int count(int[] shape)
    {
        return Arrays.stream(shape).reduce(1, (a, b) -> a * b);
    }

    /** The subscripts of the k-th element in column-major order. */
    private static int[] subscripts(int[] shape, int k)
    {
        int[] at = new int[shape.length];
        for (int d = 0; d < shape.length; d++) {
            at[d] = k % shape[d];
            k /= shape[d];
        }
        return at;
    }

    /** The innermost Java array that holds the element at the given subscripts. */
    private static Object row(Object array, int[] at)
    {
        for (int d = 0; d < at.length - 1; d++)
            array = Array.get(array, at[d]);
        return array;
    }
}
