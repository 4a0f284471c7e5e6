/*
 * Stand-in for the RenderScript support library (not served by any registry here): thrown when a
 * destroyed context is used.
 */
package android.support.v8.renderscript;

/**
 * Extends RuntimeException directly here; in the library it extends RSRuntimeException, so
 * catching that misses it here.
 */
public class RSInvalidStateException extends RuntimeException {
    public RSInvalidStateException(String message) {
        super(message);
    }
}
