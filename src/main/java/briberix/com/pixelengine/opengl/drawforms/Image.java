/*
 * Draws textured quads through the ImageShader program, either one at a time with Draw or in
 * batches queued by Add and flushed by DrawAll. Load must run first: it fills a fixed corner-UV
 * table, looks up the shader's vPosition, a_texCoord and u_colorRGBA locations, and allocates the
 * direct buffers that every draw call reuses. Add copies each quad's 12 position floats, 8 UV
 * floats and RGBA color into fixed-size static arrays. DrawAll then pushes both arrays to GL once,
 * issues one 4-vertex triangle strip per quad with that quad's color, and clears the batch.
 */
package briberix.com.pixelengine.opengl.drawforms;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.opengl.shaders.ImageShader;

public final class Image {
    /**
     * Caps the batch and sizes every array and buffer below: 1024 quads give 12288 vertex floats
     * and 8192 UV floats.
     */
    private static final int maxImages = 1024;     // 1 image = 12 floats = 48 bytes of vertex data
    /**
     * Per quad, four (u,v) pairs in strip order; Load writes the same pattern into all 1024 slots.
     */
    private static float[] textureCoords = new float[maxImages * 8];
    /**
     * Locations in ImageShader.id; they are only valid after Load has run.
     */
    private static int sPosition;
    private static int sTexture;
    private static int sColor;

    /**
     * Package-visible direct buffer sized for a full batch; Draw and DrawAll both overwrite it
     * from position 0, so it holds only the most recent upload.
     */
    static FloatBuffer vertexBuffer;
    /**
     * Holds the fixed UV table; the one-argument Draw reads only its first eight floats.
     */
    private static FloatBuffer textureBuffer;
    /**
     * Receives the batched UVs in DrawAll and has the same capacity as textureCoords.
     */
    private static FloatBuffer customTextureBuffer;

    public static void Load() {
        for (int i = 0; i < maxImages; ++i) {
            textureCoords[i * 8] = 0.0f;     textureCoords[i * 8 + 1] = 1.0f;
            textureCoords[i * 8 + 2] = 0.0f; textureCoords[i * 8 + 3] = 0.0f;
            textureCoords[i * 8 + 4] = 1.0f; textureCoords[i * 8 + 5] = 1.0f;
            textureCoords[i * 8 + 6] = 1.0f; textureCoords[i * 8 + 7] = 0.0f;
        }

        sPosition = GLES20.glGetAttribLocation(ImageShader.id, "vPosition");
        sTexture = GLES20.glGetAttribLocation(ImageShader.id, "a_texCoord");
        sColor = GLES20.glGetUniformLocation(ImageShader.id, "u_colorRGBA");

        // Four bytes per float, in native byte order so GL reads the client-side array correctly.
        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = textureByteBuffer.asFloatBuffer();
        textureBuffer.position(0);
        textureBuffer.put(textureCoords);
        // Rewound so the pointer handed to GL starts at the first UV pair.
        textureBuffer.position(0);

        ByteBuffer customByteBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4);
        customByteBuffer.order(ByteOrder.nativeOrder());
        customTextureBuffer = customByteBuffer.asFloatBuffer();

        // a_vertices is a static field set up when the class initializes, so its length of 12288
        // is known here even though it is declared further down.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(a_vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();

        // Discards any batch queued before a reload.
        a_count = 0;
        a_verticesCount = 0;
        a_textVertCount = 0;
    }

    public static void CheckMemory() {
        if (vertexBuffer == null) {
            Jebug.Say("IMAGE vertexBuffer == null");
        } else {
            Jebug.Say("IMAGE vertexBuffer.remaining " + vertexBuffer.remaining());
            // Rewinding here changes state: the buffer's position is left at 0 after logging.
            vertexBuffer.position(0);
            Jebug.Say("IMAGE vertexBuffer.remaining " + vertexBuffer.remaining());
        }
    }

    public static void Draw(float[] quadCoords) {
        try {
            // quadCoords must fit in 12288 floats; a longer array raises BufferOverflowException,
            // which is logged and skips the draw.
            vertexBuffer.position(0);
            vertexBuffer.put(quadCoords);
            vertexBuffer.position(0);
        } catch (java.nio.BufferOverflowException e) {
            Jebug.Say("=========================================");
            Jebug.Say(" IMAGE DRAW 1 BufferOverflowException ");
            Jebug.Say("=========================================");
            return;
        }

        // No glUseProgram here: the locations only apply while the ImageShader program is current,
        // and u_colorRGBA keeps whatever value was last set.
        GLES20.glEnableVertexAttribArray(sPosition);
        // Three tightly packed floats per vertex (stride 0), so one quad is 12 floats.
        GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(sTexture);
        // Uses the fixed table, so a quad drawn this way always maps the whole texture.
        GLES20.glVertexAttribPointer(sTexture, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);  // 4 vertices per quad
        GLES20.glDisableVertexAttribArray(sTexture);
        GLES20.glDisableVertexAttribArray(sPosition);
    }

    /**
     * Like the one-argument Draw, but the caller supplies the UVs, which GL reads from
     * textureCoordsFB's current position; this lets a quad show part of a texture.
     */
    public static void Draw(float[] quadCoords, FloatBuffer textureCoordsFB) {
        try {
            vertexBuffer.position(0);
            vertexBuffer.put(quadCoords);
            vertexBuffer.position(0);
        } catch (java.nio.BufferOverflowException e) {
            Jebug.Say("=========================================");
            Jebug.Say(" IMAGE DRAW 2 BufferOverflowException ");
            Jebug.Say("=========================================");
            return;
        }

        GLES20.glEnableVertexAttribArray(sPosition);
        GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(sTexture);
        GLES20.glVertexAttribPointer(sTexture, 2, GLES20.GL_FLOAT, false, 0, textureCoordsFB);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(sTexture);
        GLES20.glDisableVertexAttribArray(sPosition);
    }

    /**
     * Batch storage filled by Add and drained by DrawAll; slots past a_count keep older data but
     * are never drawn.
     */
    private static float[] a_vertices = new float[maxImages * 12];
    private static float[] a_textureVertices = new float[maxImages * 8];
    private static float[][] a_rgba = new float[maxImages][4];
    /**
     * a_verticesCount and a_textVertCount are the next write offsets and stay equal to a_count*12
     * and a_count*8.
     */
    private static int a_count = 0;
    private static int a_verticesCount = 0;
    private static int a_textVertCount = 0;

    public static void Add(float[] vertices, float[] textureVertices, float[] rgba) {
        // A full batch takes no more quads; input longer than 12 floats can throw
        // ArrayIndexOutOfBoundsException here.
        if (a_count >= maxImages) {
            Jebug.Say("ERROR: Image Add() Overflow -> maxImages: " + maxImages);
            return;
        }
        // Example: with two quads queued, the third writes positions at 24..35, UVs at 16..23 and
        // its color into row 2; offsets advance by 12 and 8 whatever the input lengths.
        for (int v = 0; v < vertices.length; ++v) a_vertices[a_verticesCount + v] = vertices[v];
        for (int t = 0; t < textureVertices.length; ++t) a_textureVertices[a_textVertCount + t] = textureVertices[t];
        for (int r = 0; r < rgba.length; ++r) a_rgba[a_count][r] = rgba[r];
        ++a_count;
        a_verticesCount += 12;
        a_textVertCount += 8;
    }

    public static void DrawAll() {
        // An empty batch does nothing, not even the buffer upload.
        if (a_count > 0) {

            try {
                vertexBuffer.position(0);
                // All 1024 slots are uploaded each time; vertexBuffer has exactly that capacity,
                // so this fits.
                vertexBuffer.put(a_vertices);
                vertexBuffer.position(0);
            } catch (java.nio.BufferOverflowException e) {
                Jebug.Say("=========================================");
                Jebug.Say(" IMAGE DRAW All BufferOverflowException ");
                Jebug.Say("=========================================");
                // Returning here skips the counter reset, so the queued quads remain for the next
                // call.
                return;
            }

            GLES20.glEnableVertexAttribArray(sPosition);
            GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

            customTextureBuffer.position(0);
            customTextureBuffer.put(a_textureVertices);
            customTextureBuffer.position(0);

            GLES20.glEnableVertexAttribArray(sTexture);
            GLES20.glVertexAttribPointer(sTexture, 2, GLES20.GL_FLOAT, false, 0, customTextureBuffer);
            for (int i = 0; i < a_count; ++i) {
                GLES20.glUniform4f(sColor, a_rgba[i][0], a_rgba[i][1], a_rgba[i][2], a_rgba[i][3]);
                // Vertex i*4 starts at position float i*12 and UV float i*8, the strides Add
                // writes; quad 3 begins at vertex 12.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i * 4, 4);
            }
            GLES20.glDisableVertexAttribArray(sTexture);
            GLES20.glDisableVertexAttribArray(sPosition);

            // Only the counters are reset; the arrays keep their data until later Adds overwrite
            // it.
            a_count = 0;
            a_verticesCount = 0;
            a_textVertCount = 0;
        }
    }
}
