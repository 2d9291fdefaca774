/*
 * Reads a successful OkHttp response into one string for a ConfigCallback. A transport error, a
 * non-2xx status and an exception while reading each call failed with code -1.
 */
package com.lanlevel.coloringbook.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StringResponseCallback implements Callback {

    public final RequestClientFactory.ConfigCallback callback;

    public StringResponseCallback(RequestClientFactory.ConfigCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String msg = e.getMessage();
        this.callback.failed(-1, msg);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                // A null body throws here and is reported through failed with that exception's
                // message.
                Objects.requireNonNull(body);
                InputStream inputStream = body.byteStream();
                // No charset is given, so the platform default decodes the bytes.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                // readLine drops line terminators, so lines are joined with no separator:
                // "{\n\"a\":1}" becomes "{\"a\":1}".
                for (String line; (line = bufferedReader.readLine()) != null; ) {
                    sb.append(line);
                }
                // An exception thrown by success is caught below, so failed is then called as
                // well.
                this.callback.success(sb.toString());

            } catch (Exception e) {
                this.callback.failed(-1, e.getMessage());
            }
        } else {
            // The HTTP reason phrase is passed on, and the status code is not.
            this.callback.failed(-1, response.message());
        }
        response.close();
    }
}
