package com.syrerio.twg.SoftwarePackageEditor.pkg;

/**
 * Thrown when a package cannot be saved. It wraps the exception that made the save fail
 * (the target exception) together with a message that tells what was being done.
 */
public class PkgException extends Exception {

    private Throwable target;

    /**
     * Constructor.
     * @param target the exception that made the operation fail
     * @param msg what was being done
     */
    public PkgException(Throwable target, String msg) {
        super(msg, target);
        this.target = target;
    }

    /**
     * @return the exception that made the operation fail
     */
    public Throwable getTargetException() {
        return target;
    }
}
