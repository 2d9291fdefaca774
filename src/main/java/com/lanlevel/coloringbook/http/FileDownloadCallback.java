/*
 * Passes the body of a successful download response to the GameActivity that asked for it, and
 * calls its onDownloadFailed for a transport error, a non-2xx status or an exception while
 * writing. Every path casts the stored callback to GameActivity.DownloadCallback, so only that
 * type works here.
 */
package com.lanlevel.coloringbook.http;

import com.lanlevel.coloringbook.GameActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloadCallback implements Callback {

    public final RequestClientFactory.DownloadCallback callback;

    public FileDownloadCallback(RequestClientFactory.DownloadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ((GameActivity.DownloadCallback) this.callback).onDownloadFailed();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                GameActivity.DownloadCallback download = (GameActivity.DownloadCallback) this.callback;
                // If the activity is destroyed or has no image view, nothing is written and no
                // failure is reported.
                if (!download.outer.mIsDestroy && download.outer.mOPImageView != null) {
                    ResponseBody body = response.body();
                    // A null body is dropped without a failure callback.
                    if (body != null) {
                        download.outer.writeStreamFile(body.byteStream(), body.contentLength(), download.activity);
                    }
                }
            } catch (Exception e) {
                ((GameActivity.DownloadCallback) this.callback).onDownloadFailed();
            }
        } else {
            ((GameActivity.DownloadCallback) this.callback).onDownloadFailed();
        }
        // Runs after all three outcomes, so the body is released even when writing was skipped.
        response.close();
    }
}
