/*
 * Draws solid-colored rectangles through the RecShader program, either immediately with Draw or in
 * batches queued by Add and flushed by DrawAll. Load makes that program current, looks up its
 * u_colorRGBA and vPosition locations, and allocates the single direct vertex buffer that every
 * draw overwrites from position 0. Batched rectangles are stored as 12 position floats each. Each
 * one is drawn as a 4-vertex triangle strip with its own color, and the batch is cleared after
 * each flush.
 */
package briberix.com.pixelengine.opengl.drawforms;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.opengl.shaders.RecShader;

public final class Rec {
    /**
     * Batch limit; sizes a_vertices to 768 floats and vertexBuffer to match.
     */
    private static final int maxRecs = 64;     // 1 rec = 12 floats = 48 bytes of vertex data

    private static int sColor;
    private static int sPosition;

    private static FloatBuffer vertexBuffer;

	public static void Load() {
		// Unlike Image.Load, this makes the program current before the lookups.
		GLES20.glUseProgram(RecShader.id);
		sColor = GLES20.glGetUniformLocation(RecShader.id, "u_colorRGBA");
        sPosition = GLES20.glGetAttribLocation(RecShader.id, "vPosition");

        // a_vertices is set up when the class initializes, so its length is available here.
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(a_vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexByteBuffer.asFloatBuffer();

        a_count = 0;
        a_verticesCount = 0;
	}

    /**
     * Vertex count comes from three floats per vertex: 12 floats give 4 vertices, one rectangle,
     * and integer division drops leftover floats.
     */
    public static void Draw(float[] recCoords) {
        Draw(recCoords, recCoords.length/3);
    }

    /**
     * numRecPoints counts vertices, not floats; recCoords must fit the 768-float buffer or the
     * call logs and returns without drawing, and the color uniform keeps its last value.
     */
    public static void Draw(float[] recCoords, int numRecPoints) {
        try {
            vertexBuffer.position(0);
            vertexBuffer.put(recCoords);
            vertexBuffer.position(0);
        } catch (java.nio.BufferOverflowException e) {
            Jebug.Say("=========================================");
            Jebug.Say(" REC DRAW 1 BufferOverflowException ");
            Jebug.Say("=========================================");
            return;
        }

        GLES20.glEnableVertexAttribArray(sPosition);
        GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, numRecPoints);
        GLES20.glDisableVertexAttribArray(sPosition);
    }

    /**
     * Slots past a_count keep earlier data but are never drawn; a_verticesCount stays equal to
     * a_count*12.
     */
    private static float[] a_vertices = new float[maxRecs * 12];
    private static float[][] a_rgba = new float[maxRecs][4];
    private static int a_count = 0;
    private static int a_verticesCount = 0;

    public static void Add(float[] recCoords, float[] rgba) {
        // Same order as Image.Add: a full batch takes no more rectangles.
        if (a_count >= maxRecs) {
            Jebug.Say("ERROR: Rec Add() Overflow -> maxRecs: " + maxRecs);
            return;
        }
        // Example: the fifth rectangle (a_count 4) writes floats 48..59 and color row 4; the
        // offset advances by 12 regardless of recCoords length.
        for (int v = 0; v < recCoords.length; ++v) a_vertices[a_verticesCount + v] = recCoords[v];
        for (int r = 0; r < rgba.length; ++r) a_rgba[a_count][r] = rgba[r];
        ++a_count;
        a_verticesCount += 12;
    }

    public static void DrawAll() {
        // With an empty batch this still uploads and sets up the attribute, but the loop draws
        // nothing.
        try {
            vertexBuffer.position(0);
            vertexBuffer.put(a_vertices);
            vertexBuffer.position(0);
        } catch (java.nio.BufferOverflowException e) {
            Jebug.Say("=========================================");
            Jebug.Say(" REC DrawAll() BufferOverflowException ");
            Jebug.Say("=========================================");
            // Returning here skips the reset below, so the batch stays queued.
            return;
        }
        GLES20.glEnableVertexAttribArray(sPosition);
        GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        for (int i = 0; i < a_count; ++i) {
            GLES20.glUniform4f(sColor, a_rgba[i][0], a_rgba[i][1], a_rgba[i][2], a_rgba[i][3]);
            // Rectangle i starts at vertex i*4, which is float i*12, the stride Add uses.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, i * 4, 4);
        }
        GLES20.glDisableVertexAttribArray(sPosition);

        a_count = 0;
        a_verticesCount = 0;
    }
}
