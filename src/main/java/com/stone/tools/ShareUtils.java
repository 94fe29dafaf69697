/*
 * Shares content through the system chooser with ACTION_SEND: a path naming an existing regular
 * file goes out as a FileProvider content URI with a MIME type taken from the file, and any other
 * string goes out as plain text.
 */
package com.stone.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统分享
 */
public class ShareUtils {
    private Context mContext;

    public ShareUtils(Context context) {
        mContext = context;
    }

    /**
     * strContent 是已存在的文件路径时分享该文件，否则作为文本分享；strTitle 为选择框标题和主题
     */
    public void shareToSystem(Activity activity, String strContent, String strTitle) {
        Intent intent;
        // A directory path, or a path to nothing, fails this test and is sent as text.
        if (FileUtils.isFileExist(strContent) && new File(strContent).isFile()) {
            intent = getShareFileIntent(activity, strContent);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, strContent);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
        activity.startActivity(Intent.createChooser(intent, strTitle));
    }

    public static void shareFileToSystemApp(Context context, String filePath) {
        Intent chooser = Intent.createChooser(getShareFileIntent(context, filePath), FileUtils.getFileName(filePath));
        // Android requires this flag to start an activity from a context that is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static Intent getShareFileIntent(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(FileUtils.getFileMimeTypeFromFile(new File(filePath)));
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath)));
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
