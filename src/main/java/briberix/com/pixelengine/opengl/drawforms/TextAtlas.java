/*
 * Renders a fixed character set from a font asset into one square bitmap, records where each glyph
 * sits in it, and then turns strings into one textured quad per visible character. Load fills the
 * per-letter size and position tables, the spacing values and the buffers that every other method
 * reads, so it has to run first. Add walks a string left to right with word wrapping at maxX and
 * inline "#c" colour codes, passing each quad to Image.Add. getTotalHeight repeats that walk
 * without drawing to measure height. All layout state is static, and the shared vertices and
 * textureCords arrays are overwritten for every glyph.
 */
package briberix.com.pixelengine.opengl.drawforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;

public final class TextAtlas {
    /**
     * A character's index in this string is its index into every per-letter array below; space and
     * newline are absent and are handled separately by the layout methods.
     */
    private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:-_()/+?!><";
    public static int id;
    /**
     * The atlas is square with this many pixels per side, and every stored size and position is
     * divided by it so values run from 0 to 1.
     */
    static int bmpSize = 1024;
    /**
     * letterWidth and letterHeight hold the glyph's measured extent; the Frame arrays add the
     * padding on both sides, giving the cell that is sampled from the texture and stepped over in
     * layout.
     */
    static float[] letterWidth = new float[alphabet.length()];
    static float[] letterHeight = new float[alphabet.length()];
    static float[] letterFrameWidth = new float[alphabet.length()];
    static float[] letterFrameHeight = new float[alphabet.length()];

    public static float spaceSize;
    public static float letterPaddingX;
    public static float letterPaddingY;
    public static float lineHeight;

    /**
     * letterPosY is the cell's bottom edge in bitmap rows, where a larger y is lower in an Android
     * bitmap, so the cell spans letterFrameHeight toward smaller y.
     */
    static float[] letterPosX = new float[alphabet.length()];
    static float[] letterPosY = new float[alphabet.length()];

    public static final float txtScaleWidthToHeight = 0.75f;
    /**
     * Right-hand x limit used by word wrapping in Add and getTotalHeight, and the value
     * DrawSwitchedXY mirrors startX against.
     */
    private static final float maxX = 2.0f;
    /**
     * Multiplies every scale a caller passes in; getWidth applies it itself, so callers hand it
     * the unscaled value.
     */
    private final static float fontScale = 1.7f;
    private static FloatBuffer textureBuffer;
    private static float[] textureCords = {0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f};

    private static FloatBuffer vertexBuffer;
    /**
     * Four xyz vertices in bottom-left, top-left, bottom-right, top-right order; only x and y are
     * rewritten per glyph, so the z entries stay 0.
     */
    private static float[] vertices = {
            0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f,
            1.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 0.0f};

    /**
     * Replaces each character not in alphabet with '?' and keeps length unchanged, so "a b"
     * becomes "a?b" because space is not in alphabet.
     */
    public static String RemoveIllegalChars(String in_str) {
        String returnString = "";
        for (int i = 0; i < in_str.length(); i++) {
            char c = in_str.charAt(i);
            boolean isLegal = false;
            for (int l = 0; l < alphabet.length(); l++) {
                if (c == alphabet.charAt(l)) {
                    returnString += c;
                    isLegal = true;
                    break;
                }
            }
            if (!isLegal) {
                returnString += "?";
            }
        }

        return returnString;
    }

    public static void Load(Context context) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp_textureAtlas = Bitmap.createBitmap(bmpSize, bmpSize, conf);
        Canvas bmp_canvas = new Canvas(bmp_textureAtlas);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "RationalInteger.ttf");

        Paint paint = new Paint();
        paint.setTypeface(tf);
        paint.setColor(Color.WHITE);

        // Drawing starts at the bitmap's bottom-left corner, and rows fill upward as drawPos.y
        // decreases.
        Point drawPos = new Point(0.0f, bmpSize);
        Rect rec = new Rect();
        paint.setTextSize(64.0f);

        // Padding and row height come from "A" at 64px and apply to every letter; rec.top is
        // negative above the baseline, so negating it gives the ascent. If "A" measured right=40
        // and top=-46, paddingX would be 10, paddingY 16 and each row 46+16+16 = 78 pixels.
        paint.getTextBounds("A", 0, 1, rec);
        float paddingX = rec.right * 0.25f;
        float paddingY = rec.right * 0.40f;
        float lineHeightTemp = (rec.top * -1) + paddingY + paddingY;
        spaceSize = rec.right * 0.85f / bmpSize;
        letterPaddingX = paddingX / bmpSize;
        letterPaddingY = paddingY / bmpSize;
        for (int i = 0; i < alphabet.length(); i++) {
            // Each cell uses the glyph's own right edge and ascent; the frame includes paddingY of
            // room below the baseline.
            paint.getTextBounds(alphabet, i, i + 1, rec);
            letterWidth[i] = (float) rec.right / bmpSize;
            letterHeight[i] = (float) (rec.top * -1) / bmpSize;
            letterFrameWidth[i] = (rec.right + paddingX + paddingX) / bmpSize;
            letterFrameHeight[i] = ((rec.top * -1) + paddingY + paddingY) / bmpSize;
            letterPosX[i] = drawPos.x / bmpSize;
            letterPosY[i] = drawPos.y / bmpSize;
            // The baseline sits paddingY above the cell's bottom and the glyph starts paddingX in
            // from its left edge; Add's vertex offsets depend on these same offsets.
            bmp_canvas.drawText("" + alphabet.charAt(i), drawPos.x + paddingX, drawPos.y - paddingY, paint);
            drawPos.x += rec.right + paddingX + paddingX;
            // The wrap test uses the width of the glyph just placed as an estimate for the next
            // one; on wrap the row moves up by the row height taken from "A".
            if ((drawPos.x + rec.right + paddingX + paddingX) > bmpSize) {
                drawPos.x = 0;
                drawPos.y -= lineHeightTemp;
            }

        }
        lineHeight = lineHeightTemp / bmpSize;
        // The handle GLHelper returns for the uploaded bitmap is kept in id.
        id = GLHelper.loadGLTexture(bmp_textureAtlas);

        // Direct buffers in native byte order hold 8 and 12 floats, sized from the arrays; only
        // DrawSwitchedXY fills them.
        ByteBuffer tbb = ByteBuffer.allocateDirect(textureCords.length * 4);
        tbb.order(ByteOrder.nativeOrder());

        textureBuffer = tbb.asFloatBuffer();

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());

        vertexBuffer = vbb.asFloatBuffer();

    }
/**
 * Linear search of alphabet returning the index, or -1 when the character is absent.
 */
private static int GetLetterIndex(char c){
    int curLett = -1;
    for (int k = 0; k < alphabet.length(); k++) {
        if (c == alphabet.charAt(k)) {
            curLett = k;
            break;
        }
    }
    return curLett;
}
    public static void Add(String str, float startX, float startY,  float in_widthScale, float in_heightScale, float[] in_rgba) {
        float widthScale = in_widthScale * fontScale;
        float heightScale = in_heightScale * fontScale;
        float c_letterPaddingX = letterPaddingX * widthScale;
        float c_letterPaddingY = letterPaddingY * heightScale;
        // c_rgba is the active colour and starts as the caller's array; b_rgba is a four-entry
        // copy that an unrecognised colour code restores, so in_rgba must have at least four
        // entries.
        float[] c_rgba = in_rgba;
        float[] b_rgba=new float[4];
        int i;
        for(i=0; i<4; i++){
            b_rgba[i]=in_rgba[i];
        }

        float positionX = startX;
        float positionY = startY;
        // At the start and after every space or newline, the next visible character or '#' starts
        // a word, which triggers one look-ahead wrap check.
        boolean newWord = false;
        boolean searchForNewWord = true;

        i = -1;
        while (i < str.length()-1) {
            i++;
            if (str.charAt(i) == ' ') {
                searchForNewWord = true;
                positionX += spaceSize * widthScale;
                continue;
            } else if (str.charAt(i) == '\n') {
                searchForNewWord = true;
                positionX = startX;
                positionY -= lineHeight * heightScale;
                continue;
            }
            if (str.charAt(i) == '#') {
                if (searchForNewWord) {
                    newWord = true;
                    searchForNewWord = false;
                }
                // A '#' followed by 'c' or 's' is a three-character code consumed by i += 2 plus
                // the loop's i++, and it is only taken when another character follows it. For
                // "#c1Hi", i=0 picks red, i becomes 2, and the next pass draws 'H' in red.
                if (i + 3 < str.length() && (str.charAt(i + 1) == 'c' || str.charAt(i + 1) == 's')) {

                    if (str.charAt(i + 1) == 'c') {
                        // Digits 0 to 9 and letters a to i select CColor presets; any other third
                        // character restores the caller's colour.
                        switch (str.charAt(i + 2)) {
                            case '0':
                                c_rgba = CColor.white;
                                break;
                            case '1':
                                c_rgba = CColor.red;
                                break;
                            case '2':
                                c_rgba = CColor.orange;
                                break;
                            case '3':
                                c_rgba = CColor.yellow;
                                break;
                            case '4':
                                c_rgba = CColor.lime;
                                break;
                            case '5':
                                c_rgba = CColor.green;
                                break;
                            case '6':
                                c_rgba = CColor.teal;
                                break;
                            case '7':
                                c_rgba = CColor.blue;
                                break;
                            case '8':
                                c_rgba = CColor.purple;
                                break;
                            case '9':
                                c_rgba = CColor.pink;
                                break;
                            case 'a':
                                c_rgba = CColor.blueA;
                                break;
                            case 'b':
                                c_rgba = CColor.blueB;
                                break;
                            case 'c':
                                c_rgba = CColor.blueC;
                                break;
                            case 'd':
                                c_rgba = CColor.greenA;
                                break;
                            case 'e':
                                c_rgba = CColor.greenB;
                                break;
                            case 'f':
                                c_rgba = CColor.greenC;
                                break;
                            case 'g':
                                c_rgba = CColor.orangeA;
                                break;
                            case 'h':
                                c_rgba = CColor.orangeB;
                                break;
                            case 'i':
                                c_rgba = CColor.orangeC;
                                break;
                            default:
                                c_rgba = b_rgba;
                                break;
                        }
                    } else if (str.charAt(i + 1) == 's') {

                    }
                    i += 2;
                    continue;
                }
            } else {
                if (searchForNewWord) {
                    newWord = true;
                    searchForNewWord = false;
                }
            }
            // Collects the upcoming word up to a space, newline, '.' or ',', skipping over '#'
            // codes. If it plus one space would pass maxX, the pen returns to startX one line
            // lower before the word is drawn; for example, x=1.8 with a word 0.3 wide wraps.
            if (newWord) {
                String nextWord = "";
                for (int k = i; k < str.length(); k++) {
                    char ck = str.charAt(k);
                    if (ck == '#') {
                        k += 2;
                        continue;
                    }
                    if (ck == ' ' || ck == '\n' || ck == '.' || ck == ',') {
                        break;
                    }

                    nextWord += ck;
                }
                float nextWordWidth = getWidth(nextWord, in_widthScale);
                if ((positionX + nextWordWidth + (spaceSize * widthScale)) > maxX) {
                    positionX = startX;
                    positionY -= lineHeight * heightScale;

                }
                newWord = false;
            }
            int curLett = -1;
            for (int k = 0; k < alphabet.length(); k++) {
                if (str.charAt(i) == alphabet.charAt(k)) {
                    curLett = k;
                    break;
                }
            }
            // Characters outside alphabet that are not codes, such as a lone '#', draw nothing and
            // do not advance the pen.
            if (curLett == -1) {
                continue;
            }
            // Texture corners follow the same order as the vertices, so vertex 0 (left, bottom)
            // samples the cell at (letterPosX, letterPosY).
            textureCords[0] = letterPosX[curLett];
            textureCords[1] = letterPosY[curLett];

            textureCords[2] = letterPosX[curLett];
            textureCords[3] = letterPosY[curLett] - letterFrameHeight[curLett];

            textureCords[4] = letterPosX[curLett] + letterFrameWidth[curLett];
            textureCords[5] = letterPosY[curLett];

            textureCords[6] = letterPosX[curLett] + letterFrameWidth[curLett];
            textureCords[7] = letterPosY[curLett] - letterFrameHeight[curLett];

            // The quad shifts left and down by the scaled padding, so the glyph's ink starts at
            // positionX and its baseline lands on positionY.
            float left = positionX - c_letterPaddingX;
            float right = (positionX - c_letterPaddingX + letterFrameWidth[curLett] * widthScale);
            float top = positionY - c_letterPaddingY + letterFrameHeight[curLett] * heightScale;
            float bottom = positionY - c_letterPaddingY;

            vertices[0] = left;
            vertices[1] = bottom;

            vertices[3] = left;
            vertices[4] = top;

            vertices[6] = right;
            vertices[7] = bottom;

            vertices[9] = right;
            vertices[10] = top;

            // The pen advances by the full padded frame, leaving twice the padding between
            // adjacent glyphs.
            positionX += letterFrameWidth[curLett] * widthScale;

            // Both arrays are rewritten for the next glyph as soon as this call returns.
            Image.Add(vertices, textureCords,c_rgba);
        }

    }
    /**
     * Repeats Add's layout walk without drawing and returns startY minus the final y. One line is
     * counted before the loop, so a single unwrapped line with in_heightScale 1 gives
     * lineHeight*1.7, and startX matters because it affects where wrapping occurs.
     */
    public static float getTotalHeight(String in_str, float startX, float startY, float in_widthScale, float in_heightScale) {
        char[] str = in_str.toCharArray();
        float widthScale = in_widthScale * fontScale;
        float heightScale = in_heightScale * fontScale;

        float positionX = startX;
        float positionY = startY;
        boolean newWord = false;
        boolean searchForNewWord = true;
        positionY -= lineHeight * heightScale;
        int i = -1;
        while (i < str.length - 1) {
            i++;
            if (str[i] == ' ') {
                searchForNewWord = true;
                positionX += spaceSize * widthScale;
                continue;
            } else if (str[i] == '\n') {
                searchForNewWord = true;
                positionX = startX;
                positionY -= lineHeight * heightScale;
                continue;
            }
            if (str[i] == '#') {
                if (searchForNewWord) {
                    newWord = true;
                    searchForNewWord = false;
                }
                if (i + 3 < str.length && (str[i + 1] == 'c' || str[i + 1] == 's')) {
                    i += 2;
                    continue;
                }
            } else {
                if (searchForNewWord) {
                    newWord = true;
                    searchForNewWord = false;
                }
            }
            if (newWord) {
                String nextWord = "";
                for (int k = i; k < str.length; k++) {
                    char ck = str[k];
                    if (ck == '#') {
                        k += 2;
                        continue;
                    }
                    if (ck == ' ' || ck == '\n' || ck == '.' || ck == ',') {
                        break;
                    }

                    nextWord += ck;
                }
                float nextWordWidth = getWidth(nextWord, in_widthScale);
                // The wrap test here omits the spaceSize term that Add includes.
                if ((positionX + nextWordWidth) > maxX) {
                    positionX = startX;
                    positionY -= lineHeight * heightScale;
                }
                newWord = false;
            }
            int curLett = GetLetterIndex(str[i]);
            if (curLett == -1) {
                continue;
            }
            positionX += letterFrameWidth[curLett] * widthScale;
        }

        return startY - positionY;
    }

    /**
     * Returns the widest line: newline resets x to 0, and '#' skips itself and the next two
     * characters without further checks. The result drops the first glyph's left padding and the
     * last glyph's right padding, so "AB" gives the two frame widths minus 2*letterPaddingX, all
     * scaled; an empty string gives a negative value.
     */
    public static float getWidth(String str, float widthScale) {
        widthScale *= fontScale;
        float maxW = 0.0f;
        float positionX = 0.0f;
        for (int i = 0; i < str.length(); i++) {
            if (maxW < positionX) {
                maxW = positionX;
            }
            if (str.charAt(i) == ' ') {
                positionX += spaceSize * widthScale;
                if (maxW < positionX) {
                    maxW = positionX;
                }
                continue;
            } else if (str.charAt(i) == '\n') {
                positionX = 0.0f;
                continue;
            }
            if (str.charAt(i) == '#') {
                i+=2;
                continue;
            }

            int curLett = -1;
            for (int k = 0; k < alphabet.length(); k++) {
                if (str.charAt(i) == alphabet.charAt(k)) {
                    curLett = k;
                    break;
                }
            }
            if (curLett == -1) {
                continue;
            }
            positionX += letterFrameWidth[curLett] * widthScale;
            if (maxW < positionX) {
                maxW = positionX;
            }
        }
        return maxW-letterPaddingX*widthScale-letterPaddingX*widthScale;
    }


    /**
     * Ignores str and returns the scaled ink height of alphabet's first letter.
     */
    public static float getHeight(String str, float heightScale) {
        heightScale *= fontScale;
        return letterHeight[0] * heightScale;
    }

    /**
     * Writes the bitmap as textatlas.png in the external storage root; PNG is lossless, so the
     * quality argument has no effect. Exceptions are printed, not thrown.
     */
    private static void SaveToSD(Bitmap bmp)
    {
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(file_path);
        File file = new File(dir, "textatlas.png");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            Thread.sleep(1000);
            fOut.flush();
            fOut.close();
            Jebug.Say("saved: "+file_path+"/textatlas.png");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //This only works when font then will be drawn in rotated -90 degree, like printed on roadsign
    public static void DrawSwitchedXY(String str, float startX, float startY, float in_widthScale, float in_heightScale) {
        // Axes are swapped: glyphs advance toward lower y starting from maxX - startX, and lines
        // step toward lower x from startY. Width scale applies to x and height scale to y, and
        // there is no wrapping or '#' handling.
        float widthScale = in_widthScale * fontScale;
        float heightScale = in_heightScale * fontScale;

        float positionY = maxX - startX;
        float positionX = startY;

        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ' ') {
                positionY -= spaceSize * heightScale;
                continue;
            } else if (str.charAt(i) == '\n') {
                positionY = maxX - startX;
                positionX -= lineHeight * widthScale;
                continue;
            }
            int curLett = -1;
            for (int k = 0; k < alphabet.length(); k++) {
                if (str.charAt(i) == alphabet.charAt(k)) {
                    curLett = k;
                    break;
                }
            }
            if (curLett == -1) {
                continue;
            }

            // The corners are assigned a quarter turn from Add's order, so vertex 0 (left, bottom)
            // samples the cell's right side at letterPosY.
            textureCords[2] = letterPosX[curLett];
            textureCords[3] = letterPosY[curLett];

            textureCords[6] = letterPosX[curLett];
            textureCords[7] = letterPosY[curLett] - letterFrameHeight[curLett];

            textureCords[0] = letterPosX[curLett] + letterFrameWidth[curLett];
            textureCords[1] = letterPosY[curLett];

            textureCords[4] = letterPosX[curLett] + letterFrameWidth[curLett];
            textureCords[5] = letterPosY[curLett] - letterFrameHeight[curLett];

            ((Buffer) textureBuffer).position(0);

            // The buffer is rewound before and after the put, so a reader starts at the first
            // float; it is null until Load has run.
            textureBuffer.put(textureCords);
            ((Buffer) textureBuffer).position(0);

            // Because the glyph is turned, the quad's x extent is the frame height and its y
            // extent is the frame width, with the paddings swapped to match.
            float left = positionX - letterPaddingY * widthScale;
            float right = (positionX - letterPaddingY * widthScale + letterFrameHeight[curLett] * widthScale);
            float top = positionY + letterPaddingX * heightScale;
            float bottom = (positionY - letterFrameWidth[curLett] * heightScale + letterPaddingX * heightScale);

            vertices[0] = left;
            vertices[1] = bottom;

            vertices[3] = left;
            vertices[4] = top;

            vertices[6] = right;
            vertices[7] = bottom;

            vertices[9] = right;
            vertices[10] = top;

            ((Buffer) vertexBuffer).position(0);
            vertexBuffer.put(vertices);
            ((Buffer) vertexBuffer).position(0);

            positionY -= letterFrameWidth[curLett] * heightScale;

            Image.Draw(vertices, textureBuffer);
        }
    }
}
