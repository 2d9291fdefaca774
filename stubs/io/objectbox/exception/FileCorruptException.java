// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.exception;

/** Thrown when the store's rows file cannot be read. */
public class FileCorruptException extends RuntimeException {
    /**
     * ObjectBox's FileCorruptException extends DbException; this stub extends RuntimeException
     * directly.
     */
    public FileCorruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
