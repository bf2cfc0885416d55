/*
 * Lays out and draws a dialog in screen units where x runs 0..2: Set sizes a full-width bar
 * centred on y = 1 from the description's height and the button height, then splits its width
 * among the buttons. Draw queues the bar, the button images and all texts, and flushes each batch
 * with its own shader and texture. The constructor only creates the buttons, so Set must run
 * before the first Draw; until then the background vertices are all zero.
 */
package briberix.com.pixelengine;

import android.view.MotionEvent;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.elements.Text;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;
import briberix.com.pixelengine.opengl.shaders.ImageShader;
import briberix.com.pixelengine.opengl.shaders.RecShader;

/**
 * Modal dialog drawn in GL: a description above one button per option, across the middle of the
 * screen. OnTouch gives the index of the clicked option.
 */
public class JeDialog {
    private static final float padding = 0.04f;
    private static final float txtScaleHeight = 0.5f;
    private static final float butTxtScaleHeight = 0.6f;

    public float[] color_bckgr = {0.15f, 0.15f, 0.15f, 0.95f};
    public Text text_desc = new Text();
    final Button[] buttons;
    private final float butHeight;
    private String desc;
    private final float[] vert_bckgr = new float[12];

    public JeDialog(String[] options, String desc, float butHeight) {
        this.desc = desc;
        this.butHeight = butHeight;
        buttons = new Button[options.length];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button();
            buttons[i].SetStr(options[i]);
            buttons[i].SetColor(CColor.teal, CColor.white);
        }
    }

    public void Set(String desc) {
        this.desc = desc;
        Set();
    }

    public void Set() {
        float paddingX = padding * Screen.screenHeightRatio;
        float txtScaleWidth = txtScaleHeight * Screen.screenHeightRatio * 0.8f;
        float lineHeight = TextAtlas.getTotalHeight("A", paddingX, 0f, txtScaleWidth, txtScaleHeight);
        float descHeight = TextAtlas.getTotalHeight(desc, paddingX, 0f, txtScaleWidth, txtScaleHeight);
        // Three paddings: above the description, between it and the buttons, and below the
        // buttons; with padding 0.04, a description 0.1 high and buttons 0.2 high, the bar is 0.42
        // high and spans y 0.79 to 1.21.
        float height = padding + descHeight + padding + butHeight + padding;

        Rectangle rec = new Rectangle(0f, 1f - height / 2f, 2f, 1f + height / 2f);
        rec.ToVertices(vert_bckgr);
        // The y given is one line height below the top padding, which places the description's
        // first line just under the bar's top edge.
        text_desc.Set(desc, paddingX, rec.top - padding - lineHeight, txtScaleWidth, txtScaleHeight);

        // n buttons share the width 2 with n + 1 gaps: two buttons with paddingX 0.08 are each
        // 0.88 wide, at left 0.08 and 1.04.
        float butWidth = (2f - paddingX * (buttons.length + 1)) / buttons.length;
        for (int i = 0; i < buttons.length; i++) {
            float left = paddingX + i * (butWidth + paddingX);
            buttons[i].SetVertices(new Rectangle(left, rec.bottom + padding, left + butWidth, rec.bottom + padding + butHeight));
            buttons[i].SetStrScale(butTxtScaleHeight * Screen.screenHeightRatio * 0.8f, butTxtScaleHeight);
            buttons[i].CalcStrPos();
        }
    }

    public void Draw() {
        GLDraw.Use(RecShader.id);
        Rec.Add(vert_bckgr, color_bckgr);
        Rec.DrawAll();

        GLDraw.Use(ImageShader.id);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].OnFrameCalc();
            buttons[i].DrawImage();
        }
        // The button images are drawn here with the GUI texture, before any text is queued,
        // because the next flush binds the text atlas instead.
        GLDraw.BindImage(TextureGUI.id);
        Image.DrawAll();

        text_desc.Draw();
        for (int i = 0; i < buttons.length; i++)
            buttons[i].DrawText();
        GLDraw.BindImage(TextAtlas.id);
        Image.DrawAll();
    }

    /**
     * Every button sees the event; returns the option whose button was pressed and released
     * inside, otherwise -1.
     */
    public int OnTouch(MotionEvent event) {
        int touched = -1;
        // The loop does not stop at a hit, so every button updates its own touch state; should two
        // report a click, the higher index wins.
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i].OnTouch(event))
                touched = i;
        return touched;
    }
}
