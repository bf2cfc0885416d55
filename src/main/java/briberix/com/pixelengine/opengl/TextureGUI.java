/*
 * Loads the GUI atlas image once, uploads it as a single GL texture, and fills a table of
 * GLTexture entries that all share that texture name. Each entry has its own pixel rectangle. The
 * id_ constants index that table, so the values 0..16 and the table length of 17 must stay in
 * step. Load needs a current GL context. The texture coordinates are valid only after its final
 * step.
 */
package briberix.com.pixelengine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import briberix.com.pixelengine.R;
import briberix.com.pixelengine.ThisActivity;

public final class TextureGUI
{
    public static final int id_butRec = 0;
    public static final int id_butRecFill = 1;
    public static final int id_butRound = 2;
    public static final int id_butRoundFill = 3;
    public static final int id_butMid = 4;
    public static final int id_butSide = 5;
    public static final int id_butMidFill = 6;
    public static final int id_butSideFill = 7;
    public static final int id_balkMid = 8;
    public static final int id_balkSide = 9;
    public static final int id_balkMidFill = 10;
    public static final int id_balkSideFill = 11;
    public static final int id_arrow = 12;
    public static final int id_doubleArrow = 13;
    public static final int id_balkPointer = 14;
    public static final int id_balkRecEnd = 15;
    public static final int id_rainbow = 16;

    public static GLTexture texture[] = new GLTexture[17];
    /**
     * Name of the uploaded atlas texture, set by Load.
     */
    public static int id;

    public static void Load()
    {
        //Texturepaketinformation laden
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Keeps the bitmap at its stored pixel size instead of density-scaling it, so the fixed
        // pixel rectangles below match the image.
        opts.inScaled = false;
        Bitmap bmp_Atlas = BitmapFactory.decodeResource(ThisActivity.context.getResources(), R.raw.pemenuatlas, opts);

        // The size is read before upload, since loadGLTexture recycles the bitmap.
        final float atlasWidth = bmp_Atlas.getWidth();         //Breite des gesamten Bildes
        final float atlasHeight = bmp_Atlas.getHeight();       //Höhe des gesamten Bildes

        id = GLTexture.loadGLTexture(bmp_Atlas);
        // Each entry gets the same texture name; only the rectangles set below differ.
        for(int i = 0 ; i < texture.length ; i++)
        {
            texture[i] = new GLTexture();
            texture[i].id = id;
        }

        // Rectangles are in atlas pixels from the image origin. The first two rows hold 256 by 256
        // squares, y 512 holds 64 by 256 pieces, and mostly 32 by 128 strips follow from x 256.
        // The extents reach x 512 and y 768, so the atlas must be at least that large for
        // coordinates to stay within 0..1.
        texture[id_butRec].n_posX = 0.0f;
        texture[id_butRec].n_posY = 0.0f;
        texture[id_butRec].n_width = 256.0f;
        texture[id_butRec].n_height = 256.0f;

        texture[id_butRecFill].n_posX = 256.0f;
        texture[id_butRecFill].n_posY = 0.0f;
        texture[id_butRecFill].n_width = 256.0f;
        texture[id_butRecFill].n_height = 256.0f;

        texture[id_butRound].n_posX = 0.0f;
        texture[id_butRound].n_posY = 256.0f;
        texture[id_butRound].n_width = 256.0f;
        texture[id_butRound].n_height = 256.0f;

        texture[id_butRoundFill].n_posX = 256.0f;
        texture[id_butRoundFill].n_posY = 256.0f;
        texture[id_butRoundFill].n_width = 256.0f;
        texture[id_butRoundFill].n_height = 256.0f;

        texture[id_butMid].n_posX = 0.0f;
        texture[id_butMid].n_posY = 512.0f;
        texture[id_butMid].n_width = 64.0f;
        texture[id_butMid].n_height = 256.0f;

        texture[id_butSide].n_posX = 64.0f;
        texture[id_butSide].n_posY = 512.0f;
        texture[id_butSide].n_width = 64.0f;
        texture[id_butSide].n_height = 256.0f;

        texture[id_butMidFill].n_posX = 128.0f;
        texture[id_butMidFill].n_posY = 512.0f;
        texture[id_butMidFill].n_width = 64.0f;
        texture[id_butMidFill].n_height = 256.0f;

        texture[id_butSideFill].n_posX = 192.0f;
        texture[id_butSideFill].n_posY = 512.0f;
        texture[id_butSideFill].n_width = 64.0f;
        texture[id_butSideFill].n_height = 256.0f;

        texture[id_balkMid].n_posX = 256.0f;
        texture[id_balkMid].n_posY = 512.0f;
        texture[id_balkMid].n_width = 32.0f;
        texture[id_balkMid].n_height = 128.0f;

        texture[id_balkSide].n_posX = 288.0f;
        texture[id_balkSide].n_posY = 512.0f;
        texture[id_balkSide].n_width = 32.0f;
        texture[id_balkSide].n_height = 128.0f;

        texture[id_balkMidFill].n_posX = 320.0f;
        texture[id_balkMidFill].n_posY = 512.0f;
        texture[id_balkMidFill].n_width = 32.0f;
        texture[id_balkMidFill].n_height = 128.0f;

        texture[id_balkSideFill].n_posX = 352.0f;
        texture[id_balkSideFill].n_posY = 512.0f;
        texture[id_balkSideFill].n_width = 32.0f;
        texture[id_balkSideFill].n_height = 128.0f;

        texture[id_arrow].n_posX = 384.0f;
        texture[id_arrow].n_posY = 512.0f;
        texture[id_arrow].n_width = 64.0f;
        texture[id_arrow].n_height = 64.0f;

        texture[id_doubleArrow].n_posX = 256.0f;
        texture[id_doubleArrow].n_posY = 672.0f;
        texture[id_doubleArrow].n_width = 64.0f;
        texture[id_doubleArrow].n_height = 96.0f;

        texture[id_balkPointer].n_posX = 448.0f;
        texture[id_balkPointer].n_posY = 512.0f;
        texture[id_balkPointer].n_width = 32.0f;
        texture[id_balkPointer].n_height = 128.0f;

        texture[id_balkRecEnd].n_posX = 480.0f;
        texture[id_balkRecEnd].n_posY = 512.0f;
        texture[id_balkRecEnd].n_width = 32.0f;
        texture[id_balkRecEnd].n_height = 128.0f;

        // The rainbow strip sits at y 640, right below the 128-high strips, with the double arrow
        // under it from y 672 to 768.
        texture[id_rainbow].n_posX = 256.0f;
        texture[id_rainbow].n_posY = 640.0f;
        texture[id_rainbow].n_width = 256.0f;
        texture[id_rainbow].n_height = 32.0f;

        //Calculate Texturevertices
        GLTexture.CalcVerticesRatio(texture, atlasWidth, atlasHeight);
    }
}
