/*
 * Builds a GLES 2.0 program that draws textured quads tinted by one color. load() creates the
 * program, compiles both sources through the private load(type, code) helper, attaches the two
 * shaders and links, leaving the handle in the static id. GL calls need a current context, so
 * load() must run on the GL thread before id is used.
 */
package briberix.com.pixelengine.opengl.shaders;

import android.opengl.GLES20;

public final class ImageShader {
    public static int id;

    /**
     * Positions arrive in a 0..2 range, and subtracting 1 from x and y maps them onto clip space
     * -1..1; the texture coordinate is passed through unchanged.
     */
    public static final String src_vertexShader =
            "attribute \tvec4 \t\tvPosition;"
            + "attribute  vec2 \t\ta_texCoord;"
            + "varying \tvec2 \t\tv_texCoord;"
            + "void main() {"
            + "  gl_Position = vPosition;"
            + "  gl_Position.x--;"
            + "  gl_Position.y--;"
            + "  v_texCoord = a_texCoord;"
            + "}";

    /**
     * Each fragment is the texture sample multiplied component-wise by u_colorRGBA, so the uniform
     * both tints and sets alpha.
     */
    public static final String src_fragmentShader =
            "precision \tmediump \tfloat;"
            + "uniform \tsampler2D \ts_texture;"
            + "uniform \tvec4 \t\tu_colorRGBA;"
            + "varying \tvec2 \t\tv_texCoord;"
            + "void main() {"
            + "gl_FragColor = u_colorRGBA * texture2D(s_texture, v_texCoord);"
            + "}";

    public static void load() {
        // Create empty OpenGL program
        id = GLES20.glCreateProgram();

        // Create shader
        final int vertexShader = load(GLES20.GL_VERTEX_SHADER, src_vertexShader);
        final int fragmentShader = load(GLES20.GL_FRAGMENT_SHADER, src_fragmentShader);

        // Program
        GLES20.glAttachShader(id, vertexShader);
        GLES20.glAttachShader(id, fragmentShader);
        // Linking must come after both attach calls, because only attached shaders become part of
        // the program.
        GLES20.glLinkProgram(id);
    }

    private static int load(int type, String shaderCode) {
        // create a shader of the given type
        final int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }
}
