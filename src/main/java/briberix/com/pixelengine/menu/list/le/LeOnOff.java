/*
 * Switches one PMValue between 0 and 1 and shows ON or OFF inside a colored pill. Init reads the
 * live value against a 0.5 threshold. A press and release inside the pill sets doSetTouch, and
 * SetTouch then calls Toogle. Toogle writes the buffer, flags PMValue.refresh, recolors the pill
 * and activates or deactivates the elements given to SetDeactivate. UpdateInfo toggles again when
 * the buffered value has crossed 0.5.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.pixel.PMValue;

public class LeOnOff extends ListElement
{
    public boolean on = false;
    Text text = new Text();
    float[] vert_left = new float[12];
    float[] vert_right = new float[12];
    float[] vert_mid = new float[12];
    float[] colorUmr = new float[4];
    float[] colorFill = new float[4];
    float[] colorText = new float[4];

    float txtScaleWidth;
    static final float txtScaleHeight = 0.6f;
    float umrSidePaddingX = 0.1f;
    static final float umrSidePaddingY = 0.02f;
    boolean touchDown = false;

    /** ListElements that are activated when switched on and deactivated when switched off */
    ListElement[] elesToDeact;

    public LeOnOff()
    {
        height = sta_elementHeight;
        txtScaleWidth = txtScaleHeight * Screen.screenHeightRatio;
        // Like txtScaleWidth, the horizontal padding is scaled by the screen height ratio so it
        // matches the vertical size on screen.
        umrSidePaddingX *= Screen.screenHeightRatio;

        // Center has no effect yet because no cell size is set. OnSurfaceCreated sets the label
        // again from on.
        text.SetStr("ON");
        on = true;
        SetColor();
        text.SetColor(colorText);
    }

    @Override
    public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgba)
    {
        super.Init(rec, str_name, restartNeeded, trans, rgba);

        if(trans != null)
        {
            // A value of exactly 0.5 counts as off. Only the state and colors change here; the
            // label follows in OnSurfaceCreated.
            if(PMValue.values[trans.id_pmvalue] > (0.5f))
                on = true;
            else
                on = false;

            SetColor();
        }
    }

    /**
     * Uses red when off and green when on. On gives outline {0,1,0,1}, fill {0,0.2,0,1} and text
     * {0,0.8,0.3,1}. Off gives {1,0,0,1}, {0.2,0,0,1} and {0.8,0.3,0,1}. Nothing changes while
     * deactivated, so the grey set by Deactivate stays.
     */
    private void SetColor()
    {
        if(!deactivated)
        {
            for(int i = 0; i < 3; i++)
            {
                colorUmr[i] = 0;
                colorFill[i] = 0;
                colorText[i] = 0;
            }

            colorUmr[3] = 1;
            colorFill[3] = 1;
            colorText[3] = 1;

            int index = 0;
            if(on)
                index = 1;

            colorUmr[index] = 1;
            colorFill[index] = 0.2f;
            colorText[index] = 0.8f;
            colorText[index+1] = 0.3f;

            text.SetColor(colorText);
        }

    }

    /** Sets which ListElements are deactivated while the LeOnOff is OFF */
    public void SetDeactivate(ListElement[] elements)
    {
        elesToDeact = elements;
    }

    @Override
    public void Activate()
    {
        super.Activate();
        // SetColor does nothing while deactivated is true, so it comes after super.Activate.
        SetColor();
    }


    @Override
    public void Deactivate()
    {
        super.Deactivate();

        // colorText is left untouched; the grey goes straight into the Text, and SetColor rebuilds
        // colorText on Activate.
        CColor.Set(colorFill, colorGreyFill);
        CColor.Set(colorUmr, colorGreyUmr);
        text.SetColor(colorGreyText);
    }

    public void SetActivation()
    {
        if(on)
            ActiEles();
        else
            DeactEles();
    }

    public void ActiEles()
    {
        if(elesToDeact != null)
        {
            for(int i = 0; i < elesToDeact.length; i++)
                elesToDeact[i].Activate();
        }
    }

    public void DeactEles()
    {
        if(elesToDeact != null)
        {
            for(int i = 0; i < elesToDeact.length; i++)
                elesToDeact[i].Deactivate();
        }

    }

    /**
     * Writes 0 or 1 into the buffer, not the live values, and then recolors. The label is
     * recentered at the end because ON and OFF differ in width.
     */
    public void Toogle()
    {
        if(on)
        {
            on = false;
            text.SetStr("OFF");
            if(trans != null)
                PMValue.buffer[trans.id_pmvalue] = 0;

            DeactEles();

            PMValue.refresh = true;
        }
        else
        {
            on = true;
            text.SetStr("ON");
            if(trans != null)
                PMValue.buffer[trans.id_pmvalue] = 1;

            ActiEles();

            PMValue.refresh = true;
        }

        SetColor();

        text.Center();

    }

    public void SetVertices()
    {
        super.SetVertices();

        // The label is centered on the full row before the padding below shrinks recs[id_opti] to
        // the pill.
        text.SetPos(recs[id_opti].left, recs[id_opti].bottom, txtScaleWidth, txtScaleHeight);
        text.SetCenter(recs[id_opti].GetWidth(), recs[id_opti].GetHeight());

        // Account for Padding of the Umrandung
        recs[id_opti].left += umrSidePaddingX;
        recs[id_opti].right -= umrSidePaddingX;
        recs[id_opti].bottom += umrSidePaddingY;
        recs[id_opti].top -= umrSidePaddingY;

        recs[id_opti].GetWidth();
        recs[id_opti].GetHeight();


        // Left and Right are a quarter of the height, scaled by the screen ratio
        float sideWidth = recs[id_opti].height * Screen.screenHeightRatio * 0.25f;
        // Each end cap is a quarter of the pill's height scaled by the ratio. For example, a
        // height of 0.1 with a ratio of 0.5 gives 0.0125. The middle piece fills the width left
        // between the two caps.
        GLHelper.SetVerticesWidthHeight(vert_left, recs[id_opti].left, recs[id_opti].bottom, sideWidth, recs[id_opti].height);

        float width = recs[id_opti].left + recs[id_opti].width - sideWidth;
        GLHelper.SetVerticesWidthHeight(vert_right, width, recs[id_opti].bottom, sideWidth, recs[id_opti].height);
        GLHelper.SwitchVerticesVertical(vert_right);

        width = recs[id_opti].width - 2*sideWidth;
        GLHelper.SetVerticesWidthHeight(vert_mid, recs[id_opti].left + sideWidth, recs[id_opti].bottom, width, recs[id_opti].height);
    }

    public void OnSurfaceCreated()
    {
        super.OnSurfaceCreated();

        if(on)
            text.SetStr("ON");
        else
            text.SetStr("OFF");

        text.Center();
    }

    @Override
    public void Move()
    {
        super.Move();
        text.Center();
    }

    public void UpdatePositions()
    {
        super.UpdatePositions();
        text.Center();
    }

    @Override
    public void DrawText()
    {
        if(visible)
        {
            super.DrawText();
            text.Draw();
        }
    }

    @Override
    public void DrawImages()
    {
        if(visible)
        {
            super.DrawImages();

            // All fills are added before the outlines, so the outline textures lie on top.
            Image.Add(vert_left, TextureGUI.texture[TextureGUI.id_balkSideFill].vertices, colorFill);
            Image.Add(vert_right, TextureGUI.texture[TextureGUI.id_balkSideFill].vertices, colorFill);
            Image.Add(vert_mid, TextureGUI.texture[TextureGUI.id_balkMidFill].vertices, colorFill);

            Image.Add(vert_left, TextureGUI.texture[TextureGUI.id_balkSide].vertices, colorUmr);
            Image.Add(vert_right, TextureGUI.texture[TextureGUI.id_balkSide].vertices, colorUmr);
            Image.Add(vert_mid, TextureGUI.texture[TextureGUI.id_balkMid].vertices, colorUmr);
        }

    }

    public boolean OnTouch(MotionEvent e)
    {
        super.OnTouch(e);
        if(visible && !deactivated)
        {
            // A toggle needs a press inside both the pill and List.rec, then a release inside the
            // pill. The release only marks doSetTouch, and the state changes later in SetTouch.
            if(e.getAction()== MotionEvent.ACTION_DOWN)
            {
                if(recs[id_opti].IsInside(touchPoint) && List.rec.IsInside(touchPoint))
                {
                    touchDown = true;
                    return true;
                }
                else
                    touchDown = false;
            }
            else if(MotionEvent.ACTION_UP == e.getAction())
            {
                if(touchDown)
                {
                    touchDown = false;

                    if(recs[id_opti].IsInside(touchPoint))
                    {
                        doSetTouch = true;
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public void UpdateInfo()
    {
        super.UpdateInfo();
        // GetExactValue reads the buffer, and Toogle writes 0 or 1 back, so the next call sees a
        // settled value. A value of exactly 0.5 leaves the state as it is.
        if(trans.GetExactValue() > (0.5f) && !on)
            Toogle();
        else if(trans.GetExactValue() < (0.5f) && on)
            Toogle();
    }

    public void SetTouch()
    {
        super.SetTouch();
        if(doSetTouch)
        {
            Toogle();
            // Clearing the flag makes each completed tap switch the state only once.
            doSetTouch = false;
        }
    }
}
