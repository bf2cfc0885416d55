package briberix.com.pixelengine.pixel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds per-particle tail vertices; a tail length of 0 leaves the array and buffer unallocated.
 */
public final class Tail {

    public static float[] vert;
    public static FloatBuffer vertexBuffer;
    public static int length;

    public Tail() { }

    public static void OnSurfaceCreated() {
    }

    public static void Init() throws OutOfMemoryError {
        Tail.length = (int) PMValue.values[PMValue.id_tail];
        if (Tail.length != 0) {
            // Per particle: length points, 3 floats each, times 2 buffers.
            Tail.vert = new float[Tail.length * PMValue.particles * 3 * 2];
            InitBuffer();
        }
    }

    public static void InitBuffer() {
        // Sized from values[id_particles], not particles, so the two sizes match only when those agree.
        ByteBuffer vbb = ByteBuffer.allocateDirect(((int) PMValue.values[PMValue.id_particles]) * 3 * 4 * Tail.length * 2); // size x,y,z, 3*Float, length each point, 2 Buffers
        // Native order is needed for GL to read the floats correctly.
        vbb.order(ByteOrder.nativeOrder());
        Tail.vertexBuffer = vbb.asFloatBuffer();
    }
}
