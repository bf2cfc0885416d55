/*
 * Describes one rectangle of a texture atlas: a GL texture name, its pixel rectangle in the atlas,
 * and matching texture coordinates as four u,v pairs. CalcVerticesRatio turns the pixel rectangles
 * into those coordinates once the atlas size is known.
 */
package briberix.com.pixelengine.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import briberix.com.pixelengine.geo.Rectangle;

public final class GLTexture
{
    // -------------------------------------------------------------------------
    public int id;
    /**
     * The defaults cover the whole texture, with two floats per vertex.
     */
    public float[] vertices =
            {
                    0,1,
                    0,0,

                    1,1,

                    1,0
            };

    public float n_posX;
    public float n_posY;
    public float n_width;
    public float n_height;
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    public GLTexture(){}

    /**
     * Copies element by element into this object's own array, so the copy shares no coordinates
     * with the source. The source array must not exceed eight floats.
     */
    public GLTexture(GLTexture copy)
    {
        this.id = copy.id;
        for(int i = 0 ; i < copy.vertices.length ; i++) this.vertices[i] = copy.vertices[i];
        this.n_posX = copy.n_posX;
        this.n_posY = copy.n_posY;
        this.n_width = copy.n_width;
        this.n_height = copy.n_height;
    }

    // -------------------------------------------------------------------------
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
        // The bitmap is unusable after this, so any size must be read first.
        bmp.recycle();

        return id[0];
    }

    /**
     * Insets each pixel rectangle by half a pixel before dividing by the atlas size, which keeps
     * linear filtering inside the entry. Example: posX 256 and width 256 in a 512-wide atlas give
     * u from 256.5/512 to 511.5/512. Each array element must be non-null.
     */
    public static void CalcVerticesRatio(GLTexture[] texture, final float atlasWidth, final float atlasHeight)
    {
        Rectangle rectangle = new Rectangle();
        for(int i = 0 ; i < texture.length ; i++)
        {
            rectangle.left = (texture[i].n_posX + 0.5f) / atlasWidth;
            rectangle.bottom = (texture[i].n_posY + 0.5f) / atlasHeight;
            rectangle.right = (texture[i].n_posX + texture[i].n_width - 0.5f) / atlasWidth;
            rectangle.top = (texture[i].n_posY + texture[i].n_height - 0.5f) / atlasHeight;

            rectangle.ToTextureVertices(texture[i].vertices);
        }
    }
}
