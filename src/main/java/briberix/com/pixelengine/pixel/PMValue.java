/*
 * Holds every engine setting as floats in two arrays indexed by the id constants: values holds
 * what is applied, and buffer holds pending edits from the GUI or StandardModes. Once refresh is
 * set, CheckBuffer normalizes the buffer and decides from six keys whether the simulation must
 * restart. It then copies buffer into values and unpacks the buffer into the typed static fields
 * through SetPixelMangVars and SetBorders. SetBorders also mirrors the field limits into values
 * and writes clamped gravity-point limits into PixelMang.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.list.List;

public final class PMValue
{		
	/**
	 * Set by StandardModes.Set; CheckBuffer does nothing until it is true and clears it after
	 * applying.
	 */
	public static boolean refresh = false; // If a PixelMang value has been changed in GUI
	
	public static final int id_particles = 0;
	public static final int id_particlesOverall = 1;
	public static final int id_tail = 2;
	public static final int id_opacity = 3;
	public static final int id_touchForce = 4;	
	public static final int id_touchRadius = 5;	
	public static final int id_touchForceType = 6;
	public static final int id_noTouchInertia = 7;
	public static final int id_gravity = 8;
	public static final int id_inertia = 9;	
	public static final int id_fieldShape = 10;
	public static final int id_fieldRadius = 11;
	public static final int id_minBorderX = 12;
	public static final int id_minBorderY = 13;
	public static final int id_maxBorderX = 14;
	public static final int id_maxBorderY = 15;	
	public static final int id_color = 16;	
	public static final int id_color_change = 17;	
	public static final int id_color_speed = 18;
	public static final int id_color_specStart = 19;
	public static final int id_color_specEnd = 20;
	public static final int id_color_depth = 21;
	public static final int id_step_touchForce = 22;
	public static final int id_step_inertia = 23;
	public static final int id_follow_shape = 24;
	public static final int id_follow_shape_time = 25;
	public static final int id_follow_shape_force = 26;
	public static final int id_gp = 27;
	public static final int id_gp_opacity = 28;
	public static final int id_gp_inertia = 29;
	public static final int id_gp_collision = 30;
	public static final int id_full_minBorderX = 31;
	public static final int id_full_minBorderY = 32;
	public static final int id_full_maxBorderX = 33;
	public static final int id_full_maxBorderY = 34;
	public static final int id_enableScreenshots = 35;
	public static final int id_scs_sampleSize = 36;
	public static final int id_scs_opacity = 37;
	public static final int id_scs_b_opacity_df = 38;
	public static final int id_pixel_shape = 39;
	public static final int id_current_mode = 40; // Currently selected standard mode
	public static final int id_wp_mode = 41; // mode for WallPaper rendering
	/**
	 * Length of both arrays, so it must stay one above the highest id.
	 */
	public static final int max = 42;	
	 
	public static final float[] values = new float[max]; // Current values
	public static final float[] buffer = new float[max]; // Set if 'Refresh' button is pressed for current changes
	
	// Do not change values
	public static int colorDepth = 1;
	
	// Buffered values
	public static int particles;
	public static float gravity;
	public static float inertia;
	
	public static float touchForce; 
	public static float touchRadius; 
	public static int touchForceType; 
	public static float noTouchInertia; 
		
	public static int fieldShape;
	
	public static float fieldRadius;
	public static float minBorderX, minBorderY, maxBorderX, maxBorderY, borderDistanceX, borderDistanceY; // Based on field radius or the GUI start and end positions
	
	public static boolean follow_shape; // true if particles should follow the drawing board instead of the mouse cursor
	public static int follow_shape_time;
	public static int follow_shape_frameTime;
	public static float follow_shape_force; 
	
	public static boolean gravityPoint; // a gravity point will be in the centre of the mouse cursor
	public static float gravityPoint_opacity;
	public static float gravityPoint_inertia;
	public static int gravityPoint_collision;
	
	public static boolean enableScreenshots;
	public static int scs_sampleSize;
	public static int scs_opacity;
	public static float scs_opacity_df;
	public static boolean scs_b_opacity_df; // dynamic fading
	
	public static final float pixelSizeHalfY = 0.005F;
	public static float pixelSizeHalfX;
	public static int pixel_shape;
	
	public static boolean alwaysScreenshots = false;
	
	/**
	 * Copies the applied values into buffer, then picks the overall count: with a tail the stored
	 * overall count is kept, without one it equals the plain particle count, and values receives
	 * the same choice.
	 */
	public static void SetBuffer()
	{
		for (int i = 0; i < values.length; i++)
		{
			buffer[i] = values[i];
		}
		if (values[id_tail] > 0)
		{
			buffer[id_particlesOverall] = values[id_particlesOverall];
		}
		else
		{
			buffer[id_particlesOverall] = values[id_particles];
		}
		
		values[id_particlesOverall] = buffer[id_particlesOverall];
	}
	
	public static boolean CheckBuffer() // Returns true if a new PixelMang has to be started
	{
		boolean result = false;
		
		if (refresh) // Only update PixelMang values if user pressed refresh
		{	
			// Restarting from the overall count each time means the tail division below is applied
			// once, not compounded over repeated refreshes.
			buffer[id_particles] = buffer[id_particlesOverall];
			AdjustBufferedValues();
			
			boolean restart = false;
			
			// values still hold the old settings here, so these comparisons must come before the
			// copy below; changes to any other key leave the result false.
			if (buffer[id_particlesOverall] != PMValue.values[id_particlesOverall])
			{
				restart = true;
			}
			if (buffer[id_tail] != PMValue.values[id_tail]) // If any of these values have been changed we must start a new PixelMang
			{
				restart = true;
			}
			if (buffer[id_color_depth] != PMValue.values[id_color_depth])
			{
				restart = true;
			}
			if (buffer[id_step_inertia] != PMValue.values[id_step_inertia])
			{
				restart = true;
			}
			if (buffer[id_step_touchForce] != PMValue.values[id_step_touchForce])
			{
				restart = true;
			}
			if (buffer[id_pixel_shape] != PMValue.values[id_pixel_shape])
			{
				restart = true;
			}
			
			for (int i = 0; i < buffer.length; i++)
			{
				values[i] = buffer[i];
			}
			
			// Reads buffer, which now equals values, to refill the typed fields.
			SetPixelMangVars(); // New update so new values has to be buffered
			
			if (GUIMain.initHappend) List.UpdateInfo();
			
			refresh = false;
			
			if (restart)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	private static float GetTailDiff() // Just a shorter method to tell the difference between PixelMang size and PixelMang overall
	{
		// Example: a tail of 32 gives (32 + 2) * 0.3 = 10.2.
		return (buffer[id_tail] + 2) * 0.3F; // Rough estimate of the particles each tail adds
	}
	
	public static void AdjustBufferedValues()
	{
		// tail has to be calculated before anything else
		
		if (buffer[id_particles] <= 0)
		{
			// A count of zero or less falls back to 30000 for both the working and the overall
			// count.
			buffer[id_particles] = 30000;
			buffer[id_particlesOverall] = buffer[id_particles]; // 30000 particles is default value
		}	
		
		if (buffer[id_tail] > 0)  
		{
			if (buffer[id_particles] > 2000)
			{
				// Example: 30000 overall with a tail of 32 becomes 30000 / 10.2 ≈ 2941.2 working
				// particles; counts of 2000 or fewer are left as they are.
				buffer[id_particles] = buffer[id_particles] / GetTailDiff();
			}
		} 
		
		// Caps the buffered depth at the particle count so no step is left empty.
		if (buffer[id_particles] <= buffer[id_color_depth])
		{
			buffer[id_color_depth] = buffer[id_particles];
		}
		
		// Truncates toward zero, so 2941.2 becomes 2941.
		particles = (int)buffer[id_particles];
		
		colorDepth = (int)buffer[id_color_depth];
		// A depth of zero or less still yields one step, keeping ColorMode's arrays non-empty.
		if (colorDepth < 1) colorDepth = 1;
		
		// These defaults only feed maxBorderX/Y here; in CheckBuffer, SetBorders later recomputes
		// all four borders.
		if (buffer[id_maxBorderX] <= 0) buffer[id_maxBorderX] = 2;
		if (buffer[id_maxBorderY] <= 0) buffer[id_maxBorderY] = 2;
		
		maxBorderX = buffer[id_maxBorderX];
		maxBorderY = buffer[id_maxBorderY];
	}
	
	/**
	 * Inverse of the tail division in AdjustBufferedValues: 2941 working particles with a tail of
	 * 32 gives 2941 * 10.2 ≈ 29998 overall.
	 */
	public static void SetParticlesOverall()
	{
		buffer[id_particlesOverall] = buffer[id_particles]; // Because particles is user input field
		if (buffer[id_tail] > 0)
		{
			buffer[id_particlesOverall] *= GetTailDiff();
		}
	}
	
	public static void SetPixelMangVars()
	{
		particles = (int)buffer[id_particles];
		gravity = buffer[id_gravity];
		inertia = buffer[id_inertia];
		noTouchInertia = buffer[id_noTouchInertia];
		touchRadius = buffer[id_touchRadius];
		touchForce = buffer[id_touchForce];
		touchForceType = (int)buffer[id_touchForceType];
		
		fieldShape = (int)buffer[id_fieldShape];
		
		fieldRadius = buffer[id_fieldRadius];
		
		SetBorders();
		
		// Flags are stored as floats and read as true above 0.5.
		if (buffer[id_follow_shape] > 0.5F)
		{
			follow_shape = true;
		}
		else
		{
			follow_shape = false;
		}
		
		follow_shape_time = (int)buffer[id_follow_shape_time];
		// Integer division, so 2500 ms gives 156 frames and anything under 16 gives 0.
		follow_shape_frameTime = follow_shape_time / 16; // Time in frames of 16 ms
		follow_shape_force = buffer[id_follow_shape_force];
		
		if (follow_shape == false)
		{
			PixelMang.followShape = false;
		}
		
		if (buffer[id_gp] > 0.5F)
		{
			gravityPoint = true;
		}
		else
		{		
			// Turning the gravity point off also marks every aim point as not alive.
			for (int i = 0; i < PixelMang.aimPoints.length; i++)
			{
				PixelMang.aimPoints[i].alive = false;
			}
			
			gravityPoint = false;
		}
		
		gravityPoint_opacity = buffer[id_gp_opacity];
		gravityPoint_inertia = buffer[id_gp_inertia];
		gravityPoint_collision = (int)buffer[id_gp_collision];
		
		// Clamped again to at least 1, as in AdjustBufferedValues.
		colorDepth = (int)buffer[id_color_depth];
		if (colorDepth < 1) colorDepth = 1;
		
		if (buffer[id_enableScreenshots] > 0.5F)
		{
			enableScreenshots = true;
		}
		else
		{
			enableScreenshots = false;
		}
		
		scs_sampleSize = (int)buffer[id_scs_sampleSize];
		scs_opacity = (int)buffer[id_scs_opacity];
		// Example: a sample size of 75 and opacity of 20 give (100 - 20) / 74 ≈ 1.081.
		scs_opacity_df = (float)(100 - scs_opacity) / (scs_sampleSize - 1);
		
		if (buffer[id_scs_b_opacity_df] > 0.5F)
		{
			scs_b_opacity_df = true;
		}
		else
		{
			scs_b_opacity_df = false;
		}
		
		pixelSizeHalfX = pixelSizeHalfY * Screen.screenHeightRatio;
		
		pixel_shape = (int)buffer[id_pixel_shape];
	
		// GUI list updates only run once GUIMain has initialized.
		if (GUIMain.initHappend) List.GreyOutElements();
	}
	
	/**
	 * Only writes pending borders; SetBorders replaces all four on the next refresh.
	 */
	public static void BufferFieldSize(float minBorderX, float minBorderY, float maxBorderX, float maxBorderY)
	{
		buffer[id_minBorderX] = minBorderX;
		buffer[id_minBorderY] = minBorderY;
		buffer[id_maxBorderX] = maxBorderX;
		buffer[id_maxBorderY] = maxBorderY;
	}
	
	/**
	 * Outside wallpaper mode and before the GUI has started, the field spans 0..2 horizontally and
	 * takes its vertical range from the GUI start and end positions of the normal or advanced
	 * layout; otherwise it is a square centred on 1 with half-width fieldRadius.
	 */
	public static void SetBorders() // Called after refreshing
	{		
		if (!RendererEventHandler.wallPaperActive && !GUIMain.started)
		{
			if (!GUIMain.advanced)
			{	
				buffer[id_minBorderX] = 0;
				buffer[id_minBorderY] = GUIMain.PMStartPosY;
				buffer[id_maxBorderX] = 2;
				buffer[id_maxBorderY] = GUIMain.PMEndPosY;
			}
			else
			{	
				buffer[id_minBorderX] = 0;
				buffer[id_minBorderY] = GUIMain.Adv_PMStartPosY;
				buffer[id_maxBorderX] = 2;
				buffer[id_maxBorderY] = GUIMain.Adv_PMEndPosY;
			}
		}
		else
		{
			// Example: a radius of 1.81 gives borders from -0.81 to 2.81.
			buffer[id_minBorderX] = 1 - buffer[id_fieldRadius];
			buffer[id_minBorderY] = 1 - buffer[id_fieldRadius];
			buffer[id_maxBorderX] = 1 + buffer[id_fieldRadius];
			buffer[id_maxBorderY] = 1 + buffer[id_fieldRadius];
		}
		
		// CheckBuffer has already copied buffer into values by the time this runs, so without this
		// copy values would keep the old borders.
		values[id_minBorderX] = buffer[id_minBorderX];
		values[id_minBorderY] = buffer[id_minBorderY];
		values[id_maxBorderX] = buffer[id_maxBorderX];
		values[id_maxBorderY] = buffer[id_maxBorderY];
		
		minBorderX = buffer[id_minBorderX];
		minBorderY = buffer[id_minBorderY];
		maxBorderX = buffer[id_maxBorderX];
		maxBorderY = buffer[id_maxBorderY];		

		borderDistanceX = maxBorderX - minBorderX;
		borderDistanceY = maxBorderY - minBorderY;
		
		PixelMang.gp_minBorderX = buffer[id_minBorderX];
		PixelMang.gp_maxBorderX = buffer[id_maxBorderX];
		
		PixelMang.gp_minBorderY = buffer[id_minBorderY];
		PixelMang.gp_maxBorderY = buffer[id_maxBorderY];
		
		// The gravity-point limits are clamped to 0..2, so the -0.81..2.81 example gives 0..2.
		if (PixelMang.gp_minBorderX < 0) PixelMang.gp_minBorderX = 0;
		if (PixelMang.gp_maxBorderX > 2) PixelMang.gp_maxBorderX = 2;
		if (PixelMang.gp_minBorderY < 0) PixelMang.gp_minBorderY = 0;
		if (PixelMang.gp_maxBorderY > 2) PixelMang.gp_maxBorderY = 2;
	}
}
