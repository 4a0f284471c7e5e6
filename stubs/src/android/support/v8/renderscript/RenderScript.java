/*
 * Stand-in for the RenderScript support library (not served by any registry here): a context that
 * the Allocation and intrinsic stand-ins beside it need; their work is done in Java on the CPU.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private boolean destroyed;

    /**
     * The context is ignored here, unlike the library, which builds its context from it.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        if (destroyed) {
            throw new RSInvalidStateException("Destroyed twice");
        }
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new RSInvalidStateException("Calling RS with no Context active.");
        }
    }
}
