/*
 * Each override only forwards to ListElement, so the row behaves like its base class. The static
 * Button is created once, when the class is loaded.
 */
package briberix.com.pixelengine.menu.list.le;

import android.view.MotionEvent;

import briberix.com.pixelengine.menu.elements.Button;

public class LeEnlarge extends ListElement
{
    /**
     * The Enlarge-Button, shared by all instances.
     */
    static private Button but_Enlarge = new Button();


    public void SetVertices()
    {
        super.SetVertices();
    }

    public void OnSurfaceCreated()
    {
        super.OnSurfaceCreated();
    }

    @Override
    public void Move()
    {
        super.Move();
    }

    @Override
    public void DrawImages()
    {
        super.DrawImages();
    }

    public boolean OnTouch(MotionEvent e)
    {
        return super.OnTouch(e);
    }

    public void SetTouch()
    {
        super.SetTouch();
    }
}
