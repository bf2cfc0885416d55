package briberix.com.pixelengine.wallpaper;

import briberix.com.pixelengine.ModeManager;
import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.pixel.PMValue;

/**
 * Switches the mode settings when changing between live wallpaper mode and
 * normal mode.
 */
public final class WPSwitch {

	public static boolean wallPaperMode = false;
	private static int lastNormalMode = -1;
	private static float lastNormalPMValues [] = new float[PMValue.max];

	/**
	 * Only acts when the mode flips; repeated calls with the same mode do nothing.
	 */
	static public void OnSurfaceChanged(boolean isLiveWPmode) {

		// Toggle ModeStack
		if (isLiveWPmode != wallPaperMode) {
			wallPaperMode = isLiveWPmode;

			if (wallPaperMode)
				Jebug.Say("JWP WallPaper mode");
			else
				Jebug.Say("JWP Normal mode");

			//Find what is being loaded: the wallpaper mode always, the normal mode unless it is the same
			final boolean modeNotTheSame =
					!(PMValue.values[PMValue.id_wp_mode] >= ModeManager.maxModes) &&
					!(PMValue.values[PMValue.id_wp_mode] < 0) &&
					(wallPaperMode || PMValue.values[PMValue.id_wp_mode] != lastNormalMode);

			if (modeNotTheSame) {
				Jebug.Say("JWP modes not the same, reloading... ");

				if (wallPaperMode) {
					// A saved normal mode is remembered by its index from the current mode slot;
					// otherwise all values are copied and -1 marks that the copy must be restored.
					if (ModeManager.saved) {
						lastNormalMode = (int) PMValue.values[PMValue.id_current_mode];
					}
					else {
						Jebug.Say("JWP Save lastNormalPMValues");
						//Copy values
						for(int i = 0; i < PMValue.max; i++)
							lastNormalPMValues[i] = PMValue.values[i];
						lastNormalMode = -1;
					}

					Jebug.Say("JWP Apply wp mode");
					ModeManager.ApplyMode((int) PMValue.values[PMValue.id_wp_mode]);

				} else {
					// Restored values go into the buffer and refresh is set rather than writing
					// values directly.
					if (lastNormalMode < 0) {
						Jebug.Say("JWP load lastNormalPMValues");
						for(int i = 0; i < PMValue.max; i++)
							PMValue.buffer[i] = lastNormalPMValues[i];
						PMValue.refresh = true;
						// the unsaved mode is current again
						ModeManager.currentMode = (int) PMValue.buffer[PMValue.id_current_mode];
						ModeManager.saved = false;
						ModeManager.callGUInewMode = true;
					}

					else {
						Jebug.Say("JWP apply lastNormalMode " + lastNormalMode);
						ModeManager.ApplyMode(lastNormalMode);
					}
				}
			}
		}
	}

}
