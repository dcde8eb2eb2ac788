/*
 * Keeps one process-wide video proxy cache server, built by initHttpCache from a CacheConfig and
 * returned by the static getter. Calling initHttpCache again replaces the stored server with a new
 * one.
 */
package com.raldenex.base_ijk.config;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

/**
 * Holds the video cache that the player reads lessons through.
 */
public class HttpCacheSetting {

    private static HttpProxyCacheServer sProxyCacheServer;

    public static void initHttpCache(Context context, CacheConfig config) {
        // With no directory in the config, the app's cache directory is used; either way the files
        // go in its "video-cache" subfolder.
        File dir = config.cacheDir != null ? config.cacheDir : context.getCacheDir();
        // Limits never set in the config are passed on as 0, and the name generator is passed as
        // null unless it was set.
        sProxyCacheServer = new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(new File(dir, "video-cache"))
                .maxCacheFilesCount(config.maxFileCount)
                .maxCacheSize(config.maxCacheSize)
                .fileNameGenerator(config.fileNameGenerator)
                .build();
    }

    /** The cache, or null before initHttpCache. */
    public static HttpProxyCacheServer getHttpProxyCacheServer() {
        return sProxyCacheServer;
    }

    /**
     * The setters return the config so calls can chain. Its fields are read only inside
     * initHttpCache, so changing them later leaves the built server as it was.
     */
    public static class CacheConfig {
        private File cacheDir;
        private int maxFileCount;
        private long maxCacheSize;
        private FileNameGenerator fileNameGenerator;

        public CacheConfig setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public CacheConfig setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public CacheConfig setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public CacheConfig setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }
    }
}
