/*
 * Builds and edits quad vertex arrays and uploads bitmaps as GL textures. A quad is twelve floats:
 * four x,y,z vertices ordered left-bottom, left-top, right-bottom, right-top. The setters write
 * only x and y and leave z as found. CreateLineVertices turns a point list into one such quad per
 * segment, placed end to end. Two helpers read aspect factors from Screen, so their output follows
 * its current values.
 */
package briberix.com.pixelengine.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;

public final class GLHelper
{
    /**
     * Quad in the shared layout, with x and y spanning 0..2 and z at 0.
     */
    public static final float vert_fullscreen[] =
    {
            0		,0			,0,		//Links-Unten
            0		,2			,0,		//Links-Oben
            2		,0			,0, 	//Rechts-Unten
            2		,2			,0 		//Rechts-Oben
    };

    /**
     * Creates a texture on the GL context current on this thread and leaves it bound to
     * GL_TEXTURE_2D. It uses linear filtering and edge clamping and fills only mip level 0. The
     * bitmap is recycled after upload, so the caller must not use it afterwards.
     */
    public static int loadGLTexture(Bitmap bmp)
    {
        int[] id = new int[1];

        //Texture erstellen.
        GLES20.glGenTextures(1, id, 0);

        //id an Texture aushängen.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);

        //Filtering neu errechnen..
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        //Wrapmodus bei Texture Koordinaten größer 1 und kleiner 0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        //Image in die Textur laden.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        bmp.recycle();
        return id[0];
    }

    public static void SetClearColor(float color[])
    {
        GLES20.glClearColor(color[0], color[1], color[2], color[3]);
    }

    /**
     * The array needs at least eleven elements: x goes to indices 0,3,6,9 and y to 1,4,7,10.
     */
    public static void SetVertices(float vertices[], final float left, final float right, final float bottom,
                                   final float top)
    {
        vertices[0] = left;
        vertices[1] = bottom;

        vertices[3] = left;
        vertices[4] = top;

        vertices[6] = right;       //CurX
        vertices[7] = bottom;      //CurY

        vertices[9] = right;       //CurX
        vertices[10] = top;        //CurY
    }

    public static void SetVertices(float vertices[], final Rectangle rectangle)
    {
        SetVertices(vertices, rectangle.left, rectangle.right, rectangle.bottom, rectangle.top);
    }

    /**
     * Example: posX 0.2 with width 0.5 gives left 0.2 and right 0.7.
     */
    public static void SetVerticesWidthHeight(float vertices[], final float posX, final float posY, final float width,
                                              final float height)
    {
        final float left = posX;
        final float right = posX + width;
        final float bottom = posY;
        final float top = posY + height;

        SetVertices(vertices, left, right, bottom, top);
    }

    /**
     * Swaps x between the left and right vertices, mirroring the quad left to right. The clone
     * keeps the old values readable while slots are overwritten.
     */
    public static void SwitchVerticesVertical(float[] vertices)
    {
        float[] vert_temp = vertices.clone();
        vertices[0] = vert_temp[6];
        vertices[3] = vert_temp[9];
        vertices[6] = vert_temp[0];
        vertices[9] = vert_temp[3];
    }

    /**
     * Swaps y between the bottom and top vertices, mirroring the quad top to bottom.
     */
    public static void SwitchVerticesHorizontal(float[] vertices)
    {
        float[] vert_temp = vertices.clone();
        vertices[1] = vert_temp[4];
        vertices[4] = vert_temp[1];
        vertices[7] = vert_temp[10];
        vertices[10] = vert_temp[7];
    }

    /**
     * Swaps x and y inside each three-float vertex; floats past the last full vertex are left
     * alone.
     */
    public static void SwitchVerticesXY(float[] vertices)
    {
        for(int i = 0 ; i < (vertices.length / 3) ; i++)
        {
            float f_temp = vertices[i * 3 + 0];
            vertices[i * 3 + 0] = vertices[i * 3 + 1];
            vertices[i * 3 + 1] = f_temp;
        }
    }


    /**
     * The vertical half-size is centerDistance times Screen.screenWidthRatio. For example, centre
     * (0,0), distance 0.1 and a ratio of 2 give x -0.1..0.1 and y -0.2..0.2.
     */
    public static void SetVerticesDistanceToCenter(float vertices[], final float centerPointX, final float centerPointY,
                                                   final float centerDistance)
    {
        final float left = centerPointX - centerDistance;
        final float bottom = centerPointY - (Screen.screenWidthRatio * centerDistance);
        final float right = centerPointX + centerDistance;
        final float top = centerPointY + (Screen.screenWidthRatio * centerDistance);

        vertices[0] = left;
        vertices[1] = bottom;

        vertices[3] = left;
        vertices[4] = top;

        vertices[6] = right;		//CurX
        vertices[7] = bottom;	//CurY

        vertices[9] = right;		//CurX
        vertices[10] = top;	//CurY
    }


    /**
     * Reads in_vertices as the x,y points of a polyline and returns one axis-aligned quad per
     * segment, with z at 0. Fewer than two points give an empty array, and an odd trailing value
     * is ignored. Horizontal thickness is lineWidth times Screen.screenHeightRatio, and vertical
     * thickness is lineWidth.
     */
    public static float[] CreateLineVertices(final float[] in_vertices, final float lineWidth)
    {
        final float lineWidth_heightScale = lineWidth;
        final float lineWidth_widthScale = lineWidth * Screen.screenHeightRatio;

        final int recCount = Math.max(0, (in_vertices.length / 2) - 1);
        final int verticesCount = recCount * 4;
        float[] vertices = new float[verticesCount * 3];

        //TempVars
        float left;
        float bottom;

        float width;
        float height;

        float vert_tempRec[] = new float [12];
        for(int l = 0 ; l < vert_tempRec.length ; l++) vert_tempRec[l] = 0;

        int vert_Counter = 0;

        for(int i = 0 ; i < recCount ; i ++)
        {
            // Equal x gives a vertical bar centred on that x, running from the lower y to the
            // higher y. Every other segment, sloped ones included, becomes a horizontal bar
            // starting half a thickness below the lower y.
            if(in_vertices[i * 2 + 0] == in_vertices[i * 2 + 2])
            {
                if(in_vertices[i * 2 + 0] < in_vertices[i * 2 + 2])
                {
                    left = in_vertices[i * 2 + 0];
                    left -= (lineWidth_widthScale / 2.0f);
                }
                else
                {
                    left = in_vertices[i * 2 + 2];
                    left -= (lineWidth_widthScale / 2.0f);
                }

                if(in_vertices[i * 2 + 1] < in_vertices[i * 2 + 3])
                {
                    bottom = in_vertices[i * 2 + 1];
                }
                else
                {
                    bottom = in_vertices[i * 2 + 3];
                }

                width = lineWidth_widthScale;
                height = in_vertices[i * 2 + 1] - in_vertices[i * 2 + 3];

                if(height < 0) height *= -1.0f;

                // Every segment but the last is lengthened by half a thickness so joints meet.
                // Example: points (0,0),(0,1),(2,1) with lineWidth 0.1 and ratio 1 give bar one x
                // -0.05..0.05, y 0..1.05, and bar two x 0..2, y 0.95..1.05.
                if(i+1 != recCount)
                    height += lineWidth_heightScale / 2.0f;

                //Messwert des Lineobjekts ändern.
                SetVerticesWidthHeight(vert_tempRec, left, bottom, width, height);
            }

            else
            {
                if(in_vertices[i * 2 + 0] < in_vertices[i * 2 + 2])
                {
                    left = in_vertices[i * 2 + 0];
                }
                else
                {
                    left = in_vertices[i * 2 + 2];
                }

                if(in_vertices[i * 2 + 1] < in_vertices[i * 2 + 3])
                {
                    bottom = in_vertices[i * 2 + 1];
                    bottom -= lineWidth_heightScale / 2.0f;
                }
                else
                {
                    bottom = in_vertices[i * 2 + 3];
                    bottom -= lineWidth_heightScale / 2.0f;
                }

                width = in_vertices[i * 2 + 0] - in_vertices[i * 2 + 2];
                height = lineWidth_heightScale;

                if(width < 0) width *= -1.0f;

                if(i+1 != recCount)
                    width += lineWidth_widthScale / 2.0f;

                SetVerticesWidthHeight(vert_tempRec, left, bottom, width, height);
            }

            //Messwerte speichern:
            for(int l = 0 ; l < vert_tempRec.length ; l++ , vert_Counter++)
                vertices[vert_Counter] = vert_tempRec[l];
        }

        return vertices;
    }
}
