/*
 * Checks the rgbchange component: its rgbtogray call must give, in each of its three call forms,
 * gray values equal to 0.2989 R + 0.5870 G + 0.1140 B per pixel, reject a 2-D matrix with an
 * MWException, and print the gray values of an image file from main.
 */
package test1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tests of <code>rgbchange</code>, which calls the <code>rgbtogray</code> M-function. */
class RgbchangeTest
{
    /** A 2-by-3 RGB image: rgb[i][j] is the pixel in row i, column j. */
    private static final double[][][] sRgb = {
        {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}},
        {{0.2, 0.4, 0.6}, {1, 1, 1}, {0, 0, 0}}
    };

    @Test
    void rgbtograyConvertsInAllThreeCallForms() throws Exception
    {
        rgbchange theRgbchange = new rgbchange();
        // A fixed-size list with one null slot; its single element is where the one output is set.
        List<Object> lhs = Arrays.asList(new Object[1]);
        theRgbchange.rgbtogray(lhs, Arrays.asList((Object) sRgb));
        Object[] lhsArray = new Object[1];
        theRgbchange.rgbtogray(lhsArray, new Object[] {sRgb});
        // Checks the results of all three call forms: the varargs form, the list form and the
        // array form.
        for (Object gray : new Object[] {theRgbchange.rgbtogray(1, (Object) sRgb)[0], lhs.get(0), lhsArray[0]}) {
            double[][] pixels = (double[][]) gray;
            assertEquals(sRgb.length, pixels.length);
            for (int i = 0; i < sRgb.length; i++) {
                assertEquals(sRgb[i].length, pixels[i].length);
                for (int j = 0; j < sRgb[i].length; j++) {
                    double[] p = sRgb[i][j];
                    // Pixel {0.2, 0.4, 0.6} gives 0.05978 + 0.2348 + 0.0684 = 0.36298; the sum is
                    // only matched to within 1e-3.
                    assertEquals(0.2989 * p[0] + 0.5870 * p[1] + 0.1140 * p[2], pixels[i][j], 1e-3);
                }
            }
        }
        theRgbchange.dispose();
    }

    @Test
    void rgbtograyOfAMatrixThrowsOctavesError() throws Exception
    {
        rgbchange theRgbchange = new rgbchange();
        // A 2-by-2 matrix has no third RGB dimension, so the call must throw.
        MWException e = assertThrows(MWException.class,
            () -> theRgbchange.rgbtogray(1, (Object) new double[][] {{1, 2}, {3, 4}}));
        // Passing the message as the second argument shows the actual text if the check fails.
        assertTrue(e.getMessage().contains("rgb2gray: RGB must be a colormap or RGB image"), e.getMessage());
        theRgbchange.dispose();
    }

    @Test
    void mainPrintsTheGrayValuesOfAnImageFile(@TempDir Path folder) throws Exception
    {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        // R=128, G=64, B=32 gives 38.26 + 37.57 + 3.65 = 79.48, printed as 79.
        image.setRGB(0, 0, 0x804020);
        // R=32, G=96, B=160 gives 9.56 + 56.35 + 18.24 = 84.16, printed as 84.
        image.setRGB(1, 0, 0x2060A0);
        File png = folder.resolve("photo.png").toFile();
        ImageIO.write(image, "png", png);
        // Captures standard output while main reads the PNG.
        String out = SumerTest.printed(false, () -> rgbchange.main(new String[] {png.getPath()}));
        assertTrue(out.matches("(?s)ans =\\s+79\\s+84\\s*"), out);
    }
}
