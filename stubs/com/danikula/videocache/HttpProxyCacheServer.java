// Stand-in for the video cache library (not served): only the members this app calls.
// No local proxy runs: a URL whose file is already in the cache folder plays from that file,
// any other URL is played from the network as it is.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheDirectory;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(File cacheDirectory, FileNameGenerator fileNameGenerator) {
        this.cacheDirectory = cacheDirectory;
        this.fileNameGenerator = fileNameGenerator;
    }

    /** A file:// URI of the cached copy when there is one, else the URL unchanged. */
    public String getProxyUrl(String url) {
        return isCached(url) ? Uri.fromFile(cacheFile(url)).toString() : url;
    }

    public boolean isCached(String url) {
        if (url == null) {
            return false;
        }
        File file = cacheFile(url);
        return file.isFile() && file.length() > 0;
    }

    private File cacheFile(String url) {
        return new File(cacheDirectory, fileNameGenerator.generate(url));
    }

    public static final class Builder {

        private final Context context;
        private File cacheDirectory;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder cacheDirectory(File directory) {
            cacheDirectory = directory;
            return this;
        }

        /** Kept for the callers; this stand-in never writes to the cache, so it never trims it. */
        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        /** Kept for the callers; this stand-in never writes to the cache, so it never trims it. */
        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            if (generator != null) {
                fileNameGenerator = generator;
            }
            return this;
        }

        /** Without a folder (or with a null one) the cache is "video-cache" in the app's cache folder. */
        public HttpProxyCacheServer build() {
            File directory = cacheDirectory;
            if (directory == null) {
                File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                directory = new File(base, "video-cache");
            }
            return new HttpProxyCacheServer(directory, fileNameGenerator);
        }
    }
}
