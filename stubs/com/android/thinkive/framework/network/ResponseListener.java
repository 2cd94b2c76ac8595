// Stand-in for the vendor mobile framework: the listener of a network answer.
package com.android.thinkive.framework.network;

public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(Exception error);
}
