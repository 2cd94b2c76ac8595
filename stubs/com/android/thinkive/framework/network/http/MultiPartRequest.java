// Stand-in for the vendor mobile framework: a request whose body is sent as multipart file and
// string parts.
package com.android.thinkive.framework.network.http;

import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;

public interface MultiPartRequest {
    void addFileUpload(String name, FileBody file);

    void addStringUpload(String name, String string);

    Map<String, FileBody> getFileUploads();

    Map<String, String> getStringUploads();
}
