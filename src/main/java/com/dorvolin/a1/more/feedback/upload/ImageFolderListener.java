package com.dorvolin.a1.more.feedback.upload;

/**
 * Told which folder was picked in the folder list of ImagesChooseActivity.
 */
public interface ImageFolderListener {
    void onFolderSelected(ImagesChooseActivity.ImageFolder folder);
}
