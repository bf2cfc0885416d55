/*
 * Loads one of seven preset configurations into PMValue.buffer and sets PMValue.refresh, so the
 * next PMValue.CheckBuffer applies them. Each preset writes the same keys, leaving the particle
 * count and borders untouched. The first call also seeds the overall particle count and the full
 * border keys. An unknown mode writes no preset keys but still stores the mode number and sets
 * refresh.
 */
package briberix.com.pixelengine.pixel;

import briberix.com.pixelengine.general.Jebug;

public final class StandardModes
{	
	/**
	 * Matches the branches 0 through 6 handled by Set.
	 */
	public static final int modeCount = 7;
	/**
	 * Static, so the seeding below happens once per process and later calls keep whatever overall
	 * count is in the buffer.
	 */
	private static boolean initHappend = false;
	
	public static void Set(int mode) 
	{
		// Stored before the mode is checked, so an invalid number still reaches values on the next
		// refresh.
		PMValue.buffer[PMValue.id_current_mode] = mode;
		
		if (!initHappend)
		{
			// CheckBuffer copies this overall count into the working count, so presets start from
			// 30000 particles unless a tail reduces them.
			PMValue.buffer[PMValue.id_particlesOverall] = 30000;
			PMValue.buffer[PMValue.id_full_minBorderX] = 0;
			PMValue.buffer[PMValue.id_full_minBorderY] = 0;
			PMValue.buffer[PMValue.id_full_maxBorderX] = 2;
			PMValue.buffer[PMValue.id_full_maxBorderY] = 2;
			initHappend = true;
		}
		
		// ------------------------------------------------------------------------- standard modes
		
		if (mode == 0)
		{
			// Mode 0: a field shape of 2 with radius 1.81, which SetBorders turns into -0.81..2.81
			// when the square field is used; the color speed of 0.000049 means OnFrame needs about
			// 20408 frames to cycle the rainbow once.
			PMValue.buffer[PMValue.id_tail] = 0;	
			
			PMValue.buffer[PMValue.id_touchForce] = 0.000045F;	
			PMValue.buffer[PMValue.id_touchRadius] = 3.025F;				
			PMValue.buffer[PMValue.id_touchForceType] = 0;
			PMValue.buffer[PMValue.id_opacity] = 0.7F;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.001091F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0.000005F;

			PMValue.buffer[PMValue.id_fieldShape] = 2;	
			PMValue.buffer[PMValue.id_fieldRadius] = 1.81F;
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.000049F;	
			// A negative spectrum start makes ColorMode.Init take the starting color straight from
			// FRM.NextF, so the end value is not read.
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			// 21 steps with increments of 0.05 give multipliers from 1 up to 2.0 for the deepest
			// step.
			PMValue.buffer[PMValue.id_color_depth] = 21;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.05F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.05F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;	
			// 10000 ms becomes 625 frames in SetPixelMangVars.
			PMValue.buffer[PMValue.id_follow_shape_time] = 10000;
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.0002F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.000469F;	
			PMValue.buffer[PMValue.id_gp_collision] = 0;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			// Sample size 75 and opacity 20 give a fade step of 80 / 74 ≈ 1.081.
			PMValue.buffer[PMValue.id_scs_sampleSize] = 75;
			PMValue.buffer[PMValue.id_scs_opacity] = 20;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 1;
			
			// Changing the pixel shape between presets forces a restart in CheckBuffer.
			PMValue.buffer[PMValue.id_pixel_shape] = 2;
		}
		else if (mode == 1)
		{
			// Mode 1: a color speed of 0.004 cycles the rainbow in 250 frames, and 24 steps at
			// 0.05 give multipliers up to 1 + 23 * 0.05 = 2.15.
			PMValue.buffer[PMValue.id_tail] = 0;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.0045F;
			PMValue.buffer[PMValue.id_touchRadius] = 4;	
			PMValue.buffer[PMValue.id_touchForceType] = 2;	
			PMValue.buffer[PMValue.id_opacity] = 0.7F;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.015F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0;
			
			PMValue.buffer[PMValue.id_fieldShape] = 1;
			PMValue.buffer[PMValue.id_fieldRadius] = 1;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.004F;
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 24;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.05F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.05F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;
			// 2500 ms becomes 156 frames.
			PMValue.buffer[PMValue.id_follow_shape_time] = 2500;	
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.002F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.003F;	
			PMValue.buffer[PMValue.id_gp_collision] = 0;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			PMValue.buffer[PMValue.id_scs_sampleSize] = 60;
			// Sample size 60 and opacity 80 give a fade step of 20 / 59 ≈ 0.339.
			PMValue.buffer[PMValue.id_scs_opacity] = 80;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 1;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 1;
		}
		else if (mode == 2)
		{
			// Mode 2: a single color step covering all particles with zero increments, so both
			// multipliers stay 1; it is also the only preset with nonzero gravity.
			PMValue.buffer[PMValue.id_tail] = 0;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.001F;
			PMValue.buffer[PMValue.id_touchRadius] = 1;	
			PMValue.buffer[PMValue.id_touchForceType] = 2;	
			PMValue.buffer[PMValue.id_opacity] = 1;
			PMValue.buffer[PMValue.id_gravity] = 0.00006F;
			PMValue.buffer[PMValue.id_inertia] = 0.0F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0;
			
			PMValue.buffer[PMValue.id_fieldShape] = 1;
			PMValue.buffer[PMValue.id_fieldRadius] = 2;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.001F;
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 1;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.0F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.0F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;
			// A time of 0 gives 0 frames.
			PMValue.buffer[PMValue.id_follow_shape_time] = 0;	
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.002F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.01F;	
			PMValue.buffer[PMValue.id_gp_collision] = 1;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			// Sample size 200 and opacity 10 give a fade step of 90 / 199 ≈ 0.452.
			PMValue.buffer[PMValue.id_scs_sampleSize] = 200;
			PMValue.buffer[PMValue.id_scs_opacity] = 10;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 0;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 3;
		}
		else if (mode == 3)
		{
			// Mode 3: the only preset with a tail, so AdjustBufferedValues divides the 30000
			// overall count by (32 + 2) * 0.3 = 10.2, leaving 2941 working particles.
			PMValue.buffer[PMValue.id_tail] = 32;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.0005F;
			PMValue.buffer[PMValue.id_touchRadius] = 1;	
			PMValue.buffer[PMValue.id_touchForceType] = 2;	
			PMValue.buffer[PMValue.id_opacity] = 1;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.01F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0;
			
			PMValue.buffer[PMValue.id_fieldShape] = 2;
			PMValue.buffer[PMValue.id_fieldRadius] = 1;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.0025F;
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 28;	
			// 28 steps give touch force multipliers up to 1 + 27 * 0.04 = 2.08 but inertia only up
			// to 1 + 27 * 0.002 = 1.054.
			PMValue.buffer[PMValue.id_step_touchForce] = 0.04F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.002F;
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;
			// 3200 ms becomes 200 frames.
			PMValue.buffer[PMValue.id_follow_shape_time] = 3200;	
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.0005F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.001F;	
			PMValue.buffer[PMValue.id_gp_collision] = 0;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			// Sample size 20 and opacity 1 give a fade step of 99 / 19 ≈ 5.21.
			PMValue.buffer[PMValue.id_scs_sampleSize] = 20;
			PMValue.buffer[PMValue.id_scs_opacity] = 1;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 1;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 3;
		}	
		else if (mode == 4)
		{
			// Mode 4: the smallest touch radius of the presets, 0.5, and the only zero
			// gravity-point inertia.
			PMValue.buffer[PMValue.id_tail] = 0;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.0045F;		
			PMValue.buffer[PMValue.id_touchRadius] = 0.5F;				
			PMValue.buffer[PMValue.id_touchForceType] = 0;
			PMValue.buffer[PMValue.id_opacity] = 0.5F;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.05F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0;

			PMValue.buffer[PMValue.id_fieldShape] = 1;	
			PMValue.buffer[PMValue.id_fieldRadius] = 1;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.0005F;	
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 24;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.05F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.05F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;	
			PMValue.buffer[PMValue.id_follow_shape_time] = 2000;
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.002F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0;	
			PMValue.buffer[PMValue.id_gp_collision] = 1;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			PMValue.buffer[PMValue.id_scs_sampleSize] = 1;
			PMValue.buffer[PMValue.id_scs_opacity] = 100;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 0;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 1;
		}	
		else if (mode == 5)
		{
			// Mode 5: the deepest color split, 32 steps, with small 0.01 increments so the last
			// step reaches 1 + 31 * 0.01 = 1.31.
			PMValue.buffer[PMValue.id_tail] = 0;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.001F;
			PMValue.buffer[PMValue.id_touchRadius] = 1;	
			PMValue.buffer[PMValue.id_touchForceType] = 2;	
			PMValue.buffer[PMValue.id_opacity] = 0.5F;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.01F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0;
			
			PMValue.buffer[PMValue.id_fieldShape] = 1;
			PMValue.buffer[PMValue.id_fieldRadius] = 1;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.001F;
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 32;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.01F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.01F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;
			// 8000 ms becomes 500 frames.
			PMValue.buffer[PMValue.id_follow_shape_time] = 8000;	
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.002F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.001F;	
			PMValue.buffer[PMValue.id_gp_collision] = 2;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			PMValue.buffer[PMValue.id_scs_sampleSize] = 60;
			PMValue.buffer[PMValue.id_scs_opacity] = 100;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 1;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 1;
		}	
		else if (mode == 6)
		{
			// Mode 6: the strongest touch force, 0.02, and the largest field radius, 3, giving
			// -2..4 when the square field is used; its no-touch inertia of 0.15 is the largest of
			// the presets.
			PMValue.buffer[PMValue.id_tail] = 0;
			
			PMValue.buffer[PMValue.id_touchForce] = 0.02F;
			PMValue.buffer[PMValue.id_touchRadius] = 4;	
			PMValue.buffer[PMValue.id_touchForceType] = 0;	
			PMValue.buffer[PMValue.id_opacity] = 0.7F;
			PMValue.buffer[PMValue.id_gravity] = 0.0F;
			PMValue.buffer[PMValue.id_inertia] = 0.02F;
			PMValue.buffer[PMValue.id_noTouchInertia] = 0.15F;
			
			PMValue.buffer[PMValue.id_fieldShape] = 1;
			PMValue.buffer[PMValue.id_fieldRadius] = 3;	
			
			PMValue.buffer[PMValue.id_color] = 0;
			PMValue.buffer[PMValue.id_color_change] = 1;
			PMValue.buffer[PMValue.id_color_speed] = 0.004F;
			PMValue.buffer[PMValue.id_color_specStart] = -1;	
			PMValue.buffer[PMValue.id_color_specEnd] = 0;
			PMValue.buffer[PMValue.id_color_depth] = 24;	
			PMValue.buffer[PMValue.id_step_touchForce] = 0.05F;	
			PMValue.buffer[PMValue.id_step_inertia] = 0.05F;	
			
			PMValue.buffer[PMValue.id_follow_shape] = 1;
			// 1000 ms becomes 62 frames.
			PMValue.buffer[PMValue.id_follow_shape_time] = 1000;	
			PMValue.buffer[PMValue.id_follow_shape_force] = 0.02F;
			
			PMValue.buffer[PMValue.id_gp] = 1;	
			PMValue.buffer[PMValue.id_gp_opacity] = 1;	
			PMValue.buffer[PMValue.id_gp_inertia] = 0.003F;	
			PMValue.buffer[PMValue.id_gp_collision] = 0;
			
			PMValue.buffer[PMValue.id_enableScreenshots] = 0;
			PMValue.buffer[PMValue.id_scs_sampleSize] = 60;
			PMValue.buffer[PMValue.id_scs_opacity] = 80;
			PMValue.buffer[PMValue.id_scs_b_opacity_df] = 1;
			
			PMValue.buffer[PMValue.id_pixel_shape] = 1;
		}
		else
		{
			// Unknown modes only log; the buffer keeps whatever the previous preset or GUI left
			// there.
			Jebug.Say("StandardModes ERROR Invalid mode: " + mode);
		}
		
		// Set even for an invalid mode, so CheckBuffer still runs and compares the unchanged
		// buffer.
		PMValue.refresh = true;
	}
}
