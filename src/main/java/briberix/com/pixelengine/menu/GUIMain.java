/*
 * Runs the app's main menu as one static screen: Init lays out every element in a 0..2 coordinate
 * space, with 0 at the bottom, and keeps one rectangle per layout (0 = started/hidden, 1 = simple,
 * 2 = advanced, 3 = enlarged). InitMovingParams picks the target layout from the started, advanced
 * and enlarged flags, and Move animates buttons, black panels, list, mode chooser and pixel balk
 * toward it each frame until nothing reports movement. OnTouch only records triggers and dialog
 * answers; SetTouch, called from Move, turns triggers into dialogs and layout changes, and Draw
 * acts on the dialog answers. Init must run before OnSurfaceCreated, Move or Draw, because those
 * use the buttons and balk it creates.
 */
package briberix.com.pixelengine.menu;

import android.content.Context;
import android.view.MotionEvent;

import briberix.com.pixelengine.JeDialog;
import briberix.com.pixelengine.MainRenderer;
import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.elements.Button;
import briberix.com.pixelengine.menu.elements.MovingElement;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.ListTrans;
import briberix.com.pixelengine.menu.list.le.LeBalken;
import briberix.com.pixelengine.menu.list.le.ListElement;
import briberix.com.pixelengine.opengl.CColor;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.GLHelper;
import briberix.com.pixelengine.opengl.TextureGUI;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.drawforms.Rec;
import briberix.com.pixelengine.opengl.drawforms.TextAtlas;
import briberix.com.pixelengine.opengl.shaders.ImageShader;
import briberix.com.pixelengine.opengl.shaders.RecShader;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;
import briberix.com.pixelengine.pixel.StandardModes;

/**
 * Every member is static, so there is a single menu state per process; Init resets the flags and
 * rebuilds all rectangles, so it can be run again.
 */
public final class GUIMain
{
	public static boolean advanced = false;					//is advanced on
	public static boolean started = false;					//start is pressed
	public static boolean isMoving = false;					//a menuelement is moving
	public static boolean enlarged = false;					//is enlarged mode on
	public static boolean drawPixel = true;					//are the pixel visible
	/**
	 * Set only by InitMovingParams, and cleared again by both toggles and by a back press outside
	 * advanced enlarged.
	 */
	public static boolean pixelFreeMode = false;			//becomes true if started in the enlarged advanced mode

	//the position of the player menu
	public static float PMStartPosY;
	/**
	 * Y bounds handed to PixelMang as the pixel area: PMStartPosY/PMEndPosY for the simple layout
	 * and the Adv_ pair for advanced, while enlarged uses Adv_PMEndPosY for both bounds.
	 */
	public static float PMEndPosY;
	public static float Adv_PMStartPosY;
	public static float Adv_PMEndPosY;

	static MainRenderer renderer;
	static Context context;
	
	/**
	 * Copied into PixelMang.cbs_speed by every MoveAllTo method, so pixels and menu elements move
	 * at the same rate.
	 */
	public static final float eleMoveSpeed = 0.08f;			//the movement speed of the buttons and other elements
	/**
	 * Created in Init as a LeBalken marked out of list; SetLineVertices reads its first rectangle,
	 * so it must exist before the line is built.
	 */
	public static ListElement balk_pixel;					//the black balk with the pixel stats
	
	//for the background and the blackbalk
	//started (hidden) = *0
	//simple = *1, advanced = *2, enlarged = *3
	//--------------------main background--------------------
   	private static float[] vert_blackTop = new float[12];
   	/**
   	 * The unnumbered rectangle is the live one that movEle_blackTop changes; Move rebuilds
   	 * vert_blackTop from it while it moves, so Draw always gets the current position.
   	 */
   	private static Rectangle rec_blackTop = new Rectangle();
   	private static Rectangle rec_0_blackTop = new Rectangle();
   	private static Rectangle rec_1_blackTop = new Rectangle();

	private static float[] vert_blackBot = new float[12];
   	private static Rectangle rec_blackBot = new Rectangle();
   	private static Rectangle rec_0_blackBot = new Rectangle();
   	private static Rectangle rec_1_blackBot = new Rectangle();

	private static float[] vert_blackMid = new float[12];
	private static Rectangle rec_blackMid = new Rectangle();
	private static Rectangle rec_0_blackMid = new Rectangle();
	private static Rectangle rec_1_blackMid = new Rectangle();
	/**
	 * Only the mid panel has advanced and enlarged targets; the top and bottom panels reuse their
	 * simple rectangles in those layouts.
	 */
	private static Rectangle rec_2_blackMid = new Rectangle();
	private static Rectangle rec_3_blackMid = new Rectangle();

	//the moving elements
	private static MovingElement movEle_blackTop = new MovingElement(GUIMain.rec_blackTop);
	/**
	 * Each moving element wraps its live rectangle, and InitTo gives it a target; its isMoving
	 * flag is what Move polls.
	 */
	private static MovingElement movEle_blackMid = new MovingElement(GUIMain.rec_blackMid);
	private static MovingElement movEle_blackBot = new MovingElement(GUIMain.rec_blackBot);

	//--------------------buttons--------------------
	public static Button[] buttons = new Button[3];
	/**
	 * These ids index the buttons array. In OnTouch a later index overwrites an earlier one, so if
	 * two buttons report a touch, help wins over advanced and advanced over start.
	 */
	private static final int id_but_start = 0;
	private static final int id_but_advanced = 1;
	public static final int id_but_help = 2;

	//the rectangles for the buttons
   	public static Rectangle rec_0_butStart = new Rectangle();
   	/**
   	 * The 0 rectangles are off-screen: start lies below the bottom edge, and help and advanced
   	 * start at y = 2, just above the top edge.
   	 */
   	public static Rectangle rec_1_butStart = new Rectangle();
   	public static Rectangle rec_0_butHelp = new Rectangle();
   	public static Rectangle rec_1_butHelp = new Rectangle();
   	public static Rectangle rec_0_butAdvanced = new Rectangle();
   	public static Rectangle rec_1_butAdvanced = new Rectangle();

	//--------------------list--------------------
	public static Rectangle rec_0_list = new Rectangle();
	public static Rectangle rec_1_list = new Rectangle();
	/**
	 * rec_2_list stays an unmodified copy of the Init rectangle, and rec_3_list changes only its
	 * top, which stretches the list upward.
	 */
	public static Rectangle rec_2_list = new Rectangle();
	public static Rectangle rec_3_list = new Rectangle();
	
	//--------------------modechoose--------------------
	public static Rectangle rec_0_modeChoose = new Rectangle();
	public static Rectangle rec_1_modeChoose = new Rectangle();
	public static Rectangle rec_2_modeChoose = new Rectangle();

	//--------------------line--------------------
	private static float[] lineVertices = new float[12];
	
	//-------------------balk pixel---------------
	//these are the basic rec for the balk
   	public static Rectangle rec_0_balkPixel = new Rectangle();
	/**
	 * 0 is below the screen, 1 sits just above the start button, and 2 is one balk height lower,
	 * the position used by the advanced and enlarged layouts.
	 */
	public static Rectangle rec_1_balkPixel = new Rectangle();
	public static Rectangle rec_2_balkPixel = new Rectangle();

	//--------------------dialog_save--------------------
	//returns 0 = cancel, 1 = save or overwrite, 2 = save
	private static int dialog_save_touchID = -1;
	/**
	 * Each dialog uses the same trio: the JeDialog, a touchID that stays -1 until OnTouch stores
	 * the pressed option index, and a show flag. Draw reads the answer and then clears all three.
	 */
	private static JeDialog dialog_save;
	private static boolean dialog_save_show = false;
	/**
	 * Shared by the save and unsaved dialogs, and it shifts the option meaning: with it set,
	 * option 1 means overwrite and 2 means save; without it, option 1 means save.
	 */
	private static boolean askForOverwrite = false;			//if a last mode exists we ask for overwrite and show another menu

	//--------------------dialog_delete--------------------
	//returns 1 = delete
	private static int dialog_delete_touchID = -1;
	private static JeDialog dialog_delete;
	private static boolean dialog_delete_show = false;

	//--------------------dialog_unsavedMode--------------------
	//returns 0 = skip, 1 = save or overwrite, 2 = save
	private static int dialog_unsavedMode_touchID = -1;
	private static JeDialog dialog_unsavedMode;
	private static boolean dialog_unsavedMode_show = false;

	//the id of the touched button
	private static int id_touchedButton, lastFieldShape;

	//true if something is moving
	private static boolean stillMoving;

	/**
	 * Set only at the very end of Init, so UpdatePixelFields never touches the list or balk before
	 * they are built.
	 */
	public static boolean initHappend = false;

	//if the buttons get pressed
	private static boolean trig_toggleAdvanced = false;
	/**
	 * OnTouch only sets these; SetTouch runs the action and clears the flag, so a press takes
	 * effect on the next Move call that reaches SetTouch.
	 */
	private static boolean trig_startIt = false;
	
	public static void Init()
	{
		context = ThisActivity.context;
		renderer  = ThisActivity.mRenderer;		//loads the overhanded renderer
		
		// Banner height in pixels, converted below into the 0..2 space.
		int bannerHeight = ThisActivity.bannerHeight;
		advanced = false;
		started = false;
		isMoving = false;
		enlarged = false;
		drawPixel = true;
		pixelFreeMode = false;
		
		//new dialogs
		dialog_save = null;
		dialog_save_touchID = -1;
		dialog_save_show = false;
		askForOverwrite = false;
		dialog_delete = null;
		dialog_delete_touchID = -1;
		dialog_delete_show = false;
		dialog_unsavedMode = null;
		dialog_unsavedMode_touchID = -1;
		dialog_unsavedMode_show = false;

		//----------------------------------------------------------------
		//--------------------eintragen der buttons--------------------
		for(int i = 0; i < buttons.length; i++)
			buttons[i] = new Button();
		
		//START
		float but_start_paddingY = 0.02f;
		// X values are multiplied by screenHeightRatio so padding and text scale look the same
		// size on both axes.
		float but_start_paddingX = but_start_paddingY * Screen.screenHeightRatio;
		float txt_scale_startY = 1.5f;
		float txt_scale_startX = txt_scale_startY * Screen.screenHeightRatio;
		float butStartHeight = 0.35f;

		rec_0_butStart.left = but_start_paddingX;
		// Example: with padding 0.02 and height 0.35, rec_0 spans -0.37..-0.02, fully below the
		// screen, and rec_1 spans 0.02..0.37.
		rec_0_butStart.bottom = -(but_start_paddingY + butStartHeight);
		rec_0_butStart.right = 2f - but_start_paddingX - but_start_paddingX;
		rec_0_butStart.top = rec_0_butStart.bottom + butStartHeight;

		rec_1_butStart.left = but_start_paddingX;
		rec_1_butStart.bottom = but_start_paddingY;
		rec_1_butStart.right = 2f - but_start_paddingX - but_start_paddingX;
		rec_1_butStart.top = rec_1_butStart.bottom + butStartHeight;

		buttons[id_but_start].SetVertices(rec_1_butStart);
		buttons[id_but_start].SetColor(CColor.green, CColor.lime);
		//our first string
		buttons[id_but_start].SetStr("Start");
		buttons[id_but_start].SetStrScale(txt_scale_startX, txt_scale_startY);
		
		//ADVANCED
		float f_bannerHeight = ((float)bannerHeight) / Screen.screenHeight * 2f;
		float advButtonScaleHeight = 0.5f;
		float advButtonScaleWidth = advButtonScaleHeight * Screen.screenHeightRatio;
		float advPaddingY = 0.01f;
		float advPaddingX = advPaddingY * Screen.screenHeightRatio;
		float advButHeight = 0.12f;
		float helpButWidth = 0.4f;

		//here are buttons for the help and the Advanced
		rec_0_butHelp.left = advPaddingX;
		// A bottom of 2 places the hidden help button just above the top edge.
		rec_0_butHelp.bottom = 2f;
		rec_0_butHelp.right = rec_0_butHelp.left + helpButWidth + advPaddingX;
		rec_0_butHelp.top = rec_0_butHelp.bottom + advButHeight;

		rec_1_butHelp.left = rec_0_butHelp.left;
		rec_1_butHelp.bottom = 2f - (f_bannerHeight + advPaddingY) - advButHeight;
		rec_1_butHelp.right = rec_0_butHelp.right;
		rec_1_butHelp.top = rec_1_butHelp.bottom + advButHeight;

		//help button
		buttons[id_but_help].SetVertices(rec_1_butHelp);
		buttons[id_but_help].SetColor(CColor.white, CColor.green);
		buttons[id_but_help].SetStr("Help");
		buttons[id_but_help].SetStrScale(advButtonScaleWidth, advButtonScaleHeight);

		rec_0_butAdvanced.left = rec_0_butHelp.right + advPaddingX;
		rec_0_butAdvanced.bottom = 2f;
		rec_0_butAdvanced.right = 2f - advPaddingX;
		rec_0_butAdvanced.top = rec_0_butAdvanced.bottom + advButHeight;

		rec_1_butAdvanced.left = rec_0_butAdvanced.left;
		rec_1_butAdvanced.bottom = 2f - (f_bannerHeight + advPaddingY) - advButHeight;
		rec_1_butAdvanced.right = rec_0_butAdvanced.right;
		rec_1_butAdvanced.top = rec_1_butAdvanced.bottom + advButHeight;

		buttons[id_but_advanced].SetVertices(rec_1_butAdvanced);
		buttons[id_but_advanced].SetColor(CColor.yellow, CColor.yellow);
		buttons[id_but_advanced].SetStr("Advanced");
		buttons[id_but_advanced].SetStrScale(advButtonScaleWidth, advButtonScaleHeight);

		//---------------------------------------------------------------------
		//---------------------draw the list with buttons---------------------
		//list, different settings possible
		float modeButRadiusY = 0.13f;
		// The mode row is centred one radius below the advanced buttons; its lower line sits one
		// more radius and a padding further down, and that line becomes PMEndPosY. In the example,
		// 1.77 - 0.13 - 0.13 - 0.05 = 1.46.
		float modeButY = rec_1_butAdvanced.bottom - modeButRadiusY;
		float modeLinePaddingY = 0.05f;
		float modeButLineY = modeButY - modeButRadiusY - modeLinePaddingY;
		float smallListSize = 0.14f;

		// The simple pixel area starts above the start button, padding and one balk of smallListSize.
		PMStartPosY = rec_1_butStart.top + but_start_paddingY + smallListSize;
		PMEndPosY = modeButLineY;
		// Continuing the example: PMStartPosY = 0.37 + 0.02 + 0.14 = 0.53, and Adv_PMEndPosY =
		// 1.77 - 0.02 = 1.75.
		Adv_PMStartPosY = 0.95f + List.but_enlarge_height;
		Adv_PMEndPosY = rec_1_butAdvanced.bottom - but_start_paddingY;
		// Three RGBA colours that are passed to the balk's Init below.
		float[][] rgbas = new float[3][4];
		CColor.Set(rgbas[0], 0.5f, 0.6f, 0f);
		CColor.Set(rgbas[1], CColor.teal);
		CColor.Set(rgbas[2], 1f, 1f, 1f);

		//make the list!
		Rectangle tempRec = new Rectangle();

		tempRec.left = 0f;
		tempRec.right = 2f;
		// This bottom equals the start button's top plus padding (0.39 in the example), which is
		// also the top of the bottom black panel.
		tempRec.bottom = PMStartPosY - smallListSize;				//its semi closed
		tempRec.top = Adv_PMStartPosY - List.but_enlarge_height;

		// The list must be initialised with tempRec before its layout rectangles are copied from
		// it.
		List.Init(tempRec);
		//set new rectangles
		tempRec.GetHeight();								//updates tempRec.height
		rec_0_list.Set(tempRec);
		rec_1_list.Set(tempRec);
		rec_2_list.Set(tempRec);
		rec_3_list.Set(tempRec);
		// rec_0 moves the whole list below the screen. rec_1 puts its top under tempRec.bottom,
		// inside rec_blackBot, which Draw paints later, so in the simple layout the list is
		// covered.
		rec_0_list.bottom = -(tempRec.height + List.but_enlarge_height);
		rec_0_list.top = -List.but_enlarge_height;
		rec_1_list.bottom = tempRec.bottom - tempRec.height - List.but_enlarge_height;
		rec_1_list.top = tempRec.bottom - List.but_enlarge_height;
		// Only the top is moved, to just under Adv_PMEndPosY, so the enlarged list grows upward
		// toward the mode chooser.
		rec_3_list.top = Adv_PMEndPosY - List.but_enlarge_height;
		//---------------------------------------------------------------------
		//this is the pixel balken
		rec_1_balkPixel.left = 0f;
		rec_1_balkPixel.right = 2f;
		// In the example the balk spans 0.39..0.53, so its top is exactly PMStartPosY.
		rec_1_balkPixel.bottom = rec_1_butStart.top + but_start_paddingY;
		rec_1_balkPixel.top = rec_1_balkPixel.bottom + smallListSize;

		rec_2_balkPixel.Set(rec_1_balkPixel);
		rec_2_balkPixel.bottom -= smallListSize;
		rec_2_balkPixel.top -= smallListSize;

		rec_0_balkPixel.left = 0f;
		rec_0_balkPixel.right = 2f;
		rec_0_balkPixel.bottom = -smallListSize;
		rec_0_balkPixel.top = 0f;

		balk_pixel = new LeBalken(true);
		balk_pixel.SetOutOfList();
		// The balk is bound to PMValue.id_particlesOverall; SetLineVertices depends on this Init
		// having filled its rectangles.
		balk_pixel.Init(rec_1_balkPixel, "Pixel", true, new ListTrans(PMValue.id_particlesOverall, 1000f, 100000f, 1f), rgbas);

		//----------------------------------------------------
		tempRec.left = 0f;
		tempRec.right = 2f;
		// The mode chooser fills the band between the simple pixel area's top and Adv_PMEndPosY,
		// which is 1.46..1.75 in the example.
		tempRec.bottom = PMEndPosY;
		tempRec.top = Adv_PMEndPosY;

		ModeChooseMenu.Init(tempRec);
		//set new rectangles
		rec_0_modeChoose.Set(tempRec);
		rec_1_modeChoose.Set(tempRec);
		rec_2_modeChoose.Set(tempRec);
		// rec_0 lifts the chooser above the screen, and rec_2 moves its bottom up to Adv_PMEndPosY
		// while keeping its height.
		rec_0_modeChoose.bottom = 2f;
		rec_0_modeChoose.top = rec_0_modeChoose.bottom + tempRec.GetHeight();
		rec_2_modeChoose.bottom = Adv_PMEndPosY;
		rec_2_modeChoose.top = rec_2_modeChoose.bottom + tempRec.GetHeight();
		//----------------------------------------------------

		//two possible positions of the blackbalken
		rec_blackBot.left = 0f;
		rec_blackBot.right = 2f;
		rec_blackBot.bottom = 0f;
		rec_blackBot.top = PMStartPosY - smallListSize;
		rec_blackBot.ToVertices(vert_blackBot);
		rec_0_blackBot.Set(rec_blackBot);
		rec_1_blackBot.Set(rec_blackBot);
		// The hidden bottom panel is shifted down by its own height, so it ends exactly at y = 0.
		rec_0_blackBot.bottom = -rec_blackBot.top;
		rec_0_blackBot.top = 0f;

		//black space behind buttons
		rec_blackTop.left = 0f;
		rec_blackTop.right = 2f;
		rec_blackTop.bottom = rec_1_butAdvanced.bottom + advPaddingY;
		rec_blackTop.top = 2f;
		rec_blackTop.ToVertices(vert_blackTop);
		rec_0_blackTop.Set(rec_blackTop);
		rec_1_blackTop.Set(rec_blackTop);
		// The hidden top panel starts at y = 2, fully above the screen.
		rec_0_blackTop.bottom = 2f;
		rec_0_blackTop.top = 2f + rec_blackTop.top;

		//the black behind the list and the text stuff
		rec_blackMid.left = 0f;
		rec_blackMid.right = 2f;
		// A strip one balk tall directly under the balk, 0.39..0.53 in the example.
		rec_blackMid.bottom = PMStartPosY - smallListSize;
		rec_blackMid.top = rec_blackMid.bottom + smallListSize;
		rec_blackMid.ToVertices(vert_blackMid);
		rec_0_blackMid.Set(rec_blackMid);
		rec_1_blackMid.Set(rec_blackMid);
		rec_2_blackMid.Set(rec_blackMid);
		rec_3_blackMid.Set(rec_blackMid);
		rec_0_blackMid.bottom = 0f - List.but_enlarge_height;
		rec_0_blackMid.top = rec_0_blackMid.bottom + rec_blackMid.GetHeight();
		rec_2_blackMid.bottom = Adv_PMStartPosY;
		// In the advanced layout the strip sits at Adv_PMStartPosY and is twice as tall.
		rec_2_blackMid.top = rec_2_blackMid.bottom + rec_blackMid.GetHeight() * 2f;
		rec_3_blackMid.bottom = Adv_PMEndPosY - List.but_enlarge_height;
		rec_3_blackMid.top = rec_3_blackMid.bottom + rec_blackMid.GetHeight();

		// Must follow balk_pixel.Init, because the line is placed from the balk's first rectangle.
		SetLineVertices();
		
		initHappend = true;
	}
	
	private static void SetLineVertices()
	{
		float[] tempLine = new float[4];
		tempLine[0] = 0f;
		// The y is lowered by half of the 0.005 line width, placing the teal line along the balk's
		// top edge.
		tempLine[1] = balk_pixel.recs[0].top - 0.0025f;
		tempLine[2] = 2f;
		tempLine[3] = tempLine[1];
		lineVertices = GLHelper.CreateLineVertices(tempLine, 0.005f);
	}

	//----------------------------------------------------------------
	//--------------------SURFACE CREATED--------------------
	public static void OnSurfaceCreated()
	{
		// Text positions are computed here rather than in Init; this runs on each surface
		// creation, after Init.
		GUIMainHelp.OnSurfaceCreated();
		//calc the string stuff
		for(int i = 0; i < buttons.length; i++)
			buttons[i].CalcStrPos();
		balk_pixel.OnSurfaceCreated();
		List.OnSurfaceCreated();
		ModeChooseMenu.OnSurfaceCreated();
	}
	
	//----------------------------------------------------------------
	//--------------------MOVE--------------------
	public static void Move()
	{
		//stop all controls if the start is pressed and nothing is moving due to an enlarging mode
		if(!started || isMoving)
		{
			// While started and nothing is moving, this whole block is skipped, so queued modes,
			// triggers and dialogs wait until the menu is visible again or a transition runs. A
			// new mode is added to the GUI before the buffered mode is applied.
			if(ModeManager.callGUInewMode)
				ModeManager.AddNewModeToGUI();
			ModeManager.ApplyBufferedMode();
			// SetTouch is only reached from here, so touch triggers take effect only under the
			// same condition.
			SetTouch();

			//SCROLL LIST
			if(advanced && !started)
			{
				// The list scrolls only in the advanced layouts before start.
				List.ScrollElements();
			}
			balk_pixel.Move();

			//is something moving
			if(isMoving)
			{
				// Recomputed every frame: any element still moving keeps isMoving true, and the
				// first frame where none reports movement calls StopMoving.
				stillMoving = false;

				//buttons
				for(int i = 0; i < buttons.length; i++)
					if(buttons[i].Move())
						stillMoving = true;

				//backgrounds
				if(movEle_blackBot.isMoving)
				{
					movEle_blackBot.Move();
					// The vertices are rebuilt from the changed rectangle so Draw shows the new
					// position in the same frame.
					rec_blackBot.ToVertices(vert_blackBot);
					stillMoving = true;
				}
				if(movEle_blackMid.isMoving)
				{
					movEle_blackMid.Move();
					rec_blackMid.ToVertices(vert_blackMid);
					stillMoving = true;
				}
				if(movEle_blackTop.isMoving)
				{
					movEle_blackTop.Move();
					rec_blackTop.ToVertices(vert_blackTop);
					stillMoving = true;
				}

				if(List.Move())
					stillMoving = true;
				if(ModeChooseMenu.Move())
					stillMoving = true;

				if(!stillMoving)
					StopMoving();
				//set the line to the top edge of the balk
				SetLineVertices();
			}
		}
	}
	
	//----------------------------------------------------------------
	//--------------------START MOVE--------------------
	public static void StartMoving()
	{
		// Pixels are shown again during every transition; StopMoving may hide them at the end.
		isMoving = true;
		drawPixel = true;
	}
	
	//----------------------------------------------------------------
	//--------------------STOP MOVE--------------------
	public static void StopMoving()
	{
		isMoving = false;

		// The advanced enlarged menu without start shows no pixels: each live aim point is
		// exploded and pixel drawing is turned off.
		if(enlarged && !started && advanced)
		{
			//don't draw the pixel if we are in this mode
			for(int a = 0; a < PixelMang.aimPoints.length; a++)
				if(PixelMang.aimPoints[a].alive)
					PixelMang.aimPoints[a].Explode();
			drawPixel = false;
		}
		
		// ThisActivity.EnableAdds is only called when the menu is shown, not when a start
		// animation ends.
		if(!started)
			ThisActivity.EnableAdds();
	}

	//----------------------------------------------------------------
	//--------------------DRAW--------------------
	public static void Draw()
	{
		//----------------------------------------------------------------
		//-------------------DRAW GENERAL IMAGE BUFFER--------------------
		//draw list strings
		GLDraw.Use(ImageShader.id);
		List.DrawDesc();
		GLDraw.BindImage(TextAtlas.id);
		Image.DrawAll();

		//draw the list backgrounds
		GLDraw.Use(RecShader.id);
		List.DrawBckgr();
		Rec.DrawAll();

		GLDraw.Use(ImageShader.id);
		List.DrawImages();
		GLDraw.BindImage(TextureGUI.id);
		Image.DrawAll();
		//text on the list
		List.DrawText();

		//manually, because of the needed change
		GLDraw.BindImage(TextAtlas.id);
		Image.DrawAll();

		//draw the line
		GLDraw.Use(RecShader.id);
		List.DrawLines();
		//Draw the mid black background
		Rec.Add(vert_blackMid, CColor.black);
		Rec.DrawAll();

		//SET THE SHADER AGAIN - TO DRAW ALL THE BUFFERED STREAMS
		//now draw the buffered Streams
		GLDraw.Use(ImageShader.id);
		List.UpDrawImage();
		GLDraw.BindImage(TextureGUI.id);
		Image.DrawAll();

		//----------------------------------------------------------------
		//-------------------DRAW GENERAL REC BUFFER--------------------
		//balke background
		GLDraw.Use(RecShader.id);
		balk_pixel.DrawBckgr();
		Rec.DrawAll();

		GLDraw.Use(ImageShader.id);
		ModeChooseMenu.DrawImages();
		balk_pixel.DrawImages();
		GLDraw.BindImage(TextureGUI.id);
		Image.DrawAll();

		ModeChooseMenu.DrawText();
		balk_pixel.DrawText();
		//manually, because of the needed change
		GLDraw.BindImage(TextAtlas.id);
		Image.DrawAll();

		//pixelballken lines
		GLDraw.Use(RecShader.id);
		balk_pixel.DrawLines();
		ModeChooseMenu.DrawLine();
		Rec.DrawAll();

		//----------------------------------------------------------------
		//-------------------DRAW BLACK BACKGROUNDS AND LINE--------------------
		GLDraw.Use(RecShader.id);
		// Drawn after the list and balk, so these panels hide elements that slid outside the
		// visible list area.
		Rec.Add(vert_blackTop, CColor.black);
		Rec.Add(vert_blackBot, CColor.black);
		Rec.Add(lineVertices, CColor.teal);
		Rec.DrawAll();

		//----------------------------------------------------------------
		//--------------------DRAW BUTTONS, STR AND ICONs--------------------
		GLDraw.Use(ImageShader.id);

		for(int i = 0; i < buttons.length; i++)
		{
			// OnFrameCalc runs before drawing, so each button's image and icon use this frame's
			// state.
			buttons[i].OnFrameCalc();
			buttons[i].DrawImage();
			if(buttons[i].usesIcon)
				buttons[i].DrawIcon();
		}

		GLDraw.BindImage(TextureGUI.id);
		Image.DrawAll();
		
		for(int i = 0; i < buttons.length; i++)
			buttons[i].DrawText();
		GLDraw.BindImage(TextAtlas.id);
		Image.DrawAll();

		if(dialog_save != null && dialog_save_show)
		{
			// Answers are handled here, on the first Draw after the touch; the dialog is then
			// removed without being drawn in that frame. Option 0, Cancel, only closes it.
			if(dialog_save_touchID >= 0)
			{
				// With askForOverwrite, option 1 overwrites the last mode under its own name and
				// reopens it; without it, option 1 is the plain Save.
				if(dialog_save_touchID == 1)
				{
					//overwrite or save
					if(askForOverwrite)
					{
						//overwrite the last mode
						ModeManager.SaveCurrentMode(ModeManager.GetLastModeName());

						//reopen the old mode
						int t_id = ModeManager.lastMode;
						ModeManager.RemoveCurrentMode();
						ModeManager.ApplyMode(t_id);
					}
					else
					{
						//save under the current name
						ModeManager.SaveCurrentMode(ModeManager.GetCurrentModeName());
					}
				}
				else if(dialog_save_touchID == 2)
					ModeManager.SaveCurrentMode(ModeManager.GetCurrentModeName());
				dialog_save_show = false;
				dialog_save = null;
				askForOverwrite = false;
			}
			else
			{
				GLDraw.Use(RecShader.id);

				//draw a shadow over the screen
				Rec.Add(GLHelper.vert_fullscreen, CColor.blackOverlay);
				Rec.DrawAll();

				//draw the dialog
				dialog_save.Draw();
			}
		}
		if(dialog_delete != null && dialog_delete_show)
		{
			if(dialog_delete_touchID >= 0)
			{
				// Only option 1, Yes, deletes; No just closes the dialog.
				if(dialog_delete_touchID == 1)
					ModeManager.DeleteCurrentMode();
				dialog_delete_show = false;
				dialog_delete = null;
			}
			else
			{
				GLDraw.Use(RecShader.id);

				//draw a shadow over the screen
				Rec.Add(GLHelper.vert_fullscreen, CColor.blackOverlay);
				Rec.DrawAll();

				//draw the dialog
				dialog_delete.Draw();
			}
		}
		if(dialog_unsavedMode != null && dialog_unsavedMode_show)
		{
			if(dialog_unsavedMode_touchID >= 0)
			{
				// Without overwrite the options are No/Yes, so 1 saves. With overwrite they are
				// Skip/Overwrite/Save, so 2 saves, 1 overwrites the last mode, and 0 saves
				// nothing.
				if(((!askForOverwrite) && dialog_unsavedMode_touchID == 1) || (askForOverwrite && dialog_unsavedMode_touchID == 2))
				{
					//save as new mode
					ModeManager.SaveCurrentMode(ModeManager.GetCurrentModeName());
				}
				else if(dialog_unsavedMode_touchID == 1 && askForOverwrite)
				{
					//overwrite mode
					ModeManager.SaveCurrentMode(ModeManager.GetLastModeName());
					//we set here saved == false instead of true
					//because one time we only take the name to set the saved value
					ModeManager.saved = false;
				}

				dialog_unsavedMode_show = false;
				dialog_unsavedMode = null;
				askForOverwrite = false;
				// The mode switch runs for every answer, including skip, so leaving the dialog
				// always changes to the mode stored in the buffer's current mode slot.
				ModeManager.GUIChangeMode((int)PMValue.buffer[PMValue.id_current_mode]);
			}
			else
			{
				GLDraw.Use(RecShader.id);

				//draw a shadow over the screen
				Rec.Add(GLHelper.vert_fullscreen, CColor.blackOverlay);
				Rec.DrawAll();
				//draw the dialog
				dialog_unsavedMode.Draw();
			}
		}
	}
	
	/**
	 * Safe to call before Init: it does nothing until initHappend is set, because List.element and
	 * balk_pixel exist only after Init.
	 */
	public static void UpdatePixelFields()
	{
		if(initHappend)
		{
			// The list's pixel row is refreshed with the balk so both show the same pixel value.
			List.element[List.id_pixel].UpdateInfo();
			((LeBalken)balk_pixel).UpdateTrans();
		}
	}

	/**
	 * Turns one-shot flags from List and ModeChooseMenu into dialogs and clears each flag, so each
	 * request opens its dialog only once. It then passes touch handling to the submenus and
	 * finally runs the queued button actions.
	 */
	public static void SetTouch()
	{
		String desc;
		String desc1;

		if(List.trig_modeSave)
		{
			//show us the menu for saving this mode
			if(ModeManager.lastMode < StandardModes.modeCount)
			{
				String[] options = {"Cancel", "Save"};
				desc = "Do you want to save the mode " + ModeManager.GetCurrentModeName() + "?";

				dialog_save = new JeDialog(options, desc, 0.2f);
				askForOverwrite = false;
			}
			else
			{
				String[] options = {"Cancel", "Overwrite", "Save"};
				desc1 = "Do you want to save " + ModeManager.GetCurrentModeName() + "?";
				desc1 += "\nOr do you want to overwrite " + ModeManager.GetLastModeName() + "?";

				dialog_save = new JeDialog(options, desc1, 0.2f);
				askForOverwrite = true;
			}
			dialog_save.Set();
			dialog_save_touchID = -1;
			dialog_save_show = true;
			List.trig_modeSave = false;
		}
		if(List.trig_modeDelete)
		{
			//show us the menu for deleting this mode
			String[] options = {"No", "Yes"};
			desc = "Do you want to delete " + ModeManager.GetCurrentModeName() + "?";

			dialog_delete = new JeDialog(options, desc, 0.2f);
			dialog_delete.Set();
			dialog_delete_touchID = -1;
			dialog_delete_show = true;
			List.trig_modeDelete = false;
		}
		// Either submenu can request this dialog, and both flags are cleared so one request does
		// not reopen it.
		if(List.trig_modeUnsaved || ModeChooseMenu.trig_modeUnsaved)
		{
			//ask him if he wants to save it
			if(ModeManager.lastMode < StandardModes.modeCount)
			{
				String[] options = {"No", "Yes"};
				desc = "Do you want to save\nthe new mode " + ModeManager.GetCurrentModeName() + "?";

				dialog_unsavedMode = new JeDialog(options, desc, 0.2f);
				askForOverwrite = false;
			}
			else
			{
				String[] options = {"Skip", "Overwrite", "Save"};
				desc1 = "Do you want to save\nthe new mode " + ModeManager.GetCurrentModeName() + "?";
				desc1 += "\nOr do you want to overwrite " + ModeManager.GetLastModeName() + "?";

				dialog_unsavedMode = new JeDialog(options, desc1, 0.2f);
				askForOverwrite = true;
			}

			dialog_unsavedMode.Set();
			dialog_unsavedMode_touchID = -1;
			dialog_unsavedMode_show = true;
			List.trig_modeUnsaved = false;
			ModeChooseMenu.trig_modeUnsaved = false;
		}

		ModeChooseMenu.SetTouch();
		List.SetTouch();
		balk_pixel.SetTouch();

		if(trig_toggleAdvanced)
		{
			ToogleAdvanced();
			trig_toggleAdvanced = false;
		}
		if(trig_startIt)
		{
			StartIt();
			trig_startIt = false;
		}
	}
	
	//----------------------------------------------------------------
	//--------------------ONTOUCH--------------------
	public static boolean OnTouch(MotionEvent event)
	{
		// All touches are ignored while PixelMang.initNeeded is set. An open dialog takes the
		// touch exclusively, checked in the order save, delete, unsaved.
		if(!PixelMang.initNeeded)
		{
			if(dialog_save != null && dialog_save_show)
				dialog_save_touchID = dialog_save.OnTouch(event);
			else if(dialog_delete != null && dialog_delete_show)
				dialog_delete_touchID = dialog_delete.OnTouch(event);
			else if(dialog_unsavedMode != null && dialog_unsavedMode_show)
				dialog_unsavedMode_touchID = dialog_unsavedMode.OnTouch(event);
			else
			{
				//----------------------------------------------------------------
				//START and ADV onTouch
				id_touchedButton = -1;
				for(int i = 0; i < buttons.length; i++)
					if(buttons[i].OnTouch(event))
						id_touchedButton = i;

				//START
				if(id_touchedButton == id_but_start)
				{
					trig_startIt = true;
				}
				//ADV and SIMPLE
				else if(id_touchedButton == id_but_advanced)
				{
					trig_toggleAdvanced = true;
				}
				else if(id_touchedButton == id_but_help)
				{
					ThisActivity.DisableAdds();
					//open the help menu
					GUIMainHelp.alive = true;
				}
				ModeChooseMenu.OnTouch(event);
				if(advanced)
					List.OnTouch(event);
				//SCROLL UP AND DOWN THE PIXELMENU
				if(!advanced && !isMoving)
				{
					if(balk_pixel.OnTouch(event))
						List.element[List.id_pixel].UpdateInfo();
				}
			}
		}
		// Always returns false, whatever was touched.
		return false;
	}

	public static void StartIt()
	{
		started = true;
		ThisActivity.DisableAdds();
		// If follow_shape is on and no aim point is alive, follow shape is turned on for every
		// layout except advanced enlarged, which handles it in the block above.
		boolean noAimPointAlive = true;
		for(int i = 0; i < PixelMang.aimPoints.length; i++)
			if(PixelMang.aimPoints[i].alive)
				noAimPointAlive = false;
		if(PMValue.follow_shape)
		{
			if(advanced && enlarged)
			{
				//if we follow shape time > 0 we don't need all fingers up
				Jensor.lastLastTouchUp = System.currentTimeMillis();
				if(PMValue.follow_shape_time == 0)
				{
					PixelMang.followShape = true;
					Jensor.allFingersUp = true;
				}
				else
					Jensor.allFingersUp = false;
			}
		}
		else
			PixelMang.followShape = false;
		//if no toch and follow shape an no mode which will start the followshape is on
		if(noAimPointAlive && PMValue.follow_shape && (!advanced || !enlarged))
			PixelMang.followShape = true;

		// In advanced enlarged this returns early and switches to pixelFreeMode instead of
		// animating the menu away.
		InitMovingParams();
	}
	
	//----------------------------------------------------------------
	//--------------------TOGGLE ADVANCED--------------------
	private static void ToogleAdvanced()
	{
		//we are hopefully in pixelFreeMode
		pixelFreeMode = false;
		// The flip comes last, so these branches test the old state: leaving simple moves the top
		// pixel border above the list; leaving advanced while enlarged reloads PixelMang when
		// CheckBuffer returns true and restores the advanced borders.
		if(!advanced)
			PMValue.minBorderY = List.rec.top + List.but_enlarge_height;
		else if(advanced && enlarged)
		{
			//get the new values from the buffer
			if(PMValue.CheckBuffer())
				PixelMang.Init();
			PMValue.minBorderY = Adv_PMStartPosY;
			PMValue.maxBorderY = Adv_PMEndPosY;
			PixelMang.TeleportPixelsToY(Adv_PMEndPosY);
			if(PMValue.follow_shape)
				PixelMang.followShape = true;
		}
		advanced = !advanced;
		InitMovingParams();
	}

	public static boolean OnBackPressed()
	{
		// Handled in priority order: help, started, then each open dialog. It returns true only
		// when nothing used the press, so the caller can handle back itself.
		boolean jBack = false;
		//close help menu
		if(GUIMainHelp.alive)
			GUIMainHelp.Stop();
		else if(started)
		{
			started = false;
			//stop buttons if we cant stop the moving elements
			if(advanced && enlarged)
			{
				drawPixel = false;
				buttons[id_but_start].StopClickAnimation();
			}
			else
			{
				pixelFreeMode = false;
				InitMovingParams();
			}
		}
		else if(dialog_save != null && dialog_save_show)
		{
			dialog_save = null;
			dialog_save_touchID = -1;
			dialog_save_show = false;
		}
		else if(dialog_delete != null && dialog_delete_show)
		{
			dialog_delete = null;
			dialog_delete_touchID = -1;
			dialog_delete_show = false;
		}
		else if(dialog_unsavedMode != null && dialog_unsavedMode_show)
		{
			dialog_unsavedMode = null;
			dialog_unsavedMode_touchID = -1;
			dialog_unsavedMode_show = false;
		}
		else
			jBack = true;
		return jBack;
	}

	public static void ToogleEnlargeAdvanced()
	{
		//we are hopefully in pixelFreeMode
		pixelFreeMode = false;
		// When leaving enlarged while in advanced, the pixel area returns to the advanced bounds,
		// with pixels teleported to its top, before the flag flips.
		if(advanced && enlarged)
		{
			PMValue.minBorderY = Adv_PMStartPosY;
			PMValue.maxBorderY = Adv_PMEndPosY;
			PixelMang.TeleportPixelsToY(Adv_PMEndPosY);
			if(PMValue.follow_shape)
				PixelMang.followShape = true;
		}
		enlarged = !enlarged;
		InitMovingParams();
	}
	
	//----------------------------------------------------------------
	//--------------------BASICLAYOUT FOR MOVING--------------------
	public static void InitMovingParams()
	{
		//if we're started in advanced mode we need to set the button pos here
		if(started && advanced && enlarged)
		{
			// In started advanced enlarged mode nothing animates: the field radius is copied from
			// the buffer, PixelMang applies the borders, and the borders are written back to the
			// buffer. The return skips StartMoving, so isMoving keeps its value.
			PMValue.values[PMValue.id_fieldRadius] = PMValue.buffer[PMValue.id_fieldRadius];
			// so we need to set this values really fast for the editing
			PixelMang.SetBordersToPMV();
			PMValue.buffer[PMValue.id_maxBorderX] = PMValue.maxBorderX;
			PMValue.buffer[PMValue.id_maxBorderY] = PMValue.maxBorderY;
			PMValue.buffer[PMValue.id_minBorderX] = PMValue.minBorderX;
			PMValue.buffer[PMValue.id_minBorderY] = PMValue.minBorderY;
			pixelFreeMode = true;
			drawPixel = true;
			PMValue.refresh = true;
			return;
		}
		// Layout priority: started, then simple, then advanced, then enlarged.
		if(started)
			MoveAllToStart();
		else if(!advanced)
			MoveAllToSimple();
		else if(!enlarged)
			MoveAllToAdvanced();
		else
			MoveAllToEnlarged();
		StartMoving();
	}

	private static void MoveAllToStart()
	{
		// Each MoveAllTo method sets PixelMang's cbs speed and Y targets before calling SetCBS.
		// Here the targets are 0 and 2, the full screen.
		PixelMang.cbs_speed = eleMoveSpeed;
		PixelMang.cbs_botToY = 0f;
		PixelMang.cbs_topToY = 2f;
		PixelMang.SetCBS();

		movEle_blackMid.InitTo(rec_0_blackMid);
		movEle_blackBot.InitTo(rec_0_blackBot);
		movEle_blackTop.InitTo(rec_0_blackTop);

		buttons[id_but_start].InitMoveToRec(rec_0_butStart);
		buttons[id_but_advanced].InitMoveToRec(rec_0_butAdvanced);
		buttons[id_but_help].InitMoveToRec(rec_0_butHelp);

		balk_pixel.InitMoving(rec_0_balkPixel);
		List.MoveToStart();
		ModeChooseMenu.MoveToStart();
	}

	private static void MoveAllToSimple()
	{
		PixelMang.cbs_speed = eleMoveSpeed;
		// Simple layout: pixels are confined between PMStartPosY and PMEndPosY, 0.53..1.46 in the
		// example.
		PixelMang.cbs_botToY = PMStartPosY;
		PixelMang.cbs_topToY = PMEndPosY;
		PixelMang.SetCBS();

		movEle_blackMid.InitTo(rec_1_blackMid);
		movEle_blackBot.InitTo(rec_1_blackBot);
		movEle_blackTop.InitTo(rec_1_blackTop);

		buttons[id_but_start].InitMoveToRec(rec_1_butStart);
		buttons[id_but_advanced].InitMoveToRec(rec_1_butAdvanced);
		buttons[id_but_help].InitMoveToRec(rec_1_butHelp);

		balk_pixel.InitMoving(rec_1_balkPixel);
		List.MoveToSimple();
		ModeChooseMenu.MoveToSimple();

		// The label names the layout the button switches to, so it reads Advanced while in simple.
		buttons[id_but_advanced].SetStr("Advanced");
		buttons[id_but_advanced].CalcStrPos();
	}

	private static void MoveAllToAdvanced()
	{
		PixelMang.cbs_speed = eleMoveSpeed;
		// Advanced layout: the pixel area spans Adv_PMStartPosY to Adv_PMEndPosY.
		PixelMang.cbs_botToY = Adv_PMStartPosY;
		PixelMang.cbs_topToY = Adv_PMEndPosY;
		PixelMang.SetCBS();

		movEle_blackMid.InitTo(rec_2_blackMid);
		movEle_blackBot.InitTo(rec_1_blackBot);
		movEle_blackTop.InitTo(rec_1_blackTop);

		buttons[id_but_start].InitMoveToRec(rec_1_butStart);
		buttons[id_but_advanced].InitMoveToRec(rec_1_butAdvanced);
		buttons[id_but_help].InitMoveToRec(rec_1_butHelp);

		balk_pixel.InitMoving(rec_2_balkPixel);
		List.MoveToAdvanced();
		ModeChooseMenu.MoveToAdvanced();

		buttons[id_but_advanced].SetStr("Simple");
		buttons[id_but_advanced].CalcStrPos();
	}

	private static void MoveAllToEnlarged()
	{
		PixelMang.cbs_speed = eleMoveSpeed;
		PixelMang.cbs_botToY = Adv_PMEndPosY;
		// Both targets are Adv_PMEndPosY, which squeezes the pixels to one line above the enlarged
		// list.
		PixelMang.cbs_topToY = Adv_PMEndPosY;
		PixelMang.SetCBS();

		movEle_blackMid.InitTo(rec_3_blackMid);
		movEle_blackBot.InitTo(rec_1_blackBot);
		movEle_blackTop.InitTo(rec_1_blackTop);

		buttons[id_but_start].InitMoveToRec(rec_1_butStart);
		buttons[id_but_advanced].InitMoveToRec(rec_1_butAdvanced);
		buttons[id_but_help].InitMoveToRec(rec_1_butHelp);

		// The balk and the mode chooser keep their advanced positions in the enlarged layout; only
		// the list and mid strip change.
		balk_pixel.InitMoving(rec_2_balkPixel);
		List.MoveToEnlarged();
		ModeChooseMenu.MoveToAdvanced();

		buttons[id_but_advanced].SetStr("Simple");
		buttons[id_but_advanced].CalcStrPos();
	}
}
