// Stand-in for Luban's compress listener (top.zibin.luban is not served by any registry), written
// from the app's callers. All three are called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Compression is about to start. */
    void onStart();

    /** The compressed file (or the original, when it is already small enough). */
    void onSuccess(File file);

    /** The image could not be read or written. */
    void onError(Throwable e);
}
