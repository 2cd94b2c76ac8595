/*
 * Adds a file-based local copy to BaseRequest: execute(BOTH) calls isLocalValid() and local(), and
 * a server result goes to store(). Each of these first points the shared BlobCache at the file
 * named by makeKey(getUrl()). The copy is the Gson JSON of T, read back with the type found by
 * getType(), and its age is the file's modification time. Because setKey changes one shared field,
 * the cache calls of one request object must not run at the same time.
 */
package com.stock.rador.model.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.stock.rador.model.request.cache.Strings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A GET of getUrl() whose result is kept as a file (Gson JSON of T) in the app's cache folder,
 * named by makeKey(url). The copy is valid for the expiry given in milliseconds.
 */
public abstract class BlobRequestBase<T> extends BaseRequest<T> {

    public static final long DEFAULT_EXPIRY = 5 * 60 * 1000L;

    protected BlobCache cache;
    private long expiry;

    public BlobRequestBase(Context context) {
        this(context, DEFAULT_EXPIRY);
    }

    public BlobRequestBase(Context context, long expiry) {
        // Files live in a "blob" folder under the app cache directory, which the system may clear;
        // BlobCache.save creates the folder on first write.
        this.cache = new BlobCache(new File(context.getCacheDir(), "blob"));
        this.expiry = expiry;
    }

    protected abstract String getUrl();

    @Override
    public HttpUriRequest getRequest() {
        return new HttpGet(getUrl());
    }

    protected String makeKey(String url) {
        return Strings.md5(url);
    }

    /** The type of T, read from the subclass's declaration. */
    protected Type getType() {
        // Climbs from the concrete class to the direct subclass of BlobRequestBase, whose
        // declaration (such as extends BlobRequestBase<List<X>>) names T; a subclass that leaves T
        // as a type variable yields that variable, not a usable type.
        Class<?> c = getClass();
        while (c.getSuperclass() != BlobRequestBase.class)
            c = c.getSuperclass();
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public boolean isLocalValid() {
        cache.setKey(makeKey(getUrl()));
        // A file written ten minutes ago fails this check under the default five-minute expiry, so
        // execute fetches again; local() itself ignores age.
        return cache.hasCache() && System.currentTimeMillis() - cache.lastModified() < expiry;
    }

    @Override
    public T local() throws IOException {
        cache.setKey(makeKey(getUrl()));
        if (!cache.hasCache())
            return null;
        try {
            return new Gson().fromJson(Strings.toString(cache.get()), getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void store(T data) {
        // Null results, from a failed parse or decrypt, leave the last good copy in place.
        if (data == null)
            return;
        try {
            cache.setKey(makeKey(getUrl()));
            cache.save(new ByteArrayInputStream(new Gson().toJson(data, getType()).getBytes("UTF-8")));
        } catch (IOException e) {
            // the copy is only an optimisation
        }
    }

    public void removeCache() {
        cache.setKey(makeKey(getUrl()));
        cache.remove();
    }

    /** One file per key in a folder. */
    public static class BlobCache {
        private final File dir;
        private String key;

        public BlobCache(File dir) {
            this.dir = dir;
        }

        public void setKey(String key) {
            this.key = key;
        }

        private File file() {
            return new File(dir, key);
        }

        public boolean hasCache() {
            return file().isFile();
        }

        long lastModified() {
            return file().lastModified();
        }

        /** The stored bytes, or null when there are none. */
        public InputStream get() {
            try {
                return new FileInputStream(file());
            } catch (IOException e) {
                return null;
            }
        }

        public void save(InputStream in) {
            dir.mkdirs();
            // Writing to key.tmp and renaming after close means a half-written file never sits
            // under the real name; if renameTo fails, the old copy stays.
            File tmp = new File(dir, key + ".tmp");
            try {
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                    in.close();
                }
                tmp.renameTo(file());
            } catch (IOException e) {
                tmp.delete();
            }
        }

        void remove() {
            file().delete();
        }
    }
}
