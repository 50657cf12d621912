package com.obrilix.properlyv2.classes.imagehandling;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Bitmaps stored as files named by their key in a folder of the app cache. When the folder grows
 * past its size, the least recently used files are deleted first.
 */
public class DiskLruImageCache {

    private final File directory;
    private final long maxSize;
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        this.directory = new File(context.getCacheDir(), uniqueName);
        this.maxSize = diskCacheSize;
        this.compressFormat = compressFormat;
        this.quality = quality;
        directory.mkdirs();
    }

    public boolean hasDiskCache() {
        return directory.isDirectory() || directory.mkdirs();
    }

    public boolean containsKey(String key) {
        return new File(directory, key).isFile();
    }

    /**
     * Reading a file counts as a use, so it is kept longer.
     */
    public File getFile(String key) {
        File file = new File(directory, key);
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    /**
     * Written to a temporary file first, so a reader never sees a half-written picture.
     */
    public synchronized void put(String key, Bitmap bitmap) {
        File temp = new File(directory, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            Log.e("DiskLruImageCache", "Could not write " + key, e);
            temp.delete();
            return;
        }
        File file = new File(directory, key);
        file.delete();
        temp.renameTo(file);
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) return;
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
