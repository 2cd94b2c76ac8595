// Replacement for the XhsEmoticonsKeyboard library: told which emoticon was picked.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T emoticon, int actionType, boolean isDelBtn);
}
