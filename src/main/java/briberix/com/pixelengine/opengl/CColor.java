/*
 * Holds a shared palette of RGBA colours as four-float arrays with channels in 0..1, plus static
 * helpers that fill, copy or scale such arrays in place or build a hue from a position. The
 * constants are final references, but their elements can still be written. Set or Change called on
 * one of them therefore alters that colour for every other user. GetEveryRainbow wraps any float
 * into 0..1 and hands it to GetRainbow.
 */
package briberix.com.pixelengine.opengl;

public final class CColor
{
    // -------------------------------------------------------------------------
    //Greys
    public static final float white[] = {1.0f, 1.0f, 1.0f, 1.0f};
    public static final float black[] = {0.0f, 0.0f, 0.0f, 1.0f};
    public static final float greyLight[] = {0.6f, 0.6f, 0.6f, 1.0f};
    public static final float grey[] = {0.5f, 0.5f, 0.5f,1.0f};
    public static final float greyWeak[] = {0.3f, 0.3f, 0.3f,0.5f};
    public static final float greyDark[] = {0.4f, 0.4f, 0.4f, 1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Main Colors
    public static final float red[] = {1.0f, 0.0f, 0.0f, 1.0f};
    public static final float green[] = {0.0f, 1.0f, 0.0f, 1.0f};
    public static final float blue[] = {0.0f, 0.0f, 1.0f, 1.0f};
    public static final float yellow[] = {1.0f, 1.0f, 0.0f, 1.0f};
    public static final float pink[] = {1.0f, 0.0f, 1.0f, 1.0f};
    public static final float teal[] = {0.0f, 1.0f, 1.0f, 1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Sidecolors
    public static final float orange[] = {1.0f, 0.5f, 0.0f,1.0f};
    public static final float orange2[] = {1.0f, 0.4f, 0.1f,1.0f};
    public static final float lime[] = {0.5f, 1.0f, 0.0f,1.0f};
    public static final float lightblue[] = {0.0f, 0.5f, 1.0f,1.0f};
    public static final float purple[] = {0.5f, 0.0f, 1.0f,1.0f};
    public static final float pinkred[] = {1.0f, 0.0f, 0.5f,1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Blues
    public static final float blueB[] = {0.6f, 0.4f, 1.0f, 1.0f};
    public static final float blueC[] = {0.5f, 0.7f, 1.0f,1.0f};
    public static final float blueA[] = {0.3f, 0.6f, 1.0f,1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Greens
    public static final float greenA[] = {0.35f, 0.75f, 0.0f,1.0f};
    public static final float greenB[] = {0.2f, 0.5f, 0.2f, 1.0f};
    public static final float greenC[] = {0.0f, 0.75f, 0.35f,1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Oranges
    public static final float orangeA[] = {0.75f, 0.3f, 0.2f, 1.0f};
    public static final float orangeB[] = {0.9f, 0.3f, 0.1f,1.0f};
    public static final float orangeC[] = {0.75f, 0.75f, 0.0f,1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Darkcolors
    public static final float darkred[] = {0.25f, 0.0f, 0.0f, 1.0f};
    public static final float darkgreen[] = {0.0f, 0.25f, 0.0f, 1.0f};
    public static final float darkblue[] = {0.0f, 0.0f, 0.25f, 1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Brown
    public static final float brown01[] = {1.0f, 0.9f, 0.75f, 1.0f};
    public static final float brown02[] = {1.0f, 0.85f, 0.6f, 1.0f};
    public static final float brown03[] = {0.9f, 0.8f, 0.6f,1.0f};
    public static final float brown04[] = {0.7f, 0.6f, 0.3f,1.0f};
    public static final float brown05[] = {0.7f, 0.7f, 0.35f,1.0f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //Special Colors
    public static final float blackOverlay[] = {0.0f, 0.0f, 0.0f,0.6f};
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    public static void Set(float color[], float R, float G, float B)
    {
        // Writes the first four slots of color, so it needs at least four elements. Alpha is
        // always reset to fully opaque, whatever it held.
        color[0]=R;
        color[1]=G;
        color[2]=B;
        color[3]=1;
    }

    /**
     * Copies exactly four channels from source into color, and both need at least four elements.
     */
    public static void Set(float color[], float[] source)
    {
        color[0] = source[0];
        color[1] = source[1];
        color[2] = source[2];
        color[3] = source[3];
    }

    /**
     * Splits 0..1 into six equal steps. In each step one channel moves linearly while another is
     * held at 1. Both 0 and 1 give yellow (1,1,0), so the cycle closes.
     */
    public static float[] GetRainbow(float curColorPer)
    {
        float rgba[] = {0, 0, 0, 1};

        //curColorPer ist mit den verschiedenen Elemente auf den Offsets wandern
        curColorPer = curColorPer * 6;

        // Branches are tested from the top step down, so each scaled value lands in one branch.
        // Example: 0.5 scales to 3.0, fails > 3 and takes > 2, giving green 1-(3-2)=0 and blue 1.
        // Below 0 no branch runs and the result stays opaque black. Above 1 the first branch sets
        // green above 1.
        if( curColorPer > 5 )
        {
            rgba[0] = 1;
            rgba[1] = curColorPer - 5;
        }
        else if(curColorPer > 4)
        {
            rgba[0] = 1;
            rgba[2] = 1- (curColorPer- 4);
        }
        else if(curColorPer > 3)
        {
            rgba[0] = curColorPer - 3;
            rgba[2] = 1;
        }
        else if(curColorPer > 2)
        {
            rgba[1] = 1 - (curColorPer - 2);
            rgba[2] = 1;
        }
        else if(curColorPer > 1)
        {
            rgba[1] = 1;
            rgba[2] = curColorPer - 1;
        }
        else if(curColorPer >= 0)
        {
            // In the first step red fades from 1 to 0 with green held at 1; 0.1 scales to 0.6 and
            // gives (0.4, 1, 0).
            rgba[0] = 1 - curColorPer;
            rgba[1] = 1;
        }

        return rgba;
    }

    public static float[] GetEveryRainbow(float percent)
    {
        // Values above 1 keep their fraction, so 1.25 becomes 0.25. Exactly 1 is left as it is,
        // which gives the same yellow as 0.
        if(percent > 1) percent = percent%1;
        // Negative values are mirrored and counted back from 1: -0.25 becomes 0.25, then 0.75, the
        // same hue as +0.75.
        if(percent < 0)
        {
            percent*=-1;
            percent = percent%1;
            percent = 1 - percent;
        }

        return GetRainbow(percent);
    }

    /**
     * Scales every element, alpha included, by 1 + value and clamps it to 0..1. Value -0.5 on grey
     * gives (0.25, 0.25, 0.25, 0.5), and value 0.2 turns 0.6 into 0.72.
     */
    public static void Change(float rgba[], float value)
    {
        for(int i = 0; i < rgba.length ; i++)
        {
            rgba[i] += rgba[i] * value;
            if (rgba[i] > 1) rgba[i] = 1;
            if (rgba[i] < 0) rgba[i] = 0;
        }
    }
}
