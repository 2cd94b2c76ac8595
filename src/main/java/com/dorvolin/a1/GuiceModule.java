/*
 * Guice module that wires app-wide singletons: an HttpClient from HttpClientProvider, a named
 * SharedPreferences, the Umeng share service, a Picasso instance with a disk cache, and
 * UserCenter. The Context passed to the constructor is used by the Picasso and UserCenter
 * providers.
 */
package com.dorvolin.a1;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.a1.account.UserCenter;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.io.File;

import org.apache.http.client.HttpClient;

import roboguice.inject.SharedPreferencesProvider;

public class GuiceModule extends AbstractModule {

    private final Context context;

    public GuiceModule(Context context) {
        this.context = context;
    }

    @Override
    protected void configure() {
        // One HttpClient is built by HttpClientProvider per injector, and every injection point
        // shares it.
        bind(HttpClient.class).toProvider(HttpClientProvider.class).in(Singleton.class);
        // Fields injected as SharedPreferences with @Named("setting") receive the preferences file
        // called "settings". The binding name and the file name differ.
        bind(SharedPreferences.class).annotatedWith(Names.named("setting")).toProvider(new SharedPreferencesProvider("settings"
        ));
    }

    @Singleton
    @Provides
    UMSocialService umSocialService() {
        // Being @Singleton, this setup runs once. It registers Sina single sign-on and removes
        // five platforms from the share choices.
        UMSocialService umSocialService = UMServiceFactory
                .getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        umSocialService.getConfig().setSsoHandler(sinaSsoHandler);
        umSocialService
                .getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);
        return umSocialService;
    }

    @Singleton
    @Provides
    Picasso picasso() {
        // The external cache dir is used when present. When getExternalCacheDir returns null, the
        // internal cache dir is used instead. The result of mkdirs is not checked.
        File cacheDir = context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
        File cache = new File(cacheDir, "images");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return new Picasso.Builder(context).downloader(new OkHttpDownloader(cache)).build();
    }

    @Singleton
    @Provides
    UserCenter userCenter() {
        // Within one injector, every UserCenter injection point, including
        // ApiAnalyzerInterceptor's field, gets this same instance and so shares its login state.
        return new UserCenter(context);
    }
}
