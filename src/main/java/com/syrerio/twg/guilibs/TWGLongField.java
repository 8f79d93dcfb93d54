package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

public class TWGLongField extends LongField {

    /**
     * Create an empty TWGLongField.
     */

    public TWGLongField() {

        super();
    }

    /**
     * Create a TWGLongField whose default text is a value of the <code>long</code> type.
     *
     * @param value A value of the <code>long</code> type.
     */

    public TWGLongField(long value) {

        super(value);
    }


    /**
     * Display a warning dialog using the passed-in resource keys for
     * the dialog message and title.  The method then requests
     * focus for the called TWGLongField.
     */

    private void displayWarning(String title, String text) {

        String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
        // The bundle is looked up on every warning with the current default locale, so a locale
        // change takes effect on the next warning.
        ResourceBundle guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());

        // message type 2 is a warning message
        TWGOptionPane.showMessageDialog(getParent(),
                NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, text),
                NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, title), 2);
        // Focus goes back to this field after the dialog, so the user can correct the invalid
        // value at once.
        requestFocusInWindow();
    }


    /**
     * Display a warning dialog if the current text value of
     * this field is not a legal value.
     *
     * @param notify Passed on to the superclass validation.
     * @return True if the validation failed, or false if it succeeded.
     */

    public boolean validateText(boolean notify) {
        // The superclass reports failure as true, so the warning shows only on a failed check and
        // the same result is passed back unchanged.
        boolean fail = super.validateText(notify);
        if (fail) {
            displayWarning("dialogTitle", "dialogTxtNumberInvalid");
        }
        return fail;
    }

}
