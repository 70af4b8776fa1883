/*
 * Caches one CustomDialog per context class name, so repeated show and hide calls from the same
 * screen reuse a single dialog.
 */
package com.fenronia.bimo.util;

import android.content.Context;

import com.fenronia.bimo.custom.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

    private static Map<String, CustomDialog> dialogs = new HashMap<>();

    /**
     * Creates the dialog with this context on first use; later instances of the same class reuse
     * that dialog until removeDialog drops the entry.
     */
    public static void showDialog(Context context) {
        String s = context.getClass().getName();
        CustomDialog dialog = dialogs.get(s);
        if (dialog == null) {
            dialog = new CustomDialog(context);
            dialogs.put(s, dialog);
        }
        dialog.show();


    }

    private static void showDefaultDialog(Context context) {
        CustomDialog.create(context).show();
    }


    public static void hideDialog(Context context) {
        String s = context.getClass().getName();
        CustomDialog dialog = dialogs.get(s);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * name must be the fully qualified class name that showDialog uses as the key.
     */
    public static void hideDialogByName(String name) {
        CustomDialog dialog = dialogs.get(name);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only drops the map entry and does not dismiss the dialog.
     */
    public static void removeDialog(Context context) {
        String s = context.getClass().getName();
        dialogs.remove(s);
    }
}
