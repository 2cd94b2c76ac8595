package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.stock.rador.model.TrafficCounter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** A {@link com.squareup.picasso.Downloader} which uses Square's OkHttp library to download images. */
public class RadarOkHttpDownloader implements Downloader {
  /**
   * Timeouts are 15 s to connect (15 * 1000 ms) and 20 s each to read and write.
   */
  private static OkHttpClient defaultOkHttpClient() {
    OkHttpClient client = new OkHttpClient();
    client.setConnectTimeout(15 * 1000L, TimeUnit.MILLISECONDS);
    client.setReadTimeout(20 * 1000L, TimeUnit.MILLISECONDS);
    client.setWriteTimeout(20 * 1000L, TimeUnit.MILLISECONDS);
    return client;
  }

  private final OkHttpClient client;

  /**
   * Create new downloader that uses OkHttp. This will install an image cache into your application
   * cache directory.
   *
   * @param context The {@link android.content.Context}.
   */
  public RadarOkHttpDownloader(Context context) {
    this(Utils.createDefaultCacheDir(context));
  }

  /**
   * Create new downloader that uses OkHttp.  This will install an image cache into the specified
   * directory.
   *
   * @param cacheDir The directory in which the cache should be stored
   */
  public RadarOkHttpDownloader(File cacheDir) {
    this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
  }

  /**
   * Create new downloader that uses OkHttp.  This will install an image cache into your application
   * cache directory.
   *
   * @param context The {@link android.content.Context}.
   * @param maxSize The size limit for the cache.
   */
  public RadarOkHttpDownloader(Context context, long maxSize) {
    this(Utils.createDefaultCacheDir(context), maxSize);
  }

  /**
   * Create new downloader that uses OkHttp.  This will install an image cache into the specified
   * directory.
   *
   * @param cacheDir The directory in which the cache should be stored
   * @param maxSize The size limit for the cache.
   */
  public RadarOkHttpDownloader(File cacheDir, long maxSize) {
    this(defaultOkHttpClient());
    try {
      // If the cache cannot be created, the exception is swallowed and downloads run uncached.
      client.setCache(new Cache(cacheDir, maxSize));
    } catch (Exception ignored) {
    }
  }

  /**
   * Create a new downloader that uses the specified OkHttp instance. A response cache will not be
   * automatically configured.
   */
  public RadarOkHttpDownloader(OkHttpClient client) {
    // No cache is installed here; the File constructors add one afterwards.
    this.client = client;
  }

  protected final OkHttpClient getClient() {
    return client;
  }

  @Override public Response load(Uri uri, int networkPolicy) throws IOException {
    CacheControl cacheControl = null;
    // Policy 0 sends no CacheControl, leaving OkHttp's normal HTTP caching.
    if (networkPolicy != 0) {
      if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
        // OkHttp answers FORCE_CACHE misses with 504, which the check below turns into a
        // ResponseException.
        cacheControl = CacheControl.FORCE_CACHE;
      } else {
        CacheControl.Builder builder = new CacheControl.Builder();
        if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
          builder.noCache();
        }
        if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
          builder.noStore();
        }
        cacheControl = builder.build();
      }
    }

    Request.Builder request = new Request.Builder() //
        .url(uri.toString());
    if (cacheControl != null) {
      request.cacheControl(cacheControl);
    }

    com.squareup.okhttp.Response response = client.newCall(request.build()).execute();
    int responseCode = response.code();
    // Any code of 300 or above is rejected. The body is closed first to release the connection.
    if (responseCode >= 300) {
      response.body().close();
      throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
    }

    // True whenever a cached response took part, including a conditional hit revalidated over the
    // network.
    boolean fromCache = response.cacheResponse() != null;

    ResponseBody responseBody = response.body();
    // contentLength is -1 when unknown, and -1 / 1024 adds 0. Integer division truncates, so 5000
    // bytes adds 4.
    if (!fromCache){
    	// count downloaded kilobytes
    	synchronized (TrafficCounter.class) {
    	  TrafficCounter.downloadedKb += responseBody.contentLength()/1024;
    	}
    }
    // The stream stays open; the caller must close it.
    return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
  }

  /**
   * Only the disk cache is closed; the client itself is not shut down.
   */
  @Override public void shutdown() {
    Cache cache = client.getCache();
    if (cache != null) {
      try {
        cache.close();
      } catch (Exception ignored) {
      }
    }
  }
}
