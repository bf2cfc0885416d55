/*
 * Lays out a row of equal-width Buttons inside a list element, one for each constructor string.
 * The constructor derives the text scale and horizontal padding from the screen height ratio.
 * SetVertices places the buttons side by side. OnTouch hands each event to every button and
 * records the one that took it in touchedBut.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.list.ListTrans;

public class LeBut extends ListElement
{
    Button[] but;
    public int touchedBut = -1;

    static final float strScaleY = 0.7f;
    float strScaleX;
    float butPaddingX;
    static final float butPaddingY = 0.015f;

    public LeBut(String[] str)
    {
        height = sta_elementHeight;
        // With a ratio of 0.5, strScaleX becomes 0.7 × 0.5 × 0.9 = 0.315, and butPaddingX becomes
        // 0.0075.
        strScaleX = strScaleY * Screen.screenHeightRatio;
        strScaleX *= 0.9f;
        butPaddingX = butPaddingY * Screen.screenHeightRatio;

        but = new Button[str.length];
        for(int i = 0; i < but.length; i++)
        {
            but[i] = new Button();
            but[i].SetStr(str[i]);
            but[i].SetStrScale(strScaleX, strScaleY);
        }
    }

    public void EnableBut(int but_index, boolean enabled)
    {
        // but_index must lie between 0 and the number of strings minus one.
        but[but_index].enabled = enabled;
    }

    public void SetButColor(int but_index, float[] colorImg, float[] colorTxt)
    {
        but[but_index].SetColor(colorImg, colorTxt);
    }

    public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgba)
    {
        super.Init(rec, str_name, restartNeeded, trans, rgba);
    }

    public void SetVertices()
    {
        super.SetVertices();

        float height = recs[id_main].GetHeight();
        height -= (butPaddingY*2);

        // For example, a width of 2 over 3 buttons with 0.0075 padding gives 0.6592 per button.
        // The buttons start at 0.0075, 0.6742 and 1.3408, so the last one ends at 2.0.
        float width = recs[id_main].GetWidth() / but.length;
        width -= butPaddingX;    // Substract one padding per button

        // Starts at the screen-relative padding, not at recs[id_main].left.
        float left = butPaddingX;
        float bottom = recs[id_main].bottom + butPaddingY;

        for(int i = 0; i < but.length; i++)
        {
            but[i].SetVertices(left, bottom, width, height);
            but[i].CalcStrPos();
            left += butPaddingX + width;
        }
    }

    public void OnSurfaceCreated()
    {
        super.OnSurfaceCreated();
        for(int i = 0; i < but.length; i++)
            but[i].CalcStrPos();
    }

    @Override
    public void DrawText()
    {
        if(visible)
        {
            for(int i = 0; i < but.length; i++)
                but[i].DrawText();
        }
    }

    @Override
    public void DrawImages()
    {
        if(visible)
        {
            for(int i = 0; i < but.length; i++)
            {
                // OnFrameCalc runs only here, so the buttons' per-frame state advances only while
                // the row is visible.
                but[i].OnFrameCalc();
                but[i].DrawImage();
            }

        }
    }

    public boolean OnTouch(MotionEvent e)
    {
        if(visible && !deactivated)
        {
            super.OnTouch(e);
            touchedBut = -1;

            boolean touched = false;
            // The loop does not stop at a hit. Every button sees the event, and touchedBut keeps
            // the last one that took it, or -1 if none did.
            for(int i = 0; i < but.length; i++)
            {
                if(but[i].OnTouch(e))
                {
                    touched = true;
                    touchedBut = i;
                }
            }

            return touched;
        }

        return false;
    }
}
