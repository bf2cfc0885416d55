package briberix.com.pixelengine.menu.elements;

import briberix.com.pixelengine.opengl.drawforms.TextAtlas;

/**
 * One drawable line of text; Draw() places it at drawX/drawY, which Center() derives from
 * startX/startY and the cell size.
 */
public class Text
{
    public String str = "";     // The String to draw
    float scaleWidth;           // The Pixel size of the String
    float scaleHeight;
    float drawX, drawY;         // Coordinates to draw the String
    float startX, startY;       // Coordiantes to draw the String from the beginning
    /**
     * A value of -1 (or any value not above 0) turns centering off on that axis, so drawX/drawY
     * stay at the start position.
     */
    float cellWidth = -1;       // Size of the Cell to center the String
    float cellHeight = -1;
    float[] rgba = {1,1,1,1};   // Text Color

    /**Set the Cellsize in witch the String is centered.
     * Only sizes greater than 0 are used for centering.
     */
    public void SetCenter(float width, float height)
    {
        cellWidth = width;
        cellHeight = height;
    }

    /**
     * Set the Text Position and Size on Screen.
     * @param str
     * @param x Start Position of the String from the beginning.
     * @param y Start Position of the String from the bottom.
     * @param scaleWidth Size of every Character
     * @param scaleHeight Size of every Character
     */
    public void Set(String str, float x, float y, float scaleWidth, float scaleHeight)
    {
        this.str = str;
        this.startX = x;
        this.startY = y;
        // The draw position is reset to the start; call Center() afterwards if a cell size is set,
        // or the text stays left/bottom aligned.
        this.drawX = x;
        this.drawY = y;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }

    /**
     * Set the Text Position and Size on Screen. Use it when you have already set the String,
     * but the position has change.
     * @param x Start Position of the String from the beginning.
     * @param y Start Position of the String from the bottom.
     * @param scaleWidth Size of every Character
     * @param scaleHeight Size of every Character
     */
    public void SetPos(float x, float y,float scaleWidth, float scaleHeight)
    {
        this.startX = x;
        this.startY = y;
        this.drawX = x;
        this.drawY = y;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }

    /** Set the string and center it again.*/
    public void SetStr(String str)
    {
        this.str = str;
        Center();
    }

    /** Center the String in the Cell. Pls use SetPos before.*/
    public void Center()
    {
        if(str != null)
        {
            if(cellWidth > 0)
            {
                float width = TextAtlas.getWidth(str, scaleWidth);
                // Example: start 0.2, cell 0.6, text width 0.3 gives drawX = 0.2 + 0.3 - 0.15 =
                // 0.35.
                drawX = startX + cellWidth/2 - width/2;
            }

            if(cellHeight > 0)
            {
                float height = TextAtlas.getHeight(str, scaleHeight);
                drawY = startY + cellHeight/2 - height/2;
            }
        }
    }

    /**
     * Copies exactly four values, so the array needs at least four entries (RGBA) despite the
     * parameter name.
     */
    public void SetColor(float[] rgb)
    {
        for(int i = 0; i < 4; i++)
            rgba[i] = rgb[i];
    }

    /** Reads a text and split it into at every \\n character. So It creates an array or single text cells.
     * They are not initalized in a proper way (with Set...()
     * @param text String to Split
     * @return One Text per line
     */
    public static Text[] GetArray(String text)
    {
        // Count Lines
        int count = 1;

        // A text with no newline gives one element; a trailing newline gives a last element
        // holding an empty string.
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if(c=='\n')
                count++;
        }

        // Split it
        Text[] texts = new Text[count];
        String[] strs = new String[count];
        int ii = 0;

        // Every slot starts as "" so that appending characters never produces the text "null".
        strs[0] = "";
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if(c=='\n')
            {
                ii++;
                strs[ii] = "";
            }
            else
                strs[ii] += c;
        }

        // Set it
        for(int i = 0; i < texts.length; i++)
        {
            texts[i] = new Text();
            // Only str is set; position, scale and cell stay at their defaults until Set or SetPos
            // is called.
            texts[i].str = strs[i];
        }

        return texts;
    }

    /** Adds the String to the TextAtlas for drawing.
     */
    public void Draw()
    {
        TextAtlas.Add(str, drawX, drawY, scaleWidth, scaleHeight, rgba);
    }

    /** Get the String as Integer, 0 if it is no number.
     */
    public int GetInt()
    {
        // Null, empty or non-numeric text, and numbers outside the int range, all give 0.
        int i = 0;
        try
        {
            i = Integer.parseInt(str);
        }
        catch(NumberFormatException e){}

        return i;
    }
}
