// Stand-in for desugar's runtime ThrowableExtension (a build artefact of Android's desugaring, not a
// published library): printStackTrace(t) is the source's t.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
