package android.support.v7.app.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog builder, which is called here under a shrunk
 * name that no served jar has. It hands on to the platform's AlertDialog.Builder.
 */
public class a {
    private final AlertDialog.Builder builder;

    public a(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Sets the message. */
    public a b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Sets the positive button, labelled OK. */
    public a a(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    /** Sets the negative button, labelled Cancel. */
    public a b(DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(android.R.string.cancel, listener);
        return this;
    }

    /** Creates the dialog. */
    public AlertDialog a() {
        return builder.create();
    }
}
