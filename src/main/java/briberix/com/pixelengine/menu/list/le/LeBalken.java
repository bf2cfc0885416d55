/*
 * Shows a Balken bar as a list row that edits one PMValue through a ListTrans. Init sets the bar
 * from the live value and copies the colors. Deactivate greys the bar and Activate puts the saved
 * colors back. OnTouch only marks doSetTouch, and SetTouch later writes the value. UpdateInfo
 * pulls the buffered value back into the bar.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Balken;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.CColor;

public class LeBalken extends ListElement
{
    Balken balk;
    static final float heightPadding = 0.02f;

    boolean disableBalk = false;
    boolean customText = false; // When set to true, the trans is passed to the Balk with Balk.SetTrans

    float[] colorFill = new float[4];
    float[] colorUmr = new float[4];
    float[] colorText = new float[4];

    public LeBalken(boolean customText)
    {
        height = sta_elementHeight;
        balk = new Balken();
        this.customText = customText;
    }

    @Override
    public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgba)
    {
        super.Init(rec, str_name, restartNeeded, trans, rgba);

        if(customText)
            balk.SetTrans(trans);

        // Starts from PMValue.values, while UpdateInfo later reads the buffer.
        balk.SetPercentage(trans.GetPercent());

        // rgba needs at least three rows, read as fill, outline and text. These copies keep the
        // active colors so Activate can restore them after Deactivate greys the bar.
        CColor.Set(colorFill, rgba[0]);
        CColor.Set(colorUmr, rgba[1]);
        CColor.Set(colorText, rgba[2]);

        CColor.Set(balk.colorFill, rgba[0]);
        CColor.Set(balk.colorUmr, rgba[1]);
        CColor.Set(balk.colorText, rgba[2]);
    }


    @Override
    public void Activate()
    {
        super.Activate();

        CColor.Set(balk.colorFill, colorFill);
        CColor.Set(balk.colorUmr, colorUmr);
        CColor.Set(balk.colorText, colorText);
    }

    @Override
    public void Deactivate()
    {
        super.Deactivate();

        CColor.Set(balk.colorFill, colorGreyFill);
        CColor.Set(balk.colorUmr, colorGreyUmr);
        CColor.Set(balk.colorText, colorGreyText);
    }

    @Override
    public void OnSurfaceCreated()
    {
        super.OnSurfaceCreated();
        balk.CalcStrPos();
    }

    @Override
    public void SetVertices()
    {
        super.SetVertices();

        // Shrinks the row by 0.02 at top and bottom in place, after super.SetVertices, so the bar
        // leaves a gap inside the row.
        recs[id_opti].bottom += heightPadding;
        recs[id_opti].top -= heightPadding;

        balk.SetVertices(recs[id_opti]);
    }

    @Override
    public void DrawImages()
    {
        if(visible)
        {
            super.DrawImages();
            if(!disableBalk)
                balk.DrawImage();
        }
    }

    @Override
    public void DrawText()
    {
        if(visible)
        {
            super.DrawText();
            if(!disableBalk)
                balk.DrawText();
        }
    }

    public void Move()
    {
        super.Move();
        balk.CalcStrPos();
    }

    public void UpdatePositions()
    {
        super.UpdatePositions();
        balk.CalcStrPos();
    }

    public boolean OnTouch(MotionEvent e)
    {
        super.OnTouch(e);
        if(visible && !deactivated)
        {
            if(rec_visible.IsInside(touchPoint) && balk.OnTouch(e))
            {
                // Rows that need a restart commit only on ACTION_UP, so a drag writes once on
                // release. Other rows commit on every event the bar accepts.
                if(restartNeeded && e.getAction()== MotionEvent.ACTION_UP)
                    doSetTouch = true;
                else if(!restartNeeded)
                    doSetTouch = true;

                return true;
            }
        }

        return false;
    }

    public void UpdateInfo()
    {
        super.UpdateInfo();
        balk.SetPercentage(trans.GetBufferdPercent());
    }

    public void UpdateTrans()
    {
        balk.UpdateTrans();
    }

    public void SetTouch()
    {
        super.SetTouch();
        if(doSetTouch)
        {
            // Get() is read as 0 to 100. For example, with min 0, max 10 and power 2, a bar at 50
            // gives 0.5, then 0.25, so the buffer becomes 2.5, and GetBufferdPercent turns that
            // back into 50.
            trans.Apply(balk.Get()/100.0f);
            doSetTouch = false;
        }
    }
}
