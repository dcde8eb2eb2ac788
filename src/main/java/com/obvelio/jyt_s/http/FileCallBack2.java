/*
 * Downloads a response body into a named file under a given directory and reports progress while
 * writing. OkHttpUtils hands the response to parseNetworkResponse, and saveFile streams the body
 * in 2048-byte chunks. After each chunk it posts the running total to the library's delivery
 * handler, where the subclass's inProgress receives the fraction done and the content length.
 */
package com.obvelio.jyt_s.http;

import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCallBack2 extends Callback<File> {

    private String destFileDir;
    private String destFileName;

    public FileCallBack2(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }


    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            L.e(total + "");
            File dir = new File(destFileDir);
            // Missing parent directories are created; an existing file with the same name is
            // overwritten by FileOutputStream.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                // Copied into a final local because the Runnable runs later on the delivery thread
                // and needs the total as of this chunk, e.g. after two full reads of an 8192-byte
                // body finalSum is 4096 and inProgress gets 0.5.
                final long finalSum = sum;
                fos.write(buf, 0, len);

                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total);
                    }
                });
            }
            fos.flush();

            return file;

        } finally {
            // Close errors are swallowed, so they neither replace the returned file nor mask an
            // exception thrown in the try block.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }

        }
    }

    public abstract void inProgress(float progress, long total);

}
