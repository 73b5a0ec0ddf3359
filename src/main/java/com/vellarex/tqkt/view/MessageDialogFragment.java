/*
 * showDialog stores the event and shows the fragment, and onCreateDialog builds an AlertDialog
 * from that event. The confirm button closes the dialog and then runs the event's listener.
 */
package com.vellarex.tqkt.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.vellarex.tqkt.model.event.DialogEvent;

/**
 * Shows a DialogEvent: its message, a cancel button and a confirm button that runs its action.
 */
public class MessageDialogFragment extends DialogFragment {
    private DialogEvent event;

    public void showDialog(FragmentManager manager, DialogEvent event) {
        // The event is kept only in this field and not in the arguments, so onCreateDialog must
        // cope with null: it shows no message and confirm only closes the dialog.
        this.event = event;
        show(manager, "MessageDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(event == null ? null : event.message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The button listener is replaced once the dialog is showing, so the dialog no longer
        // closes by itself on confirm; dismiss() is therefore called explicitly.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The dialog is closed before the action runs, so an action that opens another screen
            // or dialog starts from a dismissed state.
            dismiss();
            if (event != null && event.positiveListener != null) {
                event.positiveListener.onClick(v);
            }
        }));
        return dialog;
    }
}
