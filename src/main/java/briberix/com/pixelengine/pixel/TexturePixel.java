/*
 * Loads the sprite atlas once and describes three regions of it for drawing. Load decodes the
 * atlas bitmap at its stored pixel size and uploads it as one GL texture. It then gives each of
 * the three GLTexture entries that same texture id and a pixel rectangle inside the atlas.
 * CalcVerticesRatio then receives the atlas width and height for those rectangles.
 */
package briberix.com.pixelengine.pixel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import briberix.com.pixelengine.R;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.opengl.GLTexture;

public final class TexturePixel {

    public static int id;
    /**
     * One entry per region, indexed by the id_ constants below; all entries share the single atlas
     * texture id.
     */
    public static GLTexture[] texture = new GLTexture[3];

    public static final int id_gravityRing = 0;
    public static final int id_camera = 1;
    public static final int id_pointA = 2;

    public TexturePixel() { }

    public static void Load() {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Keeps the bitmap at its stored pixel size instead of density scaling, so the fixed pixel
        // rectangles below line up with the decoded atlas.
        opts.inScaled = false;

        Bitmap bmp_Atlas = BitmapFactory.decodeResource(ThisActivity.context.getResources(), R.raw.peatlas, opts);

        int pixelBitmap_Width = bmp_Atlas.getWidth();
        int pixelBitmap_Height = bmp_Atlas.getHeight();

        // The atlas is uploaded once and the returned id is shared by every region.
        id = GLTexture.loadGLTexture(bmp_Atlas);

        // create texture
        for(int i = 0; i < TexturePixel.texture.length; i++) {
            TexturePixel.texture[i] = new GLTexture();
            TexturePixel.texture[i].id = TexturePixel.id;
        }
        // Atlas layout in pixels: gravity ring 256x256 at (0,0), camera 256x256 at (256,0), pointA
        // 128x128 at (0,256) below the ring.
        TexturePixel.texture[id_gravityRing].n_posX = 0f;
        TexturePixel.texture[id_gravityRing].n_posY = 0f;
        TexturePixel.texture[id_gravityRing].n_width = 256f;
        TexturePixel.texture[id_gravityRing].n_height = 256f;

        TexturePixel.texture[id_camera].n_posX = 256f;
        TexturePixel.texture[id_camera].n_posY = 0f;
        TexturePixel.texture[id_camera].n_width = 256f;
        TexturePixel.texture[id_camera].n_height = 256f;

        TexturePixel.texture[id_pointA].n_posX = 0f;
        TexturePixel.texture[id_pointA].n_posY = 256f;
        TexturePixel.texture[id_pointA].n_width = 128f;
        TexturePixel.texture[id_pointA].n_height = 128f;

        // Must run after every rectangle is set, since it works from the pixel rectangles and the
        // real atlas width and height.
        GLTexture.CalcVerticesRatio(TexturePixel.texture, pixelBitmap_Width, pixelBitmap_Height);
    }
}
