package briberix.com.pixelengine.opengl.shaders;

import android.opengl.GLES20;

/**
 * Draws flat colored geometry with no texture, so the vertices carry no texture coordinates.
 */
public final class PixelShader {
	public static int id;

	public static final String src_vertexShader =
			"attribute \tvec4 \t\tvPosition;"
					+ "void main() {"
					+ "  gl_Position = vPosition;"
					+ "  gl_Position.x--;"
					+ "  gl_Position.y--;"
					+ "}";
	
	public static final String src_fragmentShader =
			"precision \tmediump \tfloat;"
					+ "uniform \tvec4 \t\tu_colorRGBA;"
					+ "void main() {"
					+ "gl_FragColor = u_colorRGBA;"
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
		GLES20.glLinkProgram(id);
	}

	/**
	 * Returns the shader handle whether or not compilation succeeded.
	 */
	private static int load(int type, String shaderCode) {
		// create a shader of the given type
		final int shader = GLES20.glCreateShader(type);

		// add the source code to the shader and compile it
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		return shader;
	}

}
