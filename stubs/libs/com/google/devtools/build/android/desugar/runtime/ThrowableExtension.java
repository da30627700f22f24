// Stand-in for the desugar runtime (a build artefact, not served by any registry): only the member this app calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
