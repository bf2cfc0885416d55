/*
 * Shows a number-input AlertDialog. OK parses the entry, applies it to the Pixel row through its
 * trans, and then refreshes the pixel fields. List.dialogOpen is true from before the dialog shows
 * until it is dismissed.
 */
package briberix.com.pixelengine.menu.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import briberix.com.pixelengine.ThisActivity;
import briberix.com.pixelengine.menu.GUIMain;

/**
 * Android dialog over the activity that asks for the particle count of the list's Pixel row.
 */
public final class DialogPixel {

    public static void AskForParticles() {
        final EditText input = new EditText(ThisActivity.activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Set before show; the dismiss listener clears it however the dialog closes, whether by
        // OK, Cancel or back.
        List.dialogOpen = true;
        new AlertDialog.Builder(ThisActivity.activity)
                .setTitle("Pixel")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A number beyond int range also throws NumberFormatException and is
                            // ignored.
                            List.element[List.id_pixel].trans.Apply(Integer.parseInt(input.getText().toString()));
                            GUIMain.UpdatePixelFields();
                        } catch (NumberFormatException e) {
                            // an empty or non-numeric entry changes nothing
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        List.dialogOpen = false;
                    }
                })
                .show();
    }
}
