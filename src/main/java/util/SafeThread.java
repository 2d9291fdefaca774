package util;

import android.os.Looper;

/**
 * A thread for GameActivity.writeStreamFile whose work never throws out. Started on the main
 * thread it runs on a new thread; started on another thread (an OkHttp callback, which closes the
 * response as soon as writeStreamFile returns) it runs at once on that thread, so the stream is
 * read in full before it is closed.
 */
public class SafeThread extends Thread {

    public SafeThread(Runnable work) {
        super(work, "SafeThread");
    }

    @Override
    public synchronized void start() {
        // On a plain thread myLooper() is null, which counts as not main.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.start();
        } else {
            // Runs on the caller's thread and blocks it. The thread itself is never started.
            run();
        }
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable e) {
            // Anything thrown, errors included, is printed and swallowed. The caller never sees a
            // failure.
            e.printStackTrace();
        }
    }
}
