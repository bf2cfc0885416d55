package briberix.com.pixelengine.pixel.randpos;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import briberix.com.pixelengine.general.FRM;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

public class PrismTest {

    @Test
    public void thePrismShapePutsEveryParticleOnOneOfItsLines() {
        FRM.Init();
        PMValue.particles = 2000;
        // Two floats per particle, x then y.
        PixelMang.followPos = new float[PMValue.particles * 2];
        RandPosMang.currentShape = 0;
        RandPosMang.MoveToShape();

        // The diamonds' lines join (+-step i, 0) and (0, +-step q-1-i) around the middle (1, 1),
        // where step k is 1.1 / (q + 1) * (k + 1) for the random count q from 2 to 11.
        for (int p = 0; p < PMValue.particles; p++) {
            float x = Math.abs(PixelMang.followPos[p * 2] - 1f);
            float y = Math.abs(PixelMang.followPos[p * 2 + 1] - 1f);
            boolean onALine = false;
            for (int q = 2; q <= 11 && !onALine; q++)
                for (int i = 0; i < q && !onALine; i++) {
                    float step = 1.1f / (q + 1);
                    // A point lies on a diamond edge when x / a + y / b = 1. For q = 2: step ≈
                    // 0.3667, and i = 0 gives a ≈ 0.3667 and b ≈ 0.7333.
                    onALine = Math.abs(x / (step * (i + 1)) + y / (step * (q - i)) - 1f) < 0.0001f;
                }
            assertTrue("particle " + p + " at " + x + ", " + y, onALine);
        }
    }
}
