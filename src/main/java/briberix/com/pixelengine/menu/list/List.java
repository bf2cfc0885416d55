/*
 * Keeps a fixed table of 41 list rows, indexed by the id constants, that edit PMValue entries
 * through ListTrans bindings, with an enlarge button sitting on the panel's top edge. Init builds
 * every row once, stacking them downward from the panel top, and links each on/off row to the rows
 * it greys out; the other methods assume it has already run. OnTouch passes each touch to the
 * button and to every row, turns finger drags into a capped scroll velocity, and sets trigger
 * flags for mode actions. SetTouch later applies those flags to ModeManager, PMValue and shared
 * preferences. Each frame, ScrollElements and Move reposition the rows from scrollPosY and rec,
 * and the Draw methods hand each layer of every row to the renderer. All state is static, so the
 * whole process shares one list.
 */
package briberix.com.pixelengine.menu.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.R;
import briberix.com.pixelengine.StorageControll;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Point;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.elements.MovingElement;
import briberix.com.pixelengine.menu.list.le.LeBalken;
import briberix.com.pixelengine.menu.list.le.LeBut;
import briberix.com.pixelengine.menu.list.le.LeHeadLine;
import briberix.com.pixelengine.menu.list.le.LeOnOff;
import briberix.com.pixelengine.menu.list.le.LePlusMinus;
import briberix.com.pixelengine.menu.list.le.LeSetText;
import briberix.com.pixelengine.menu.list.le.ListElement;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * List is a gui element the user can scroll through and change
 * all the pixel parameters like {@code gravity} or {@code pixel}.<br><br>
 *
 * The target place of the list is defined on starting {@link #Init};
 * it is moved with {@link #MoveToStart}, {@link #MoveToSimple},
 * {@link #MoveToAdvanced} and {@link #MoveToEnlarged}.<br><br>
 *
 * While {@link List#dialogOpen} is set, all touch events of the list are ignored.
 */
public final class List {

    /*indices of the elements in the list*/
    static final int id_inertia = 0;
    /**
     * Ids are both array indices and layout order: SetElementPos puts element[0] at the top and
     * each higher index below the one before it, so changing the numbers reorders the rows.
     */
    static final int id_gravity = 1;
    /**
     * Ids named head_ are LeHeadLine section titles; Init gives them a null ListTrans and no
     * description.
     */
    static final int id_head_touch = 2;
    static final int id_touchForce = 3;
    static final int id_touchRadius = 4;
    static final int id_tfDropOff = 5;
    static final int id_noTouchInertia = 6;
    static final int id_head_fs = 7;
    static final int id_followShape = 8;
    static final int id_fsTime = 9;
    static final int id_fsForce = 10;
    static final int id_head_gp = 11;
    static final int id_gravityPoints = 12;
    static final int id_gpVisible = 13;
    static final int id_gpCollision = 14;
    static final int id_gpInertia = 15;
    static final int id_head_groups = 16;
    static final int id_groupCount = 17;
    static final int id_groupInertia = 18;
    static final int id_groupForce = 19;
    static final int id_head_tail = 20;
    static final int id_tailLength = 21;
    static final int id_head_field = 22;
    static final int id_fieldRadius = 23;
    static final int id_fieldShape = 24;
    static final int id_head_pixel = 25;
    public static final int id_pixel = 26;
    public static final int id_pixelShape = 27;
    static final int id_head_color = 28;
    static final int id_colorSpeed = 29;
    static final int id_opacity = 30;
    static final int id_head_scs = 31;
    static final int id_scs_enabled = 32;
    static final int id_scs_sampleSize = 33;
    static final int id_scs_opacity = 34;
    static final int id_scs_b_opacity_tf = 35;
    static final int id_head_modes = 36;
    public static final int id_modes_choose = 37;
    static final int id_modes_savedelete = 38;
    public static final int id_modes_wp = 39;
    /**
     * This is the highest id, and element is sized to one more than it. Every loop over element
     * expects each slot from 0 up to here to be filled.
     */
    public static final int id_open_wp_settings = 40;

    /**
     * True while a dialog is open;
     * touch events of the list are ignored then.
     */
    public static boolean dialogOpen = false;

    /**
     * Init builds this from its argument and then moves it down out of view. Row positions, the
     * divider line and the enlarge button are all computed from its current bounds.
     */
    public static Rectangle rec = null; /*rectangle of list*/
    /**
     * Slots stay null until Init runs. Only UpdateInfo and GreyOutElements check for null before
     * using them.
     */
    public static final ListElement[] element = new ListElement[41]; /*all elements of the list*/

    /**
     * The text scale heights are fixed. Init fills in the matching widths from
     * Screen.screenHeightRatio, so the widths read 0 until then.
     */
    public static final float txtBigScaleHeight = 0.6f;
    public static float txtBigScaleWidth;
    public static final float txtScaleHeight= 0.5f;
    public static float txtScaleWidth;
    public static final float txtSmallScaleHeight= 0.5f;
    public static float txtSmallScaleWidth;
    public static final float txtTinyScaleHeight= 0.45f;
    public static float txtTinyScaleWidth;
    public static final float txt_padding_y = 0.02f; /*padding of text*/
    /**
     * Init sets this to 0.02 times Screen.screenHeightRatio.
     */
    public static float txt_padding_x; /*padding of text*/
    /**
     * Init sets this to 0.1 and then multiplies it by Screen.screenHeightRatio; for example, a
     * ratio of 0.5 gives 0.05.
     */
    public static float farRightPadding;
    /**
     * Positive values shift every row up by that amount in SetElementPos. ScrollElements resets it
     * to 0 whenever a step takes it below 0.
     */
    public static float scrollPosY = 0; /*scroll offset (in y direction)*/
    /**
     * OnTouch sets this from finger motion, capped at plus or minus maxScrollSpeed. ScrollElements
     * decays it on every call, which keeps the list coasting after the finger lifts.
     */
    private static float scrollVecY = 0; /*scroll speed*/
    /**
     * This is only a placeholder until SetLineVertices replaces it with the array returned by
     * GLHelper.CreateLineVertices.
     */
    private static float[] lineVertices = new float[12];

    private static float currentHeight = 0; /*height of the whole list*/

    /**
     * SetButEnlargeVertices fills this from the same rectangle as the enlarge button, and
     * DrawLines draws it in black.
     */
    private static float[] vert_bckgr_butEnlarge = new float[12]; /*background of the enlarge button*/
    /**
     * Init replaces this with a new Button before setting its vertices, colors and icon.
     */
    private static Button but_Enlarge = new Button();
    /**
     * Used both for the button rectangle and for Init's downward shift, so the button is hidden
     * together with the list.
     */
    public static float but_enlarge_height = 0.08f;

    /**
     * Init creates this from rec. The MoveTo methods give it a target, and Move steps it forward
     * while its isMoving flag is true.
     */
    private static MovingElement movEle; /*to move the toolbar around*/

    /**
     * Makes Init build the rows only once per process; later Init calls do nothing, and
     * OnSurfaceCreated reloads images for the rows that already exist.
     */
    private static boolean surfaceCreateOnce = false;

    /**
     * Only set when ACTION_DOWN lands inside rec, so drags that start elsewhere never scroll the
     * list.
     */
    private static boolean touchDown = false; /*true if the touch started inside the list*/
    private static Point touchPoint = new Point();     /*current position of touch*/
    /**
     * Starts at (0,0), and OnTouch skips the velocity update while it is still at that origin.
     */
    private static Point lastTouchPoint = new Point(); /*last position*/

    private static final float maxScrollSpeed = 0.12f; //max speed of scrolling (in y direction)
    /**
     * Decided again on every ACTION_DOWN: it becomes true when any row reported the touch.
     */
    private static boolean disableScrolling = false; /*to disable the scrolling if you touched an element*/

    /**
     * Set in OnTouch when the mode chooser changes; the next SetTouch acts on it and clears it.
     */
    private static boolean trig_modeChoose = false;
    /**
     * Set in OnTouch from the Delete and Save buttons; nothing in this class ever clears these two
     * flags.
     */
    public static boolean trig_modeDelete = false;
    public static boolean trig_modeSave = false;

    /**
     * SetTouch sets this instead of switching modes, and this class never clears it.
     */
    public static boolean trig_modeUnsaved = false; /*a mode was chosen while the current mode is unsaved*/
    /**
     * Set in OnTouch when the wallpaper mode chooser changes; SetTouch saves the value to
     * preferences and clears the flag.
     */
    private static boolean trig_updateWPMode = false;

    /**
     * Initialises the list with a given rectangle
     *
     * @param rec_in rectangle on where to place the list
     */
    public static void Init(Rectangle rec_in) {

        // Everything below runs only once. ThisActivity.context must already be set, because every
        // row description is loaded from its resources.
        if (!surfaceCreateOnce) {

            surfaceCreateOnce = true;

            rec = new Rectangle(rec_in);

            scrollPosY = 0;
            scrollVecY = 0;

            // The MovingElement is built before the shift below, from rec at the place it was
            // given.
            movEle = new MovingElement(rec);

            /*shift hidden at bottom*/
            rec.GetHeight();
            // Moves the list down by its own height plus the button height. For example, a bottom
            // of 0 and top of 1 with a button height of 0.08 become -1.08 and -0.08, so the
            // button, which sits on rec.top, ends with its top edge at 0.
            rec.bottom -= rec.height + but_enlarge_height;
            rec.top -= rec.height + but_enlarge_height;

            // Each width is its height times the screen height ratio, and tiny and small text are
            // narrowed by a further 0.8. At a ratio of 0.5, txtScaleWidth is 0.25 and
            // txtSmallScaleWidth is 0.2.
            txtTinyScaleWidth = txtTinyScaleHeight * Screen.screenHeightRatio * 0.8f ;
            txtSmallScaleWidth = txtSmallScaleHeight * Screen.screenHeightRatio * 0.8f;
            txtScaleWidth = txtScaleHeight * Screen.screenHeightRatio ;
            txtBigScaleWidth = (txtBigScaleHeight) * Screen.screenHeightRatio;
            farRightPadding = 0.1f;
            txt_padding_x = 0.02f * Screen.screenHeightRatio;
            farRightPadding *= Screen.screenHeightRatio;

            // The button must exist before SetButEnlargeVertices runs, and both vertex sets are
            // taken from the already shifted rec.
            but_Enlarge = new Button();
            SetButEnlargeVertices();
            SetLineVertices();

            /*create & position all elements*/

            Rectangle tempRec = new Rectangle();
            // The first row spans the full width of rec and one standard row height, with its top
            // edge on rec.top. Each Init call below places a row here and then moves the rectangle
            // down.
            tempRec.left = rec.left;
            tempRec.right = rec.right;
            tempRec.bottom = rec.top - ListElement.sta_elementHeight;
            tempRec.top = rec.top;

            // Holds one set of three colors per section. The set is overwritten in place before
            // each section and passed to every row of that section.
            float[][] rgbas = new float[3][4];
            int id = 0;

            /*interna*/
            CColor.Set(rgbas[0], 0.5f, 0.6f, 0);
            CColor.Set(rgbas[1], 0.2f, 1, 0);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_inertia;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Inertia", false, new ListTrans(PMValue.id_inertia, 0.0002f, 0.035f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescInertia));
            // Each element is placed where the previous one ended. Some steps use the standard
            // height instead of the element's own, so they match only while the two agree.
            tempRec.Move(0, -element[id].height);
            id = id_gravity;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Gravity", false, new ListTrans(PMValue.id_gravity, 0, 0.0004f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGravity));
            tempRec.Move(0, -ListElement.sta_elementHeight);

            /*touch*/
            CColor.Set(rgbas[0], 0.4f, 0, 0.85f);
            CColor.Set(rgbas[1], 0.2f, 0, 1f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_touch;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Touch", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_touchForce;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Touch Force", false, new ListTrans(PMValue.id_touchForce, 0.00001f, 0.02f, 3f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescTouchForce));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_touchRadius;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Touch Radius", false, new ListTrans(PMValue.id_touchRadius, 0.1f, 4f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescTouchRadius));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_tfDropOff;
            // Three labels for a range of 0 to 2. In this method, each LePlusMinus row pairs n
            // labels with a range of 0 to n-1, except the two mode choosers, whose labels come
            // from ModeManager.
            String[] pm_strings = new String[3];
            pm_strings[0] = "0";
            pm_strings[1] = "1";
            pm_strings[2] = "2";
            element[id] = new LePlusMinus(pm_strings, txtBigScaleWidth, txtBigScaleHeight);
            element[id].Init(tempRec, "TF Drop Off", false, new ListTrans(PMValue.id_touchForceType, 0, 2f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescTFDropOff));
            tempRec.Move(0, -element[id].height);
            id = id_noTouchInertia;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "NT Inertia", false, new ListTrans(PMValue.id_noTouchInertia, 0, 0.5f, 5f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescNoTouchInertia));
            tempRec.Move(0, -element[id].height);

            /*follow shape*/
            CColor.Set(rgbas[0], 0.4f, 0.5f, 0f);
            CColor.Set(rgbas[1], 1f, 0.9f, 0f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_fs;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Follow Shape", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_followShape;
            // LeOnOff rows use a range of 0 to 1. The rows each switch greys out are attached at
            // the end of Init.
            element[id] = new LeOnOff();
            element[id].Init(tempRec, "FollowShape", false, new ListTrans(PMValue.id_follow_shape, 0, 1f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescFollowShape));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_fsTime;
            element[id] = new LeBalken(true);
            element[id].Init(tempRec, "FS Time", false, new ListTrans(PMValue.id_follow_shape_time, 0, 15000f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescFSTime));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_fsForce;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "FS Force", false, new ListTrans(PMValue.id_follow_shape_force, 0.0002f, 0.05f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescFSForce));
            tempRec.Move(0, -ListElement.sta_elementHeight);

            /*gravity points*/
            CColor.Set(rgbas[0], 0.3f, 0.3f, 0.6f);
            CColor.Set(rgbas[1], 0f, 0.4f, 1f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_gp;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Gravity Points", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_gravityPoints;
            element[id] = new LeOnOff();
            element[id].Init(tempRec, "Gravity Points", false, new ListTrans(PMValue.id_gp, 0, 1f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGravityPoints));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_gpVisible;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "GP Opacity", false, new ListTrans(PMValue.id_gp_opacity, 0, 1f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGPVisible));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_gpCollision;
            String[] gpC_strings = new String[3];
            gpC_strings[0] = "Reflect";
            gpC_strings[1] = "Explode";
            gpC_strings[2] = "None";
            element[id] = new LePlusMinus(gpC_strings, txtSmallScaleWidth, txtSmallScaleHeight);
            element[id].Init(tempRec, "GP Collision", false, new ListTrans(PMValue.id_gp_collision, 0, 2f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGPCollision));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_gpInertia;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "GP Inertia", false, new ListTrans(PMValue.id_gp_inertia, 0, 0.2f, 4f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGPInertia));
            tempRec.Move(0, -ListElement.sta_elementHeight);

            /*groups*/
            CColor.Set(rgbas[0], 0.3f, 0.5f, 0f);
            CColor.Set(rgbas[1], 0.6f, 0.8f, 0f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_groups;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Groups", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_groupCount;
            element[id] = new LeBalken(true);
            element[id].Init(tempRec, "Group Count", true, new ListTrans(PMValue.id_color_depth, 1, 64f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGroupCount));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_groupInertia;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Group Inertia", true, new ListTrans(PMValue.id_step_inertia, 0, 0.2f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGroupInertia));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_groupForce;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Group Force", true, new ListTrans(PMValue.id_step_touchForce, 0, 0.2f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescGroupForce));
            tempRec.Move(0, -ListElement.sta_elementHeight);

            /*tail*/
            CColor.Set(rgbas[0], 0f, 0.4f, 0.5f);
            CColor.Set(rgbas[1], 0f, 0.8f, 0.8f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_tail;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Tail", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_tailLength;
            element[id] = new LeBalken(true);
            element[id].Init(tempRec, "Tail length", true, new ListTrans(PMValue.id_tail, 0, 32f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescTailLength));
            tempRec.Move(0, -element[id].height);

            /*field*/
            CColor.Set(rgbas[0], 0.4f, 0.1f, 0.3f);
            CColor.Set(rgbas[1], 0.8f, 0.2f, 0.6f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_field;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Field", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_fieldRadius;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Field Radius", false, new ListTrans(PMValue.id_fieldRadius, 1, 4f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescFieldRadius));
            tempRec.Move(0, -element[id].height);
            id = id_fieldShape;
            String[] str_fieldShape = new String[3];
            str_fieldShape[0] = "Stop";
            str_fieldShape[1] = "Mirror";
            str_fieldShape[2] = "Loop";
            element[id] = new LePlusMinus(str_fieldShape, txtSmallScaleWidth, txtSmallScaleHeight);
            element[id].Init(tempRec, "Border Type", false, new ListTrans(PMValue.id_fieldShape, 0, 2f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescFieldShape));
            tempRec.Move(0, -element[id].height);

            /*pixel*/
            CColor.Set(rgbas[0], 0.5f, 0.6f, 0f);
            CColor.Set(rgbas[1], 0f, 0.8f, 0.2f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_pixel;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Pixel", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_pixel;
            element[id] = new LeSetText();
            // The pixel count row is an LeSetText, the only row of that type in the list.
            element[id].Init(tempRec, "Pixel", true, new ListTrans(PMValue.id_particlesOverall, 1000, 100000f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescPixel));
            tempRec.Move(0, -element[id].height);
            id = id_pixelShape;
            String[] tString = new String[4];
            tString[0] = "0";
            tString[1] = "1";
            tString[2] = "2";
            tString[3] = "3";
            element[id] = new LePlusMinus(tString, 0.8f, 0.8f);
            element[id].Init(tempRec, "Pixel Size", true, new ListTrans(PMValue.id_pixel_shape, 0, 3f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescPixelShape));
            tempRec.Move(0, -element[id].height);

            /*color*/
            CColor.Set(rgbas[0], 0.2f, 0.6f, 0f);
            CColor.Set(rgbas[1], 0.5f, 0.6f, 0.4f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_color;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Color", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_colorSpeed;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Color Speed", false, new ListTrans(PMValue.id_color_speed, 0, 0.05f, 5f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescColorSpeed));
            tempRec.Move(0, -ListElement.sta_elementHeight);
            id = id_opacity;
            element[id] = new LeBalken(false);
            element[id].Init(tempRec, "Opacity", false, new ListTrans(PMValue.id_opacity, 0.01f, 1f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescOpacity));
            tempRec.Move(0, -ListElement.sta_elementHeight);

            /*screenshots*/
            CColor.Set(rgbas[0], 0.3f, 0.1f, 0.4f);
            CColor.Set(rgbas[1], 0.3f, 0.4f, 0.6f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_scs;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Screenshots", false, null, rgbas);
            tempRec.Move(0, -element[id].height);
            id = id_scs_enabled;
            element[id] = new LeOnOff();
            element[id].Init(tempRec, "Screenshots", false, new ListTrans(PMValue.id_enableScreenshots, 0, 1f, 1f), rgbas);
            // The description ends with the screenshot path from StorageControll.
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescSCSEnabled) + " /" + StorageControll.pathScreenCapture);
            tempRec.Move(0, -element[id].height);
            id = id_scs_sampleSize;
            element[id] = new LeBalken(true);
            element[id].Init(tempRec, "Sample Size", false, new ListTrans(PMValue.id_scs_sampleSize, 1, 200f, 3f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescSCSSampleSize));
            tempRec.Move(0, -element[id].height);
            id = id_scs_opacity;
            element[id] = new LeBalken(true);
            element[id].Init(tempRec, "Opacity", false, new ListTrans(PMValue.id_scs_opacity, 1, 100f, 2f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescSCSOpacity));
            tempRec.Move(0, -element[id].height);
            id = id_scs_b_opacity_tf;
            element[id] = new LeOnOff();
            element[id].Init(tempRec, "Opacity Inc", false, new ListTrans(PMValue.id_scs_b_opacity_df, 0, 1f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescSCSBOpacityTF));
            tempRec.Move(0, -element[id].height);

            /*modes*/
            CColor.Set(rgbas[0], 0.4f, 0.2f, 0.2f);
            CColor.Set(rgbas[1], 0f, 0.7f, 0.7f);
            CColor.Set(rgbas[2], 1f, 1f, 1f);
            id = id_head_modes;
            element[id] = new LeHeadLine();
            element[id].Init(tempRec, "Modes", false, null, rgbas);
            tempRec.Move(0, -element[id].height);

            /*choose mode*/
            id = id_modes_choose;
            // The choice index is read back from PMValue.buffer[PMValue.id_current_mode] in SetTouch, which matches the
            // first ListTrans argument here.
            element[id] = new LePlusMinus(ModeManager.GetNameList(), 0.8f, 0.8f);
            element[id].Init(tempRec, "Mode", true, new ListTrans(PMValue.id_current_mode, 0, 7f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescModesChoose));
            tempRec.Move(0, -element[id].height);

            /*save mode*/
            id = id_modes_savedelete;
            // The label order sets the button indices: 0 is Delete and 1 is Save. OnTouch reads
            // them back through touchedBut, and SetDeleteButton and SetSaveButton toggle them.
            // Both buttons start disabled.
            String[] svString = new String[2];
            svString[0] = "Delete";
            svString[1] = "Save";
            element[id] = new LeBut(svString);
            element[id].Init(tempRec, "", false, null, rgbas);
            float[] color_del_img = {0.6f, 0.2f, 0.0f, 1};
            float[] c1 = {1f, 0.3f, 0.0f, 1};
            ((LeBut) element[id]).SetButColor(0, color_del_img, c1);
            float[] color_save_img = {0.0f, 0.7f, 0.2f, 1};
            float[] c2 = {0f, 0.9f, 0.3f, 1};
            ((LeBut) element[id]).SetButColor(1, color_save_img, c2);
            ((LeBut) element[id]).EnableBut(0, false);
            ((LeBut) element[id]).EnableBut(1, false);
            tempRec.Move(0, -element[id].height);

            /*wpmode*/
            id = id_modes_wp;
            // The options are every mode name plus a trailing "?" entry at index modeNames.length.
            // SetTouch maps any index at or past the mode limit to -1 before saving it.
            String[] modeNames = ModeManager.GetNameList();
            String[] wpAllOptions = new String[modeNames.length+1];
            for (int i = 0; i < wpAllOptions.length-1; ++i) {
                wpAllOptions[i] = modeNames[i];
            }
            wpAllOptions[modeNames.length] = "?";
            element[id] = new LePlusMinus(wpAllOptions, 0.8f, 0.8f);
            element[id].Init(tempRec, "Wallpaper Mode", true, new ListTrans(PMValue.id_wp_mode, 0, 7f, 1f), rgbas);
            element[id].SetDesc(ThisActivity.context.getResources().getString(R.string.sdescModesWp));
            tempRec.Move(0, -element[id].height);

            /*open wallpaper settings*/
            id = id_open_wp_settings;
            String[] owsString = new String[1];
            owsString[0] = "Set Live Wallpaper";
            element[id] = new LeBut(owsString);
            element[id].Init(tempRec, "", false, null, rgbas);
            float[] color_ows_img = {0.3f, 0.4f, 0.7f, 1};
            float[] c3 = {0.1f, 0.7f, 1.0f, 1};
            ((LeBut) element[id]).SetButColor(0, color_ows_img, c3);
            ((LeBut) element[id]).EnableBut(0, true);
            tempRec.Move(0, -element[id].height);

            // Spans from rec.top down to the final rectangle's bottom, which sits one standard row
            // below the last row; with 41 rows all of height h, this gives 42h.
            currentHeight = rec.top - tempRec.bottom;

            /*set on/off spaces*/
            ListElement[] scs_elesToDeact = new ListElement[3];
            // Linked only now because each switch greys out rows that are built after it. The
            // array passed to SetDeactivate is the exact set of rows tied to that switch.
            scs_elesToDeact[0] = element[id_scs_b_opacity_tf];
            scs_elesToDeact[1] = element[id_scs_opacity];
            scs_elesToDeact[2] = element[id_scs_sampleSize];
            ((LeOnOff) element[id_scs_enabled]).SetDeactivate(scs_elesToDeact);
            ListElement[] gp_elesToDeact = new ListElement[3];
            gp_elesToDeact[0] = element[id_gpInertia];
            gp_elesToDeact[1] = element[id_gpCollision];
            gp_elesToDeact[2] = element[id_gpVisible];
            ((LeOnOff) element[id_gravityPoints]).SetDeactivate(gp_elesToDeact);
            ListElement[] fs_elesToDeact = new ListElement[2];
            fs_elesToDeact[0] = element[id_fsForce];
            fs_elesToDeact[1] = element[id_fsTime];
            ((LeOnOff) element[id_followShape]).SetDeactivate(fs_elesToDeact);

            // Applies each switch's activation to its dependent rows once, right after they are
            // linked.
            GreyOutElements();
        }
    }

    /**
     * Applies the three switches' activation to their dependent rows again. Checking only
     * element[id_scs_enabled] covers all three, because Init builds that row after the other two;
     * before Init this does nothing.
     */
    public static void GreyOutElements() {
        if (element[id_scs_enabled] != null) {
            ((LeOnOff) element[id_scs_enabled]).SetActivation();
            ((LeOnOff) element[id_gravityPoints]).SetActivation();
            ((LeOnOff) element[id_followShape]).SetActivation();
        }
    }

    /**
     * Builds a divider running from x=0 to x=2 at 0.0025 below rec.top, passing 0.005 to
     * GLHelper.CreateLineVertices. Move calls this again so the divider follows rec.
     */
    private static void SetLineVertices() {

        float[] tempLine = new float[4];
        tempLine[0] = 0;
        tempLine[1] = rec.top - 0.0025f;
        tempLine[2] = 2;
        tempLine[3] = rec.top - 0.0025f;

        lineVertices = GLHelper.CreateLineVertices(tempLine, 0.005f);
    }

    /**
     * Places the button on top of rec, from x=-0.2 to 2.2 and but_enlarge_height tall, and uses
     * the same rectangle for its black background. Each call also sets the colors and icon again.
     */
    private static void SetButEnlargeVertices() {

        Rectangle rec_but_Enlarge = new Rectangle();
        rec_but_Enlarge.left = -0.2f;
        rec_but_Enlarge.bottom = rec.top;
        rec_but_Enlarge.right = 2.2f;
        rec_but_Enlarge.top = rec_but_Enlarge.bottom + but_enlarge_height;

        but_Enlarge.SetVertices(rec_but_Enlarge);
        rec_but_Enlarge.ToVertices(vert_bckgr_butEnlarge);

        but_Enlarge.SetColor(new float[]{0.0f, 1.0f, 1.0f, 1f}, new float[]{0.0f, 1.0f, 1.0f, 0.8f});
        but_Enlarge.iconOnlyWidthPadding = 0.6f * Screen.screenHeightRatio;
        but_Enlarge.SetIcon(TextureGUI.id_doubleArrow);

        if (GUIMain.enlarged)
            but_Enlarge.FlipIconFromBotToTop();
    }

    /**
     * Initialises images from new after open GL resumed
     */
    public static void OnSurfaceCreated() {
        // Every slot is used without a null check, so this must run after Init.
        for (int i = 0; i < element.length; ++i) {
            element[i].OnSurfaceCreated();
        }
    }

    /**
     * moves list-gui
     *
     * @return true if list was moving
     */
    public static boolean Move() {

        // Returns the moving flag as it was before this step. While moving, each call rebuilds the
        // line, the button and every row from rec.
        boolean moved = true;

        if (!movEle.isMoving) {
            moved = false;
        } else {

            movEle.Move(); /*move*/

            /*update position of list*/
            SetLineVertices();
            SetButEnlargeVertices();
            // Passing true lets SetElementPos pull the list back down if the move left the last
            // row above rec.bottom.
            SetElementPos(true);
        }
        return moved;
    }

    /**
     * Sets all positions of elements of the list
     * depending on your scroll position in the list
     *
     * @param checkForUnderflow see {@link #ScrollElements}
     */
    public static void SetElementPos(boolean checkForUnderflow) {

        float lastY;
        float diff;

        // Starts from the top row and raises it by scrollPosY; with scrollPosY at 0.3,
        // element[0]'s top sits 0.3 above rec.top, out of view.
        Rectangle tempRec = new Rectangle();
        tempRec.left = rec.left;
        tempRec.right = rec.right;
        tempRec.bottom = rec.top - ListElement.sta_elementHeight;
        tempRec.top = rec.top;
        tempRec.Move(0, scrollPosY); /*scroll*/

        // Each row takes the current rectangle, and the next row starts that row's own height
        // lower, so rows of different heights stack without gaps.
        for (int i = 0; i < element.length; ++i) {
            element[i].SetPos(tempRec);
            element[i].UpdatePositions();
            tempRec.Move(0, -element[i].height);
        }

        /*check overscroll at bottom*/
        /*checkForUnderflow is for the recursion, to avoid to call it again (scrollPosY changed)*/
        lastY = element[element.length - 1].recs[0].top - element[element.length - 1].height;
        // If that bottom is above rec.bottom, scrollPosY is lowered by the gap and the layout runs
        // once more with the check off. For example, lastY -0.9 and rec.bottom -1.0 give a diff of
        // 0.1, which brings the last row down to -1.0.
        if (checkForUnderflow && lastY > rec.bottom) {
            diff = lastY - rec.bottom;
            scrollPosY -= diff;
            SetElementPos(false);
        }
    }

    /**
     * Scrolls elements of list by {@link #scrollVecY}
     */
    public static void ScrollElements() {

        // Does nothing while the velocity is 0, so the layout is not redone while the list is at
        // rest.
        if (scrollVecY != 0) {

            float finalScrollVecY = scrollVecY * 1.5f; /*scroll 1.5 times the speed*/
            float listBottom;

            /*set added pos and scroll*/
            scrollPosY += finalScrollVecY;
            // Measured from the previous layout, before the new scrollPosY is applied; that is why
            // the check below adds the step to predict the new bottom.
            listBottom = element[element.length - 1].recs[0].top - element[element.length - 1].height;
            // If the step would lift the last row's bottom above rec.bottom, it is undone and
            // replaced by the exact shift that puts that bottom on rec.bottom. For example,
            // listBottom -1.05, rec.bottom -1.0 and a step of 0.09 predict -0.96, so scrollPosY
            // gains only 0.05 and the velocity stops.
            if (finalScrollVecY + listBottom > rec.bottom) { /*check for overscrolling*/
                scrollPosY -= finalScrollVecY;
                scrollPosY += rec.bottom - listBottom;
                scrollVecY = 0;
            } else if (scrollPosY < 0) {
                scrollVecY = 0;
                scrollPosY = 0;
            }
            SetElementPos(true);

            /*slow down, stop when nearly still*/
            scrollVecY -= scrollVecY * 0.04f;
            // The line above removes 4% of the velocity per call, so 0.12 becomes 0.1152. A
            // full-speed fling drops below 0.001 and is set to 0 after 118 calls.
            if (scrollVecY < 0.001 && scrollVecY > -0.001) {
                scrollVecY = 0;
            }
        }
    }

    /**
     * Draws the background-images of all elements except the last one.
     */
    public static void DrawBckgr() {
        for (int i = 0; i < element.length-1; ++i)
            element[i].DrawBckgr();
    }

    /**
     * Draws the line of the list, the lines of all elements
     * and the background of the enlarge button.
     */
    public static void DrawLines() {

        // Adds the teal divider first, then each row's lines, then the black background of the
        // enlarge button, all through Rec.Add.
        Rec.Add(lineVertices, CColor.teal);

        for (int i = 0; i < element.length; ++i) {
            element[i].DrawLines();
        }

        Rec.Add(vert_bckgr_butEnlarge, CColor.black);
    }

    /**
     * Draws the enlarge button.
     */
    public static void UpDrawImage() {
        // OnFrameCalc is called every frame before the button's image and icon are drawn.
        but_Enlarge.OnFrameCalc();
        but_Enlarge.DrawImage();
        but_Enlarge.DrawIcon();
    }

    /**
     * Draws the descriptions of all elements.
     */
    public static void DrawDesc() {
        for (int i = 0; i < element.length; ++i) {
            element[i].DrawDesc();
        }
    }

    /**
     * Draws Text of all elements
     */
    public static void DrawText() {
        for (int i = 0; i < element.length; ++i)
            element[i].DrawText();
    }

    /**
     * Draws Images of all elements
     */
    public static void DrawImages() {
        for (int i = 0; i < element.length; ++i) {
            element[i].DrawImages();
        }
    }

    /**
     * Calls SetTouch in all elements and handles the
     * triggered mode change and wallpaper mode update.
     */
    public static void SetTouch() {

        // Every row's SetTouch runs first. The trigger flags handled after it were set earlier by
        // OnTouch.
        for (int i = 0; i < element.length; ++i) {
            element[i].SetTouch();
        }

        // Switches to the mode index in PMValue.buffer only when the current mode is saved;
        // otherwise it raises trig_modeUnsaved for other code. The chooser's trigger is cleared in
        // both cases.
        if (trig_modeChoose) {
            if (ModeManager.saved)
                ModeManager.GUIChangeMode((int) PMValue.buffer[PMValue.id_current_mode]);
            else
                trig_modeUnsaved = true;
            trig_modeChoose = false;
        }

        if (trig_updateWPMode) {
            // Saves the chosen wallpaper mode under "wpmode" in the app's private preference file;
            // commit writes it synchronously.
            SharedPreferences sharedPref = ThisActivity.context.getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            int valueToPut = (int) PMValue.buffer[PMValue.id_wp_mode];
            // Indices at or past the limit become -1. The limit is ModeManager.maxModes when the
            // mode is saved and one less otherwise; with maxModes of 5, index 4 stays 4 when saved
            // but becomes -1 when unsaved.
            if (ModeManager.saved) {
                if (valueToPut >= ModeManager.maxModes)
                    valueToPut = -1;
            } else {
                if (valueToPut >= ModeManager.maxModes-1)
                    valueToPut = -1;
            }
            editor.putInt("wpmode", valueToPut);
            editor.commit();
            // Writes the clamped value to both values and buffer so the two PMValue arrays agree
            // with what was saved.
            PMValue.values[PMValue.id_wp_mode] = valueToPut;
            PMValue.buffer[PMValue.id_wp_mode] = valueToPut;

            trig_updateWPMode = false;
        }
    }

    /**
     * Calls OnTouch in all elements. The Elements
     * return true if something got changed.
     *
     * @param event touch event to handle
     */
    public static void OnTouch(MotionEvent event) {

        // All input is ignored unless GUIMain.advanced is set and no dialog is open.
        if (GUIMain.advanced && !dialogOpen) {

            // The enlarge button is tested before the rows and can toggle the enlarged state even
            // while the GUI is moving.
            if (but_Enlarge.OnTouch(event)) {
                GUIMain.ToogleEnlargeAdvanced();
            }

            if (!GUIMain.isMoving) {

                // Every row receives the event, even after one returns true, so id_activated ends
                // up as the highest index that did.
                int id_activated = -1;
                for (int i = 0; i < element.length; ++i) {
                    if (element[i].OnTouch(event)) {
                        id_activated = i;
                    }
                }

                // Any change to a parameter row starts a new mode through ModeManager.NewMode. The
                // mode chooser, Save/Delete, the wallpaper chooser and the wallpaper-settings
                // button are excluded.
                if (id_activated >= 0 && id_activated != id_modes_choose && id_activated != id_modes_savedelete && id_activated != id_modes_wp && id_activated != id_open_wp_settings) {
                    ModeManager.NewMode();
                }
                if (id_activated == id_modes_choose) {
                    trig_modeChoose = true;
                } else if (id_activated == id_modes_savedelete) {
                    // touchedBut tells which of the two buttons was hit: 0 is Delete and 1 is
                    // Save.
                    if (((LeBut) element[id_modes_savedelete]).touchedBut == 0) {
                        trig_modeDelete = true;
                    } else if (((LeBut) element[id_modes_savedelete]).touchedBut == 1) {
                        trig_modeSave = true;
                    }
                } else if (id_activated == id_modes_wp) {
                    trig_updateWPMode = true;
                } else if (id_activated == id_open_wp_settings) {
                    // This runs immediately here, unlike the mode choice and wallpaper mode, which
                    // wait for SetTouch.
                    ThisActivity.OpenWallpaperSettings();
                }

                // Converts pixel coordinates to list space with y flipped, so the top edge of the
                // view maps to y=2 and y grows upward.
                touchPoint.Set(event.getX() * Screen.pixelSizeX, 2 - event.getY() * Screen.pixelSizeY);

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // A press that lands on a row blocks scrolling for the whole gesture. A drag
                    // only starts if the press is inside rec.
                    if (id_activated >= 0) { /*dont scroll*/
                        disableScrolling = true;
                    } else {
                        disableScrolling = false;
                    }
                    if (rec.IsInside(touchPoint)) {
                        touchDown = true;
                        lastTouchPoint.Set(touchPoint);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    if (touchDown && !disableScrolling) {

                        // Skips the velocity calculation while lastTouchPoint is still at its
                        // starting origin.
                        if (lastTouchPoint.x != 0 || lastTouchPoint.y != 0) {

                            // The new velocity is the average of the finger's y step and the old
                            // velocity, capped at plus or minus 0.12. A step of 0.1 with a
                            // velocity of 0.04 gives 0.07; a step of 0.3 with 0.1 gives 0.2, which
                            // is capped to 0.12.
                            scrollVecY = (touchPoint.y - lastTouchPoint.y + scrollVecY) / 2;
                            if (scrollVecY < -maxScrollSpeed) scrollVecY = -maxScrollSpeed;
                            if (scrollVecY > maxScrollSpeed) scrollVecY = maxScrollSpeed;
                        }
                        lastTouchPoint.Set(touchPoint);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting the finger ends the drag but leaves scrollVecY unchanged, so
                    // ScrollElements keeps the list coasting.
                    if (touchDown) {
                        touchDown = false;
                    }

                }
            }
        }
    }

    /**
     * Each MoveTo method hands one of GUIMain's target rectangles to movEle; the motion itself
     * happens in later Move calls.
     */
    public static void MoveToStart() {
        movEle.InitTo(GUIMain.rec_0_list);
    }

    public static void MoveToSimple() {
        movEle.InitTo(GUIMain.rec_1_list);
    }

    public static void MoveToAdvanced() {
        movEle.InitTo(GUIMain.rec_2_list);
    }

    public static void MoveToEnlarged() {
        movEle.InitTo(GUIMain.rec_3_list);
    }

    /**
     * Updates info in all ListElements
     */
    public static void UpdateInfo() {
        // The null checks let this run before Init.
        if (element != null) {
            for (int i = 0; i < element.length; ++i) {
                if (element[i] != null) {
                    element[i].UpdateInfo();
                }
            }
        }
    }

    /**
     * In the save/delete row, index 0 is Delete and index 1 is Save, so these two setters enable
     * or disable each button on its own. Both need Init to have run.
     */
    public static void SetDeleteButton(boolean enable) {
        ((LeBut)element[id_modes_savedelete]).EnableBut(0, enable);
    }
    public static void SetSaveButton(boolean enable) {
        ((LeBut)element[id_modes_savedelete]).EnableBut(1, enable);
    }

}
