/*
 * Shows a dialog fragment in one of four forms (alert, action, progress or validation), chosen by
 * a "type" argument. The static factories pack the type, title and message into the fragment
 * arguments. onCreateView reads them back and returns the matching layout, and onViewCreated then
 * binds the text and button handlers for that form. A static field remembers the dialog last built
 * by newInstance or getProgressDialog, so dismissProgressDialog can close it without the caller
 * keeping a reference.
 */
package com.talrirex.uis.tmslite.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talrirex.uis.R;
import com.talrirex.uis.tmslite.interfaces.OnClickListener;

public class Dialog extends DialogFragment {

    /**
     * Replaced by each call to newInstance or getProgressDialog and left unchanged by
     * newAlertInstance, so dismissProgressDialog reaches only the newest of these.
     */
    private static Dialog mDialog;
    /**
     * Held by each instance; newInstance sets it for the dialog it creates, possibly to null, so
     * each dialog's buttons call their own listener.
     */
    private OnClickListener mListener;
    /**
     * These are defaults only: onCreateView overwrites all three from the arguments, and title or
     * message becomes null when the factory was given null.
     */
    private String title = "";
    private String message = "";
    private String type = "alert";

    public static Dialog newInstance(String type, @Nullable String title, @Nullable String message, @Nullable OnClickListener listener){
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("message", message);
        // Storing it in the static field too means a later dismissProgressDialog closes this
        // dialog if it is still added.
        mDialog = new Dialog();
        mDialog.setArguments(args);
        mDialog.mListener = listener;
        return mDialog;
    }

    /**
     * The given string is stored as the type, not as text, and no title, message or listener is
     * set; getProgressDialog passes "progress" here.
     */
    public static Dialog newAlertInstance(String msg){
        Bundle args = new Bundle();
        args.putString("type", msg);
        Dialog d = new Dialog();
        d.setArguments(args);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View alert = inflater.inflate(R.layout.lite_dialog_alert, container, false);
        View action = inflater.inflate(R.layout.lite_dialog_action, container, false);
        View progress = inflater.inflate(R.layout.lite_dialog_progress, container, false);
        View input = inflater.inflate(R.layout.lite_dialog_validation, container, false);

        type = getArguments().getString("type");
        title = getArguments().getString("title");
        message = getArguments().getString("message");

        if(type != null && type.equals("action")) {
            return action;
        } else if(((getDialog().getWindow()) != null) && type != null && type.equals("progress")){
            // The transparent window background leaves only the progress layout visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return progress;
        } else if(((getDialog().getWindow()) != null) && type != null && type.equals("validation")){
            return input;
        }
        return alert;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the action, alert and validation forms get text and handlers; a progress dialog is
        // shown just as it was inflated.
        if(type.equals("action")){
            TextView message = view.findViewById(R.id.message);
            getDialog().setTitle(title);
            message.setText(this.message);
            Button submit   = view.findViewById(R.id.action_submit);
            // Submit calls only this dialog's listener and does not dismiss, so closing the dialog is
            // left to the listener; with no listener set, submit just closes the dialog.
            submit.setOnClickListener( l -> { if (mListener != null) mListener.onClick(l, null, null, null); else dismiss(); });
            Button cancel   = view.findViewById(R.id.action_cancel);
            cancel.setOnClickListener( l -> dismiss());
        } else if(type.equals("alert")){
            getDialog().setTitle(title);
            ((TextView)view.findViewById(R.id.message)).setText(message);
            Button submit   = view.findViewById(R.id.action_submit);
            // With a listener, submit only reports the click and leaves dismissal to the listener.
            if(mListener != null) {
                submit.setOnClickListener(l -> mListener.onClick(l, null, null, null));
            } else {
                submit.setOnClickListener( l -> dismiss());
            }
        } else if(type.equals("validation")){
            EditText entry = view.findViewById(R.id.message);
            getDialog().setTitle(title);
            entry.setText(message);
            Button submit   = view.findViewById(R.id.action_submit);
            // The edited text is passed as the listener's second argument.
            submit.setOnClickListener( l -> { if (mListener != null) mListener.onClick(l, entry.getText().toString(), null, null); else dismiss(); });
            Button cancel   = view.findViewById(R.id.action_cancel);
            cancel.setOnClickListener( l -> dismiss());
        }
    }

    public static Dialog getProgressDialog(){
        mDialog = newAlertInstance("progress");
        return mDialog;
    }

    public static Dialog getmDialog() {
        return mDialog;
    }

    /**
     * Dismisses only when the remembered dialog is added, so calling this twice, or before the
     * dialog is shown, does nothing.
     */
    public static void dismissProgressDialog() {
        if (mDialog != null){
            if (mDialog.isAdded()) {
                mDialog.dismiss();
            }
        }
    }
}
