package com.bradedex.discgolfgps.gps;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * Tells that the GPS is off. Its buttons go to the host activity's GpsCallbacks.
 */
public class GpsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("GPS is off")
                .setMessage("Turn on the GPS in the location settings.")
                .setPositiveButton("Location settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GpsCallbacks) getActivity()).onLocationAvailable();
                    }
                })
                .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GpsCallbacks) getActivity()).onGpsDialogDismissed();
                    }
                })
                .create();
    }
}
