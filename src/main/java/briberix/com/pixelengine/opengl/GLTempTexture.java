package briberix.com.pixelengine.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A texture that is uploaded and deleted again; the given bitmap stays usable for the caller.
 */
public final class GLTempTexture
{
    public int[] id = new int[1];

    public void loadGLTexture(Bitmap bmp)
    {
        // GLHelper recycles what it uploads, so it gets a copy.
        id[0] = GLHelper.loadGLTexture(bmp.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void deleteGLTexture()
    {
        // Deletes the texture of the last loadGLTexture. id holds only one name.
        GLES20.glDeleteTextures(1, id, 0);
    }
}
