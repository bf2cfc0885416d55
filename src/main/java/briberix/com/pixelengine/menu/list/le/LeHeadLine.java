/*
 * Draws a section title: the name is centered in a strip cut from the top of the given rectangle.
 * A separator line runs along the strip's bottom, and a dark tinted background fills it. It
 * ignores touches.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.drawforms.Rec;

public class LeHeadLine extends ListElement
{
    float[] rgba_bckgr = new float[4];
    float[] vertices_bckgr = new float[12];


    public LeHeadLine()
    {
        height = hea_elementHeight;
    }

    @Override
    public void Init(Rectangle rec, String str_name, boolean restartNeeded, ListTrans trans, float[][] rgba)
    {
        Rectangle rec_smaller = new Rectangle();
        rec_smaller.Set(rec);
        // Keeps only a strip as tall as height at the top. For example, a top of 0.9 and a height
        // of 0.1 give a bottom of 0.8.
        rec_smaller.bottom = rec.top - height;

        super.Init(rec_smaller, str_name, restartNeeded, trans, rgba);

        CColor.Set(rgba_bckgr, rgba[1]);
        rgba_bckgr[3] = 0.2f;
    }

    @Override
    public void SetPos(Rectangle rec)
    {
        Rectangle rec_smaller = new Rectangle();
        rec_smaller.Set(rec);
        rec_smaller.bottom = rec.top - height;

        // Unlike Init, this does not call the base class; it only resets the main and whole
        // rectangles to the strip.
        recs[id_main].Set(rec_smaller);
        recs[id_alll].Set(recs[id_main]);
    }

    public void SetVertices()
    {
        name.SetCenter(recs[id_main].GetWidth(), recs[id_main].GetHeight());
        name.SetPos(recs[id_main].left, recs[id_main].bottom, List.txtScaleWidth, List.txtScaleHeight);

        // The line spans x from 0 to 2 whatever the strip's left and right are.
        float[] line = {0,recs[id_main].bottom, 2,recs[id_main].bottom};
        lineVertices = GLHelper.CreateLineVertices(line, lineHeight);

        recs[id_main].ToVertices(vertices_bckgr);
    }

    public void DrawBckgr()
    {
        if(visible)
        {
            // Black goes down first, so the 0.2-alpha tint set in Init shows over black instead of
            // over whatever lies behind.
            Rec.Add(vertices_bckgr, CColor.black);
            Rec.Add(vertices_bckgr, rgba_bckgr);
        }
    }

    public boolean OnTouch(MotionEvent e)
    {
        return false;
    }
}
