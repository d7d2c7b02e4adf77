// Stand-in for OkGo 3.x com.lzy.okgo.callback.FileCallback: saves the body to the app's cache dir under the URL's last path segment, reporting progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File file = new File(OkGo.getInstance().getContext().getCacheDir(), name);
        long total = response.body().contentLength(), done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                final Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) done / total : 0;
                // Unlike OkGo, which throttles progress callbacks to a refresh interval, this stub
                // posts one for every chunk read.
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}
