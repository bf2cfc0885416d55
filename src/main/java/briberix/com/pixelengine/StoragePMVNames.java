/*
 * Maps a fixed table of lowercase setting names to slots of PMValue.buffer, then uses that table
 * to write, read and keep those slots. Init must run first to fill the parallel names and pmvIDs
 * arrays. Save writes a "version" line and then one "name = value" line per slot. Load parses that
 * text one character at a time, and it applies values only after a version line of at most 1 has
 * opened the read block. SetSharedPref and LoadSharedPref keep either the saved mode id or, for an
 * unsaved mode, every slot as a float in shared preferences.
 */
package briberix.com.pixelengine;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.StandardModes;

public final class StoragePMVNames {
    /**
     * Only lowercase letters may form a name, so a name ends at the first digit, space, colon or
     * '='.
     */
    static final String legalNameChar = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Digits and '.' only; no minus sign is accepted, so a leading '-' is skipped like any other
     * separator.
     */
    static final String legalValueChar = "0.123456789";
    /**
     * 26 setting slots (0..25) plus the version pseudo-entry at index 26.
     */
    static final int max = 27;
    /**
     * Load keeps values only while this is true, and only a version line can set it to true.
     */
    private static boolean b_readBlock;

    /**
     * pmvIDs for this entry is -1, so every loop that indexes PMValue.buffer through pmvIDs must
     * skip this index.
     */
    private static final int id_version = 26;
    private static final int thisVersion = 1;

    static String[] names = new String[max];
    static int[] pmvIDs = new int[max];

    /**
     * Must run before Load, Save or the shared-preference methods: an unfilled names entry is
     * null, and Load's names[k].equals would throw on it. The index order sets the line order Save
     * writes, and each name also forms a preference key "pmv" + name, so renaming an entry leaves
     * entries stored under the old name unrecognized.
     */
    public static void Init() {
        names[id_version] = "version";
        pmvIDs[id_version] = -1;

        names[0] = "inertia";
        pmvIDs[0] = PMValue.id_inertia;
        names[1] = "gravity";
        pmvIDs[1] = PMValue.id_gravity;
        names[2] = "touchforce";
        pmvIDs[2] = PMValue.id_touchForce;
        names[3] = "touchradius";
        pmvIDs[3] = PMValue.id_touchRadius;
        names[4] = "tfdropoff";
        pmvIDs[4] = PMValue.id_touchForceType;
        names[5] = "ntinertia";
        pmvIDs[5] = PMValue.id_noTouchInertia;
        names[6] = "followshape";
        pmvIDs[6] = PMValue.id_follow_shape;
        names[7] = "fstime";
        pmvIDs[7] = PMValue.id_follow_shape_time;
        names[8] = "fsforce";
        pmvIDs[8] = PMValue.id_follow_shape_force;
        names[9] = "gravitypoints";
        pmvIDs[9] = PMValue.id_gp;
        names[10] = "gpopacity";
        pmvIDs[10] = PMValue.id_gp_opacity;
        names[11] = "gpcollision";
        pmvIDs[11] = PMValue.id_gp_collision;

        names[12] = "gpinertia";
        pmvIDs[12] = PMValue.id_gp_inertia;

        names[13] = "groupcount";
        pmvIDs[13] = PMValue.id_color_depth;

        names[14] = "groupinertia";
        pmvIDs[14] = PMValue.id_step_inertia;

        names[15] = "groupforce";
        pmvIDs[15] = PMValue.id_step_touchForce;
        
        names[16] = "taillength";
        pmvIDs[16] = PMValue.id_tail;
        names[17] = "fieldradius";
        pmvIDs[17] = PMValue.id_fieldRadius;
        names[18] = "fieldshape";
        pmvIDs[18] = PMValue.id_fieldShape;
        names[19] = "pixelsize";
        pmvIDs[19] = PMValue.id_pixel_shape;
        names[20] = "colorspeed";
        pmvIDs[20] = PMValue.id_color_speed;
        names[21] = "opacity";
        pmvIDs[21] = PMValue.id_opacity;
        names[22] = "screenshots";
        pmvIDs[22] = PMValue.id_enableScreenshots;
        names[23] = "scsamplesize";
        pmvIDs[23] = PMValue.id_scs_sampleSize;
        names[24] = "scopacity";
        pmvIDs[24] = PMValue.id_scs_opacity;
        names[25] = "scopacityinc";
        pmvIDs[25] = PMValue.id_scs_b_opacity_df;
    }

    /**
     * Writes "version: 1" and then one line per slot in index order.
     */
    public static void Save(final BufferedWriter bWriter) throws IOException {
        bWriter.write("version: " + thisVersion + "\n");
        for (int i = 0; i < max; i++) {
            if (i != id_version) {
                // Locale.US keeps '.' as the decimal mark, which is what Load's legalValueChar
                // expects; a value of 0.5 is written as "inertia = 0.500000".
                bWriter.write(names[i] + " = " + String.format(Locale.US, "%f", PMValue.buffer[pmvIDs[i]]) + "\n");
            }
        }
    }

    /**
     * Each line passes through states 0..4 (see below); lines with an unknown name or no value are
     * logged and skipped.
     */
    public static void Load(final BufferedReader bReader) throws IOException {
        // Resets per stream, so values that come before any version line are dropped.
        b_readBlock = false;
        String line = bReader.readLine();
        // while not at the end of file
        while (line != null) {
            // -------- NEW LINE --------- 
            line = line.toLowerCase();
            char c;
            int status = 0;
            String settingName = "";
            String settingValue = "";
            //0 = skipping to name
            //1 = reading name
            //2 = skipping to value
            //3 = reading value
            //4 = value complete
            int settingID = -1;
            boolean settingNameExist;
            for (int i = 0; i < line.length(); i++) {
                c = line.charAt(i);
                // -------- Skip everything which is not a word char ---------
                if (status == 0) {
                    // The first letter starts a name; everything before it, including digits, is
                    // skipped.
                    if (legalNameChar.indexOf(c) >= 0) {
                        status = 1;
                        settingName = "";
                    } else continue;
                }
                // -------- read name - valid char ---------
                if (status == 1) {
                    if (legalNameChar.indexOf(c) >= 0) {
                        settingName += c;
                    } else {
                        // The character that ended the name falls through to the status 2 test in
                        // the same pass. For "fstime0.5", the '0' ends the name and also starts
                        // the value.
                        status = 2;
                        // --- check if setting name exist ----
                        settingNameExist = false;
                        // Linear search over all 27 names, including "version".
                        for (int k = 0; k < names.length; k++) {
                            if (names[k].equals(settingName)) {
                                settingNameExist = true;
                                settingID = k;
                                break;
                            }
                        }
                        // With an unknown name the scan stops at status 2, so the line lands in
                        // the error branch.
                        if (!settingNameExist) break;
                    }
                }
                // -------- skip everything which is not a number ---------
                if (status == 2) {
                    if (legalValueChar.indexOf(c) >= 0) {
                        status = 3;
                        settingValue = "";
                    } else continue;
                }
                // -------- read value - valid char ---------
                if (status == 3) {
                    if (legalValueChar.indexOf(c) >= 0) {
                        settingValue += c;
                    } else {
                        // --- now we can read the marker stored in settingsName and the value ----
                        status = 4;

                        // The value ends at the first character outside legalValueChar, and any
                        // trailing text is ignored.
                        break;
                    }
                }
            }
            // ------- END OF LINE
            if (status != 4 && status != 3) {
                Jebug.Say("ERROR in reading Line, STATUS " + status);
                Jebug.Say(line);
            } else {
                // set the value
                float value = Float.parseFloat(settingValue);
                // "version: 1" parses to 1.0 and opens the read block; any higher version closes
                // it until another version line is read.
                if (settingID == id_version) {
                    if (value > 1.0f) b_readBlock = false;
                    else b_readBlock = true;
                } else if (b_readBlock) {
                    PMValue.buffer[pmvIDs[settingID]] = value;
                }
            }
            line = bReader.readLine();
        }

        // Set even if no value changed, so the engine reloads from the buffer after every Load.
        PMValue.refresh = true;
    }

    // returns false if no data found to load
    public static boolean LoadSharedPref() {
        boolean loaded = false;
        // get reference to shared preferences
        SharedPreferences sharedPref = ThisActivity.context.getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE);
        // test if there is data stored at all
        if (sharedPref.getBoolean("pmv", false)) {
            // test the current mode
            final int currentMode = sharedPref.getInt("pmvcurrentmode", -999);
            // A missing mode key reads as -999, and the data is treated as absent.
            if (currentMode == -999) return loaded;
            // A non-negative value is a saved mode id, which ModeManager applies on its own.
            if (currentMode >= 0) ModeManager.ApplyMode(currentMode);
            else {
                // A negative value (SetSharedPref writes -1) marks an unsaved mode. Standard mode
                // 1 supplies defaults first, and then the stored floats overwrite them.
                StandardModes.Set(1);
                for (int i = 0; i < max; i++) {
                    if (i != id_version) {
                        float ftemp = sharedPref.getFloat("pmv" + names[i], -999);
                        // -999 is the missing-key default, so a missing slot keeps the value from
                        // StandardModes.Set(1).
                        if (ftemp != -999) {
                            PMValue.buffer[pmvIDs[i]] = ftemp;
                        } else {
                            Jebug.Say("ERROR -> sharedPref.getFloat(" + names[i] + ") = -999");
                        }
                    }
                }
                ModeManager.NewMode();
                PMValue.refresh = true;
            }
            loaded = true;
        }
        return loaded;
    }

    /**
     * Counterpart of LoadSharedPref: it writes either a mode id or, with -1, every slot value.
     */
    public static void SetSharedPref() {
        // get reference to shared preferences
        SharedPreferences sharedPref = ThisActivity.context.getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE);
        // start writing data to shared preferences
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pmv", true);
        // add current mode ID
        if (ModeManager.saved) editor.putInt("pmvcurrentmode", (int) PMValue.values[PMValue.id_current_mode]);
        else {  // store not saved mode
            editor.putInt("pmvcurrentmode", -1);
            // add all values
            for (int i = 0; i < max; i++) {
                if (i != id_version)
                    editor.putFloat("pmv" + names[i], PMValue.buffer[pmvIDs[i]]);
            }
        }
        // apply() queues the write asynchronously and does not report failure.
        editor.apply();
    }

    /**
     * Output appears only when Jebug.DEBUG is true.
     */
    public static void LogAllSharedPref(SharedPreferences prefA) {
        Jebug.Say("LOG SharedPref All()");
        Map<String, ?> allEntries = prefA.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet())
            Jebug.Say("map values " + entry.getKey() + ": " + entry.getValue().toString());
    }

    /**
     * Removes every key in the preference file, not only the "pmv" ones, and commits them all with
     * one apply().
     */
    public static void DeleteAllSharedPref() {
        SharedPreferences prefA = ThisActivity.context.getSharedPreferences(StorageControll.prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefA.edit();
        Map<String, ?> allEntries = prefA.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Jebug.Say("Delete " + entry.getKey() + ": " + entry.getValue().toString());
            editor.remove(entry.getKey());
        }
        editor.apply();
    }
}
