package briberix.com.pixelengine.opengl;

import android.opengl.GLES20;

public final class GLDraw
{
    /**
     * A fixed capacity; Use registers each new program id once, and a seventeenth distinct id
     * overruns the arrays.
     */
    private static final int maxShaders = 16;
    public static int currentShader = -1;
    private static int shaderIDs[] = new int[maxShaders];
    private static int shaderImages[] = new int[maxShaders];
    private static float shaderColors[][] = new float[maxShaders][4];
    private static int shaderCounter = 0;
    private static int shaderIndex = 0;
    private static int boundImage = -1;

    public static void Init()
    {
        currentShader = -1;
        shaderCounter = 0;
        shaderIndex = 0;
        boundImage = -1;

        // -1 marks "no texture bound and no color set yet" for each slot. It is cloned per slot so
        // the slots never share one array.
        float startRGBA[] = {-1,-1,-1,-1};
        for(int i = 0 ; i < maxShaders ; i++)
        {
            shaderIDs[i] = -1;
            shaderImages[i] = -1;
            shaderColors[i] = startRGBA.clone();
        }
    }

    /**
     * Skips the GL call when the program is already active. Otherwise it looks up or appends this
     * program's slot so the per-program texture cache in BindImage applies to the right program.
     */
    public static void Use(int id)
    {
        if(id == currentShader) return;

        currentShader = id;
        GLES20.glUseProgram(currentShader);

        for(int i = 0 ; i < shaderCounter ; i++)
        {
            if(shaderIDs[i] == currentShader) //Falls Shader schon gespeichert ist.
            {
                shaderIndex = i;
                return;
            }
        }

        //Falls Shader noch nicht gespeichert ist.
        shaderIDs[shaderCounter] = currentShader;
        shaderIndex = shaderCounter;
        shaderCounter++;
    }

    public static void BindImage(int id)
    {
        // The sampler is set per program slot, but texture unit 0 is shared by all programs, so
        // both are checked. A texture bound outside this method is not seen by the check.
        if(shaderImages[shaderIndex] == id && boundImage == id) return;

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(currentShader, "s_texture"), 0);

        shaderImages[shaderIndex] = id;
        boundImage = id;
    }

    /**
     * The uniform location is queried on every call.
     */
    public static void SetColor(float rgba[])
    {
        int sColor = GLES20.glGetUniformLocation(currentShader, "u_colorRGBA");
        GLES20.glUniform4f(sColor, rgba[0], rgba[1], rgba[2], rgba[3]);
        System.arraycopy(rgba, 0, shaderColors[shaderIndex], 0, 4);
    }

    public static float[] GetColor()
    {
        return shaderColors[shaderIndex];
    }


}
