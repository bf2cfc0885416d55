/*
 * Keeps the file paths and does the file work behind ModeManager. Init must run first, as it sets
 * the external storage path and whether it is mounted, and creates the modes folder in the app's
 * private files. Names are read and written as whole lists, a mode's values go through
 * StoragePMVNames, and read and write errors are reported through Jebug.Say, never thrown.
 */
package briberix.com.pixelengine;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import briberix.com.pixelengine.general.Jebug;

/**
 * Where the settings, the user's modes and the screenshots are kept. Each user mode is one text
 * file written by StoragePMVNames; modes.txt keeps their names in list order.
 */
public final class StorageControll {
    public static final String prefFileName = "pmvsettings";
    public static final String pathScreenCapture = "Pictures/Particles/";
    public static String pathSdcard;
    /**
     * True only when external storage was mounted at Init.
     */
    public static boolean access;

    private static File modeDir;
    private static File modeList;

    public static void Init(Context context) {
        pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        access = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        modeDir = new File(context.getFilesDir(), "modes");
        modeDir.mkdirs();
        modeList = new File(context.getFilesDir(), "modes.txt");
    }

    public static ArrayList<String> ReadModeNames() {
        ArrayList<String> names = new ArrayList<String>();
        // With no names file yet, as before the first save, the list is empty.
        if (!modeList.exists()) return names;
        try (BufferedReader reader = new BufferedReader(new FileReader(modeList))) {
            String line;
            while ((line = reader.readLine()) != null)
                if (line.length() > 0) names.add(line);
        } catch (IOException e) {
            Jebug.Say("ERROR reading " + modeList);
        }
        return names;
    }

    public static void WriteModeNames(java.util.List<String> names) {
        // FileWriter truncates, so the file holds exactly the given names, one per line.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(modeList))) {
            for (String name : names)
                writer.write(name + "\n");
        } catch (IOException e) {
            Jebug.Say("ERROR writing " + modeList);
        }
    }

    /** Writes PMValue.buffer as the mode called name. */
    public static void WriteMode(String name) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(modeDir, name + ".txt")))) {
            StoragePMVNames.Save(writer);
        } catch (IOException e) {
            Jebug.Say("ERROR writing mode " + name);
        }
    }

    /** Reads the mode called name into PMValue.buffer. */
    public static void ReadMode(String name) {
        // A missing mode file raises FileNotFoundException, caught below, and Load is never
        // called, so PMValue.buffer keeps its values.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(modeDir, name + ".txt")))) {
            StoragePMVNames.Load(reader);
        } catch (IOException e) {
            Jebug.Say("ERROR reading mode " + name);
        }
    }

    public static void DeleteMode(String name) {
        // The result of delete is ignored, so a missing file is no error.
        new File(modeDir, name + ".txt").delete();
    }
}
