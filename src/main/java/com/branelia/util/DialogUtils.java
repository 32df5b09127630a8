/*
 * Shorthand builders for the app's dialogs: each method creates a dialog, sets its text and button
 * listeners, shows it at once and returns it so the caller can dismiss it later. The single- and
 * dual-button forms use the app's own dialog widgets, the alert and confirm forms use the platform
 * AlertDialog.Builder, and the list form hands the items and click listener to ItemListDialog.
 */
package com.branelia.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.branelia.widget.ItemListDialog;
import com.branelia.widget.NotifyDialog;
import com.branelia.widget.ProgressInfoDialog;

import java.util.ArrayList;

public class DialogUtils {

    public static ProgressInfoDialog showSingleButtonDialog(Context context , String info , String buttonText
            ,View.OnClickListener cancelListener){
        // The lone button is wired through setCancelButton, so its listener handles the dialog's
        // only action.
        ProgressInfoDialog dialog = new ProgressInfoDialog(context);
        dialog.setInfo(info);
        dialog.setCancelButton(buttonText , cancelListener);
        dialog.show();
        return dialog ;
    }

    public static Dialog showDualButtonDialog(Context context , String info , String leftText
            ,View.OnClickListener leftListener,String rightText,View.OnClickListener rightListener){
        NotifyDialog dialog = new NotifyDialog(context);
        dialog.setInfo(info);
        dialog.setLeftButton(leftText , leftListener);
        dialog.setRightButton(rightText , rightListener);
        dialog.show();
        return dialog ;
    }

    /**
     * Shows one positive button only, under the given title and message.
     */
    public static Dialog showAlertDialog(Context context, String title,String message, String okText, final DialogInterface.OnClickListener okListener){
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).setPositiveButton(okText,okListener)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context,String title,String message,String positiveStr,final DialogInterface.OnClickListener positiveListener,String negativeStr,final  DialogInterface.OnClickListener negativeListener){
        // Positive and negative buttons each get their own listener.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveStr, positiveListener).setNegativeButton(negativeStr, negativeListener).create();
        dialog.show();
        return dialog;
    }

    public static ItemListDialog showListDialog(Context context, ArrayList<String> items, AdapterView.OnItemClickListener listener){
        ItemListDialog dialog = new ItemListDialog(context,items,listener);
        dialog.show();
        return dialog;
    }
}
