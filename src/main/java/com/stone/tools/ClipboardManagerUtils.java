/*
 * Copies, reads and clears plain text on the system clipboard, always through the application
 * instance's clipboard service, so callers need no Context.
 */
package com.stone.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.stone.app.ApplicationStone;

/**
 * 剪贴板
 */
public class ClipboardManagerUtils {

    private static ClipboardManager getClipboardManager() {
        return (ClipboardManager) ApplicationStone.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(CharSequence text) {
        // The clip label is always "text"; only the given text is carried.
        getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 读取剪贴板文字，没有时返回 null
     */
    public static CharSequence getText() {
        ClipData clipData = getClipboardManager().getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0)
            return null;
        // Only the first item is read, and its getText() can itself be null when that item holds
        // no text.
        return clipData.getItemAt(0).getText();
    }

    /**
     * 清空剪贴板
     */
    public static void removeText() {
        getClipboardManager().clearPrimaryClip();
    }
}
