/*
 * Checks the sumer component: opeartion adds scalars and matrices, the path constructor loads the
 * archive from a given folder, disposeAllInstances frees every instance, main prints results or
 * errors, and calls also work through an RMI export. Each call passes the output count first and
 * reads its result from index 0 of the returned array. The printed helper swaps System.out or
 * System.err for a buffer while a main runs and restores both afterwards; RgbchangeTest uses it
 * too.
 */
package test1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tests of <code>sumer</code>, which calls the <code>opeartion</code> M-function. */
class SumerTest
{
    @Test
    void opeartionAddsScalarsAndMatrices() throws Exception
    {
        sumer theSumer = new sumer();
        // One output: 2 + 3.0 = 5.0.
        assertEquals(5.0, theSumer.opeartion(1, 2, 3.0)[0]);
        // Adds an int matrix to a double matrix of the same 2-by-3 size, element by element.
        double[][] sum = (double[][]) theSumer.opeartion(1, new double[][] {{1, 2, 3}, {4, 5, 6}},
                                                        new int[][] {{10, 20, 30}, {40, 50, 60}})[0];
        assertArrayEquals(new double[][] {{11, 22, 33}, {44, 55, 66}}, sum);
        theSumer.dispose();
    }

    @Test
    void pathConstructorUsesTheArchiveInThatFolder(@TempDir Path folder) throws Exception
    {
        // The new temp folder holds no test1.ctf yet, so construction must fail.
        assertThrows(MWException.class, () -> new sumer(folder.toString()));
        // Copies the archive from the classpath resource beside the sumer class into the folder.
        try (InputStream ctf = sumer.class.getResourceAsStream("test1.ctf")) {
            Files.copy(ctf, folder.resolve("test1.ctf"));
        }
        sumer theSumer = new sumer(folder.toString());
        // 2.5 + (-4) = -1.5.
        assertEquals(-1.5, theSumer.opeartion(1, 2.5, -4)[0]);
        // The archive's M-file is extracted into the same folder.
        assertTrue(Files.isRegularFile(folder.resolve("opeartion.m")));
        theSumer.dispose();
    }

    @Test
    void disposeAllInstancesFreesEveryInstance() throws Exception
    {
        sumer first = new sumer();
        sumer second = new sumer();
        sumer.disposeAllInstances();
        // After disposeAllInstances, calls on every earlier instance must throw.
        assertThrows(MWException.class, () -> first.opeartion(1, 1, 1));
        assertThrows(MWException.class, () -> second.opeartion(1, 1, 1));
    }

    @Test
    void mainPrintsTheSumOrOctavesError()
    {
        assertEquals("ans = 5", printed(false, () -> sumer.main(new String[] {"2", "3"})).trim());
        // Only one argument is given, so the error about the missing 'b' goes to System.err, not
        // System.out.
        assertTrue(printed(true, () -> sumer.main(new String[] {"2"})).contains("'b' undefined"));
    }

    @Test
    void remoteCallsReachTheExportedInstance() throws Exception
    {
        // Makes the exported stub point at localhost so the test reaches it on this machine.
        System.setProperty("java.rmi.server.hostname", "localhost");
        sumer theSumer = new sumer();
        // Port 0 lets RMI pick a free port; the returned stub is used as sumerRemote.
        sumerRemote remote = (sumerRemote) UnicastRemoteObject.exportObject(theSumer, 0);
        try {
            assertEquals(7.0, remote.opeartion(1, 3, 4)[0]);
            remote.dispose();
            // MWException extends RemoteException, so a failure after dispose meets this check
            // whether it comes from the runtime or from RMI.
            assertThrows(RemoteException.class, () -> remote.opeartion(1, 3, 4));
        } finally {
            // Forced unexport in finally frees the port even when an assertion above fails.
            UnicastRemoteObject.unexportObject(theSumer, true);
        }
    }

    /**
     * Runs a standalone application and returns what it printed.
     * @param err whether to return what it printed to System.err rather than System.out
     */
    static String printed(boolean err, Runnable main)
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Keeps both original streams so they can be put back whichever one is replaced.
        PrintStream out = System.out;
        PrintStream errors = System.err;
        // Only the chosen stream is redirected; autoflush makes sure each println reaches the
        // buffer.
        if (err)
            System.setErr(new PrintStream(buffer, true));
        else
            System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
            System.setErr(errors);
        }
        // Decodes the bytes with the platform default charset.
        return buffer.toString();
    }
}
