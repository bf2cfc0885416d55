package briberix.com.pixelengine;

import java.util.ArrayList;
import java.util.Arrays;

import briberix.com.pixelengine.menu.ModeChooseMenu;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.le.LePlusMinus;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.StandardModes;

/**
 * One list of modes: the standard modes, then the user's saved modes, then, while the current
 * settings are unsaved, one entry for them at the end.
 */
public final class ModeManager {
    /**
     * The index is the mode id. The first StandardModes.modeCount entries are the standard modes.
     */
    private static final ArrayList<String> names = new ArrayList<String>();
    /**
     * Counts every entry, including the unsaved one.
     */
    public static int maxModes;
    public static boolean saved = true;
    public static int currentMode;
    public static int lastMode;
    public static boolean callGUInewMode = false;
    private static boolean callGUIapplied = false;

    public static void Init() {
        names.clear();
        for (int i = 0; i < StandardModes.modeCount; i++)
            names.add("Standard " + (i + 1));
        // The user modes follow in the order of modes.txt.
        names.addAll(StorageControll.ReadModeNames());
        maxModes = names.size();
        saved = true;
    }

    public static String GetCurrentModeName() {
        return names.get(currentMode);
    }

    public static String GetLastModeName() {
        return names.get(lastMode);
    }

    public static String[] GetNameList() {
        return names.toArray(new String[0]);
    }

    public static void ApplyMode(int id) {
        // Ids below modeCount are standard modes. Others are read from the file named after the
        // mode.
        if (id < StandardModes.modeCount) StandardModes.Set(id);
        else StorageControll.ReadMode(names.get(id));
        PMValue.buffer[PMValue.id_current_mode] = id;
        currentMode = id;
        saved = true;
        PMValue.refresh = true;
        // ApplyMode runs from Init before the menu exists, so the menu's update waits for
        // ApplyBufferedMode.
        callGUIapplied = true;
    }

    /**
     * The menu's side of ApplyMode, on the render thread once the menu exists.
     */
    public static void ApplyBufferedMode() {
        if (!callGUIapplied) return;
        callGUIapplied = false;
        ModeChooseMenu.UpdateText();
        List.SetSaveButton(!saved);
        List.SetDeleteButton(saved && currentMode >= StandardModes.modeCount);
    }

    /**
     * Drops the unsaved entry first, then applies mode id, wrapping around the list.
     */
    public static void GUIChangeMode(int id) {
        // The unsaved entry is always last, so removing it shifts no other id. Going right from
        // it, id equals the new maxModes and wraps to 0.
        if (!saved) RemoveCurrentMode();
        if (id >= maxModes) id = 0;
        if (id < 0) id = maxModes - 1;
        ApplyMode(id);
    }

    /**
     * The current settings become a new unsaved mode, unless they are one already.
     */
    public static void NewMode() {
        if (!saved) return;
        lastMode = currentMode;
        int n = 1;
        while (names.contains("Mode " + n)) n++;
        names.add("Mode " + n);
        maxModes = names.size();
        currentMode = maxModes - 1;
        PMValue.buffer[PMValue.id_current_mode] = currentMode;
        saved = false;
        callGUInewMode = true;
    }

    public static void AddNewModeToGUI() {
        callGUInewMode = false;
        // The rows get the whole list, so a name that List.Init already took is not added twice.
        String[] wpNames = Arrays.copyOf(GetNameList(), maxModes + 1);
        // The wallpaper row has one more entry than the mode list, with "?" at index maxModes.
        wpNames[maxModes] = "?";
        ((LePlusMinus) List.element[List.id_modes_choose]).SetPMStrings(wpNames, maxModes);
        ((LePlusMinus) List.element[List.id_modes_wp]).SetPMStrings(wpNames, maxModes + 1);
        ModeChooseMenu.UpdateText();
        List.SetSaveButton(true);
        List.SetDeleteButton(false);
    }

    /**
     * Writes PMValue.buffer as the user mode called name: the unsaved entry's own name saves it,
     * the name of a saved user mode overwrites that mode.
     */
    public static void SaveCurrentMode(String name) {
        StorageControll.WriteMode(name);
        // The end of subList is exclusive, so this writes every user name up to and including the
        // last, unsaved one.
        if (!saved && name.equals(GetCurrentModeName()))
            StorageControll.WriteModeNames(names.subList(StandardModes.modeCount, maxModes));
        saved = true;
        List.SetSaveButton(false);
        List.SetDeleteButton(true);
        ThisActivity.MakeSavedToast();
    }

    public static void RemoveCurrentMode() {
        // currentMode must be a valid index. Both rows drop the same index, so they stay aligned
        // with names.
        names.remove(currentMode);
        maxModes = names.size();
        ((LePlusMinus) List.element[List.id_modes_choose]).RemoveString(currentMode);
        ((LePlusMinus) List.element[List.id_modes_wp]).RemoveString(currentMode);
    }

    /**
     * The order is: delete the file, drop the entry, rewrite modes.txt without it, then apply the
     * entry before it.
     */
    public static void DeleteCurrentMode() {
        StorageControll.DeleteMode(GetCurrentModeName());
        RemoveCurrentMode();
        StorageControll.WriteModeNames(names.subList(StandardModes.modeCount, maxModes));
        // currentMode still holds the deleted index, so this selects the previous entry, at worst
        // the last standard mode.
        ApplyMode(currentMode - 1);
        ThisActivity.MakeDeletedToast();
    }
}
