package briberix.com.pixelengine.general;

import java.util.Random;

// faster random number array
 // so for better performance we have an array of random floats to draw random numbers from
 // this should avoid lagging under heavy GC
public final class FRM {
    /**
     * 262144 entries reused cyclically, so the sequence repeats after that many draws.
     */
    static float f[] = new float[262144];
    static int f_count;

    public static void Init() {

        Random random = new Random();
        for (int i = 0; i < f.length; i++) f[i] = random.nextFloat();
        f_count = 0;
    }

    public static float NextF() {
        // Index advances before reading, so slot 0 is first used only after a full wrap.
        f_count ++;
        if (f_count >= f.length) {
            f_count = 0;
        }
        return f[f_count];
    }

    // gives ints from 0 up to below the given max
    public static int NextInt(int i) {
        f_count ++;
        if (f_count >= f.length) {
            f_count = 0;
        }
        // nextFloat is below 1.0, so the result ranges from 0 to i - 1.
        return (int)(f[f_count] * i);
    }


    public static boolean NextB() {
        return NextF() > 0.5f;
    }

}
