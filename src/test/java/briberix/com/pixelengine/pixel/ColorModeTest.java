/*
 * Checks that ColorMode splits the particles into colour groups that are each above 0 and add up
 * to the particle count, including when the groups would outnumber the particles.
 */
package briberix.com.pixelengine.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorModeTest {

    @Test
    public void everyColorGroupGetsParticlesAndTogetherAllOfThem() {
        PMValue.particles = 100;
        PMValue.colorDepth = 3;
        ColorMode.Init();
        // 100 particles in 3 groups: each group above 0, together exactly 100.
        AssertSteps(100);

        // more groups than particles: the count caps the groups, whatever the last depth was
        PMValue.colorDepth = 10;
        PMValue.buffer[PMValue.id_particles] = 30;
        PMValue.buffer[PMValue.id_color_depth] = 64;
        // Moves the buffered values into the live ones; a depth of 64 for 30 particles is capped
        // to 30, and the old depth of 10 plays no part.
        PMValue.AdjustBufferedValues();
        assertEquals(30, PMValue.colorDepth);
        ColorMode.Init();
        // 30 groups for 30 particles leaves one particle per group.
        AssertSteps(30);
    }

    private static void AssertSteps(int particles) {
        int sum = 0;
        for (int i = 0; i < ColorMode.stepSize.length; i++) {
            assertTrue("step " + i, ColorMode.stepSize[i] > 0);
            sum += ColorMode.stepSize[i];
        }
        assertEquals(particles, sum);
    }
}
