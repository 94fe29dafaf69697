/*
 * Keeps a drawing's annotation records in one JSON file inside that drawing's note directory, and
 * syncs the records and their media files with a server. Every read goes through
 * getCADNoteInfoListAll, which parses the whole file again and creates it if missing. Every write
 * replaces the whole file, so callers work on fresh copies and nothing is cached between calls. A
 * record's state drives syncing: 0 means no pending change, any other value counts as modified,
 * and 3 marks a record for deletion. Media files are stored under random names, keyed through the
 * stored OSS config, and downloaded one after another.
 */
package com.stone.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.ImageUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CADNoteInfoUtils {

    /*****************************************************************************************/
    /***
     *  当前文件是否为单件支持的文件类型
     * @param fileName   文件的路径
     * @return  true-支持  false-不支持
     */
    public static boolean isSupportFileType_NoteInfo(String fileName) {
        // Null or empty names are rejected; otherwise the trimmed, lower-cased text is checked, so
        // " Plan.DWG " passes as a .dwg file.
        if (!TextUtils.isEmpty(fileName)) {
            String tempName = fileName.trim().toLowerCase();
            if (tempName.endsWith(".dwg")) {
                return true;
            }
            if (tempName.endsWith(".dxf")) {
                return true;
            }
            if (tempName.endsWith(".dws")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取图纸标注的保存文件，不存在时创建
     */
    public static String getCADNoteInfoSaveFile(String strFilePathDwg) {
        // note.a is appended to the directory path directly, so that path must end with a
        // separator; the file is created empty if absent, so even callers that only read leave it
        // on disk.
        String filePath = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + "note.a";
        if (!FileUtils.isFileExist(filePath)) {
            FileUtils.createFile(filePath);
        }
        return filePath;
    }

    /***
     * 上传本地文件成功后 生成对应的key后的文件路径
     * @param strFilePathPhoto
     * @return
     */
    public static String getCADNoteInfoUploadFileKey(String strFilePathPhoto) {
        // Depends on the upload config that getOSSConfigUpload stores, and joins its directory
        // prefix and the given name with no separator added.
        return AppOSSConfig.getAppOSSConfig().getUploadDir() + strFilePathPhoto;
    }


    /***
     * 获取文件待上传的路径
     * @param strFilePathPhoto
     * @return
     */
    public static String getCADNoteInfoUploadFileName(String strFilePathPhoto) {
        // Builds names like 347_<current millis>_52.jpg: a three-digit random number, the time, a
        // two-digit random number and the source's extension with its dot.
        String tempName = StringUtils.getRandomInt(100, 999) + "_" + System.currentTimeMillis() + "_" + StringUtils.getRandomInt(10, 99) + FileUtils.getFileExtensionPoint(strFilePathPhoto);
        return tempName;
    }


    /***
     * 获取文件待上传的实体
     * @param strFilePathPhoto
     * @return
     */
    public static CADNoteInfoChildFile getCADNoteInfoFileModelAdd(String strFilePathDwg, String strFilePathPhoto) {
        CADNoteInfoChildFile tempModel = new CADNoteInfoChildFile();

        String tempName = getCADNoteInfoUploadFileName(strFilePathPhoto);

        String tempDirPath = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg);
        String tempNameReal = tempDirPath + tempName;

        /*****如果文件大小超过了512 KB，则压缩后在保存**/
        if (FileUtils.getFileSizeKB(strFilePathPhoto, false) <= 512) {
            //直接复制
            String tempNameOldReal = tempDirPath + FileUtils.getFileName(strFilePathPhoto);
            // The copy keeps the source's own name, and the rename then gives it the random name,
            // so tempNameReal points at the stored file in both branches.
            FileUtils.copyFileTo(strFilePathPhoto, tempDirPath);
            FileUtils.renameFile(tempNameOldReal, tempName);
        } else {
            //压缩并保存
            Long startTime = System.currentTimeMillis();
            LogUtils.d("StonePhotoSize 处理前2=" + FileUtils.getFileSizeKB(strFilePathPhoto, false));
            // Larger photos are written straight to tempNameReal through ImageUtils rather than
            // copied; the log lines only record size before and after and the time taken.
            ImageUtils.SaveBitmapToSDCardByMaxSize_WH(ApplicationStone.getInstance(), strFilePathPhoto, tempNameReal);
            LogUtils.d("StonePhotoSize 处理后2=" + FileUtils.getFileSizeKB(tempNameReal, false) + ",耗时=" + (System.currentTimeMillis() - startTime));
        }

        // FilePath_Real holds the full local path and Path only the generated name, which
        // refreshCADFileNoteInfoMediaFile later matches against server entries.
        tempModel.setFilePath_Real(tempNameReal);
        tempModel.setPath(tempName);
        tempModel.setComment("");
        return tempModel;
    }

    /*****************************列表中是否有数据*****************************/

    /***
     * 检查该dwg是否存在图纸标注的内容
     * @return
     */
    public static boolean checkCADNoteInfoExists(String strFilePathDwg) {
        boolean bFlag = false;
        // Any record counts, including ones in state 3.
        if (CADNoteInfoUtils.getCADNoteInfoListAll(strFilePathDwg).size() > 0) {
            bFlag = true;
        }
        return bFlag;
    }

    /***
     * 检查该dwg是否存在图纸新增的内容  状态为未上传的内容
     * @return
     */
    public static boolean checkCADNoteInfoModified(String strFilePathDwg) {
        boolean bFlag = false;
        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll(strFilePathDwg);
        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            // Stops at the first record with a nonzero state, so deletions count as modifications
            // too.
            for (int i = nSize - 1; i >= 0; i--) {
                if (m_CADNoteInfoList.get(i).getState() != 0) {
                    bFlag = true;
                    break;
                }
            }
        }
        return bFlag;
    }


    /***
     * 获取相关的文件需要上传的大小
     * @param strFilePathDwg
     * @return
     */
    public static long getCADFileNoteInfoMediaFileUploadSize(String strFilePathDwg) {
        long tempSize = 0;

        // Unsupported extensions return 0 without reading the note file; otherwise the sizes of
        // all media entries from records not in state 3 are summed, whether or not they already
        // have a file key.
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(strFilePathDwg)) {
            List<CADNoteInfoChildFile> mCADNoteImgesAll_Add = CADNoteInfoUtils.getCADFileNoteInfoMediaFile_UploadLocal(strFilePathDwg);
            for (CADNoteInfoChildFile model : mCADNoteImgesAll_Add) {
                tempSize += model.getFileSize();
            }
        }

        return tempSize;
    }

    /***
     * 获取当前所有的有效记录
     * 去除已经删除的标注内容
     * @param strFilePathDwg  该图纸的地址
     * @return
     */
    public static List<CADNoteInfo> getCADNoteInfoListAll_UploadLocal(String strFilePathDwg) {
        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll(strFilePathDwg);

        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                int nState = m_CADNoteInfoList.get(i).getState();
                // Drops state 3 records; walking from the end keeps the indices of records not yet
                // visited stable across remove(i).
                if (nState == 3) {
                    m_CADNoteInfoList.remove(i);
                }
            }
        }
        return m_CADNoteInfoList;
    }


    /***
     * 获取新增的从本地上传文件 (图片及其他文件)
     * @param strFilePathDwg  该图纸的地址
     * @return
     */
    public static List<CADNoteInfoChildFile> getCADFileNoteInfoMediaFile_UploadLocal(String strFilePathDwg) {
        List<CADNoteInfoChildFile> mResultFile = new ArrayList<>();

        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll_UploadLocal(strFilePathDwg);

        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                // Only media-type records contribute: every child file in the JSON array under
                // their "content" key is appended. Because the walk runs backwards, the last
                // record's files come first.
                if (m_CADNoteInfoList.get(i).isMediaType()) {
                    JSONObject jsonObj = m_CADNoteInfoList.get(i).getContent();
                    if (!TextUtils.isEmpty(jsonObj.getString("content"))) {
                        mResultFile.addAll(JSON.parseArray(jsonObj.getString("content"), CADNoteInfoChildFile.class));
                    }
                }
            }
        }
        return mResultFile;
    }


    /***
     * 获取尚未上传(没有fileKey)的相关文件
     * @param strFilePathDwg
     * @return
     */
    public static List<CADNoteInfoChildFile> getCADFileNoteInfoMediaFile(String strFilePathDwg) {
        List<CADNoteInfoChildFile> mResultFile = new ArrayList<>();

        // Unlike the _UploadLocal variant, this includes records in state 3.
        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll(strFilePathDwg);

        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                if (m_CADNoteInfoList.get(i).isMediaType()) {
                    JSONObject jsonObj = m_CADNoteInfoList.get(i).getContent();
                    if (!TextUtils.isEmpty(jsonObj.getString("content"))) {
                        mResultFile.addAll(JSON.parseArray(jsonObj.getString("content"), CADNoteInfoChildFile.class));
                    }
                }
            }
        }

        nSize = mResultFile.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                // Keeps only entries whose file key is null or empty, which are the files with no
                // server key yet.
                if (!TextUtils.isEmpty(mResultFile.get(i).getFileKey())) {
                    mResultFile.remove(i);
                }
            }
        }
        return mResultFile;
    }


    /**********************************************************************************/

    /**
     * 更新 服务器相关的记录(更新对应文件的fileKey)
     *
     * @param strFilePathDwg 对应的dwg文件的地址
     * @param mResultFile    服务器的返回
     */
    public static void setCADFileNoteInfoMediaFile(String strFilePathDwg, List<CADNoteInfoChildFile> mResultFile) {
        List<CADNoteInfoChildFile> mResultFile_New = new ArrayList<>();

        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll(strFilePathDwg);

        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                if (m_CADNoteInfoList.get(i).isMediaType()) {
                    JSONObject jsonObj = m_CADNoteInfoList.get(i).getContent();
                    if (!TextUtils.isEmpty(jsonObj.getString("content"))) {
                        // Each media record's child list is parsed again, receives the server's
                        // file keys by path, and is written back under "content" as a JSONArray.
                        mResultFile_New = JSON.parseArray(jsonObj.getString("content"), CADNoteInfoChildFile.class);

                        //更新对应的值
                        refreshCADFileNoteInfoMediaFile(mResultFile_New, mResultFile);

                        //保存改变
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(mResultFile_New));
                        jsonObj.put("content", jsonArray);

                        // setContent takes text, so the updated object is serialized back before
                        // the whole list is saved.
                        m_CADNoteInfoList.get(i).setContent(jsonObj.toJSONString());
                    }
                }
            }
        }
        //保存修改的记录
        setCADNoteInfoList(strFilePathDwg, m_CADNoteInfoList);
    }

    /***
     * 根据对应的标记 刷新远端的地址
     * @param m_CADNoteImagesAllOld  老版本
     * @param m_CADNoteImagesAllNew  新版本
     */
    public static void refreshCADFileNoteInfoMediaFile(List<CADNoteInfoChildFile> m_CADNoteImagesAllOld, List<CADNoteInfoChildFile> m_CADNoteImagesAllNew) {
        for (CADNoteInfoChildFile tempModel_Old : m_CADNoteImagesAllOld) {
            for (CADNoteInfoChildFile tempModel_New : m_CADNoteImagesAllNew) {
                // Matches by path, ignoring case; the first server entry with that path wins, and
                // an old entry with no match keeps its current key. Every old entry needs a
                // non-null path, or equalsIgnoreCase is called on null and throws.
                if (tempModel_Old.getPath().equalsIgnoreCase(tempModel_New.getPath())) {
                    tempModel_Old.setFileKey(tempModel_New.getFileKey());
                    break;
                }
            }
        }
    }


    /****************************************************************************************/
    /***
     * 获取当前所有未同步(有修改)的记录
     * @param strFilePathDwg
     * @return
     */
    public static List<CADNoteInfo> getCADNoteInfoListAllModified(String strFilePathDwg) {
        List<CADNoteInfo> m_CADNoteInfoList = getCADNoteInfoListAll(strFilePathDwg);

        int nSize = m_CADNoteInfoList.size();
        if (nSize > 0) {
            for (int i = nSize - 1; i >= 0; i--) {
                int nState = m_CADNoteInfoList.get(i).getState();
                // Removes state 0 records, leaving every record with a pending change, deletions
                // included.
                if (nState == 0) {
                    m_CADNoteInfoList.remove(i);
                }
            }
        }
        return m_CADNoteInfoList;
    }


    /***
     * 获取当前所有的记录数
     * @param strFilePathDwg
     * @return
     */
    public static int getCADNoteInfoListAll_Size(String strFilePathDwg) {
        return getCADNoteInfoListAll(strFilePathDwg).size();
    }

    /***
     * 获取本地存储的所有记录
     * @param strFilePathDwg
     * @return
     */
    public static List<CADNoteInfo> getCADNoteInfoListAll(String strFilePathDwg) {
        List<CADNoteInfo> m_CADNoteInfoList = new ArrayList<>();

        // Empty or missing file content gives a new empty ArrayList; otherwise the list comes from
        // fastjson, and callers here change it in place.
        String strJson = FileUtils.readFileSdcardFile(getCADNoteInfoSaveFile(strFilePathDwg));
        if (!TextUtils.isEmpty(strJson)) {
            m_CADNoteInfoList = JSON.parseArray(strJson, CADNoteInfo.class);
        }

        return m_CADNoteInfoList;
    }

    /***
     * 存储
     * @param strFilePathDwg
     * @param mCADNoteInfoList
     */
    public static void setCADNoteInfoList(String strFilePathDwg, List<CADNoteInfo> mCADNoteInfoList) {
        // A null or empty list writes an empty string, which getCADNoteInfoListAll reads back as
        // an empty list.
        if (mCADNoteInfoList != null && mCADNoteInfoList.size() > 0) {
            String strJson = JSON.toJSONString(mCADNoteInfoList);
            FileUtils.writeFileSdcardFile(getCADNoteInfoSaveFile(strFilePathDwg), strJson);
        } else {
            FileUtils.writeFileSdcardFile(getCADNoteInfoSaveFile(strFilePathDwg), "");
        }
    }


    /**
     * 更新 服务器相关的记录
     * 1 删除本地标识为删除的内容记录
     * 2 修改本地未上传的内容
     *
     * @param strFilePathDwg   对应的dwg文件的地址
     * @param mResultUploadLog 服务器的返回
     */
    public static void syncCADNoteInfoByUpload(String strFilePathDwg, List<CADNoteInfo> mResultUploadLog) {
        List<CADNoteInfo> mCADNoteInfoLog_Local = CADNoteInfoUtils.getCADNoteInfoListAll(strFilePathDwg);

        // Walks backwards so that removing a state 3 record at i does not shift records not yet
        // visited.
        for (int i = mCADNoteInfoLog_Local.size() - 1; i >= 0; i--) {
            CADNoteInfo tempModel_LocalLog = mCADNoteInfoLog_Local.get(i);
            int nState = tempModel_LocalLog.getState();

            switch (nState) {
                case 0:
                    //什么也不做
                    break;
                case 1: {
                    if (mResultUploadLog != null && mResultUploadLog.size() > 0) {
                        for (CADNoteInfo tempModel_ServerLog : mResultUploadLog) {
                            // State 1 records are matched to server entries by localId, ignoring
                            // case. Without a match, or when the server list is null or empty, a
                            // record stays in state 1. Example: local [A state 1 with localId x, B
                            // state 2, C state 3] and server [x with id 7] become [A with id 7 and
                            // state 0, B with state 0].
                            if (tempModel_ServerLog.getLocalId().equalsIgnoreCase(tempModel_LocalLog.getLocalId())) {
                                //1 ID 重新赋值，
                                tempModel_LocalLog.setId(tempModel_ServerLog.getId());
                                //2 fileId 赋值
                                tempModel_LocalLog.setFileId(tempModel_ServerLog.getFileId());

                                //重新设置 状态
                                tempModel_LocalLog.setState(0);
                                break;
                            }
                        }
                    }
                    // tempModel_LocalLog is the list's own element, so set() stores the same
                    // object again.
                    mCADNoteInfoLog_Local.set(i, tempModel_LocalLog);
                }
                break;
                case 2: {
                    //重新设置 状态
                    tempModel_LocalLog.setState(0);
                    mCADNoteInfoLog_Local.set(i, tempModel_LocalLog);
                }
                break;
                case 3: {
                    //直接从本地进行删除
                    mCADNoteInfoLog_Local.remove(i);
                }
                break;
                default:
                    //什么也不做
                    break;
            }
        }
        //存储
        String strJson = JSON.toJSONString(mCADNoteInfoLog_Local);
        // An empty result is written as "[]", not the empty string that setCADNoteInfoList writes;
        // both read back as an empty list.
        FileUtils.writeFileSdcardFile(getCADNoteInfoSaveFile(strFilePathDwg), strJson);
    }


    /**
     * 更新本地的记录
     * 本地也有修改的记录不处理，其余按服务器的状态进行替换、新增或删除
     *
     * @param strFilePathDwg     对应的dwg文件的地址
     * @param mCADNoteInfoServer 服务器的同步返回内容
     */
    public static void syncCADNoteInfoByDownload(String strFilePathDwg, List<CADNoteInfo> mCADNoteInfoServer) {
        // A null or empty server list leaves the local file untouched.
        if (mCADNoteInfoServer != null && mCADNoteInfoServer.size() > 0) {
            List<CADNoteInfo> mCADNoteInfoServer_Local = getCADNoteInfoListAll(strFilePathDwg);

            for (CADNoteInfo tempModel_Server : mCADNoteInfoServer) {
                //第一步，检查当前的记录 服务器和本地是不是都有相关的更改
                if (checkCADFileNoteInfoModeified(strFilePathDwg, tempModel_Server)) {
                    //本地也有相关的修改，不进行任何操作
                    continue;
                }
                /***********************************************************************************/
                int nState = tempModel_Server.getState();

                switch (nState) {
                    case 0:
                    case 1:
                    case 2: {
                        //属性ID相关的标注，直接进行替换更新
                        //此处因为无法区分是新增还是进行编辑，所以也不知道本地是否应该进行相关的更改，统一直接进行编辑
                        nState = 0;
                        tempModel_Server.setState(nState);

                        //检查本地有无相关的记录
                        int nIndex_Local = getCADFileNoteInfoLcoalIndex(mCADNoteInfoServer_Local, tempModel_Server);
                        // Replaces the local record with the same id, or appends when none exists.
                        // Example: local ids [3, 5] and server [5 in state 2, 9 in state 1, 3 in
                        // state 3] give [5, 9], both in state 0, when neither has a local pending
                        // change.
                        if (nIndex_Local >= 0) {
                            mCADNoteInfoServer_Local.set(nIndex_Local, tempModel_Server);
                        } else {
                            mCADNoteInfoServer_Local.add(tempModel_Server);
                        }
                    }
                    break;
                    case 3: {
                        //属性ID相关的标注
                        int nIndex_Local = getCADFileNoteInfoLcoalIndex(mCADNoteInfoServer_Local, tempModel_Server);
                        // Deleting an id the local list lacks does nothing.
                        if (nIndex_Local >= 0) {
                            mCADNoteInfoServer_Local.remove(nIndex_Local);
                        }
                    }
                    break;
                    default:
                        //什么也不做
                        break;
                }
            }
            //存储
            String strJson = JSON.toJSONString(mCADNoteInfoServer_Local);
            FileUtils.writeFileSdcardFile(getCADNoteInfoSaveFile(strFilePathDwg), strJson);
        }
    }

    /***
     * 检查数组中有无相关的数据
     * @param mCADNoteInfoServer
     * @param CADNoteInfoChildFile
     * @return
     */
    public static int getCADFileNoteInfoLcoalIndex(List<CADNoteInfo> mCADNoteInfoServer, CADNoteInfo CADNoteInfoChildFile) {
        // Returns the position of the first record whose id equals the given record's id by ==, or
        // -1 when none matches or the list is empty.
        int nIndex = -1;
        int nIndex_Temp = -1;

        for (CADNoteInfo tempModel : mCADNoteInfoServer) {
            nIndex_Temp++;

            if (CADNoteInfoChildFile.getId() == tempModel.getId()) {
                nIndex = nIndex_Temp;
                break;
            }
        }
        return nIndex;
    }


    /**
     * 检查相关的内容是否也在本地有改变 id - state
     *
     * @param strFilePathDwg
     * @param CADNoteInfoChildFile
     * @return
     */
    public static boolean checkCADFileNoteInfoModeified(String strFilePathDwg, CADNoteInfo CADNoteInfoChildFile) {
        boolean bFlag = false;
        // The list is rebuilt from the file on every call, and only records with a nonzero state
        // are searched.
        List<CADNoteInfo> m_CADNoteInfoList = CADNoteInfoUtils.getCADNoteInfoListAllModified(strFilePathDwg);

        for (CADNoteInfo tempModel : m_CADNoteInfoList) {
            if (CADNoteInfoChildFile.getId() == tempModel.getId()) {
                bFlag = true;
                break;
            }
        }
        return bFlag;
    }

    //############################################################################################
    //############################################################################################

    /***
     * 记录迁移  复制
     * @param strFilePathDwg_From 源文件
     * @param strFilePathDwg_To 新文件
     */
    public static void copyCADNoteInfo(String strFilePathDwg_From, String strFilePathDwg_To) {
        //源目录
        String tempDirPathSource = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg_From);

        //新目录
        String tempDirPathTarget = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg_To);

        // Copies the whole note directory, media files and note.a alike, and leaves the source in
        // place.
        FileUtils.copyFilesTo(tempDirPathSource, tempDirPathTarget);
    }

    /***
     * 标注迁移
     * @param strFilePathDwg_From 源文件
     * @param strFilePathDwg_To 新文件
     */
    public static void moveAndRenameCADNoteInfo(String strFilePathDwg_From, String strFilePathDwg_To) {
        //源目录
        String tempDirPathSource = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg_From);

        //新目录
        String tempDirPathTarget = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg_To);

        //重命名文件: notes that a replaced drawing left at the new path give way first, as its
        // view tags do, so that the rename can take their place
        FileUtils.deleteDirOrFile(tempDirPathTarget);
        // Renames the source directory to the last path segment of the target directory that was
        // just deleted; the next step then deletes whatever remains at the source path.
        FileUtils.renameFile(tempDirPathSource, FileUtils.getFileName(tempDirPathTarget));

        //删除旧的记录
        FileUtils.deleteDirOrFile(tempDirPathSource);
    }


    /***
     * 标注删除
     * @param strFilePathDwg
     */
    public static void deleteCADNoteInfo(String strFilePathDwg) {
        // Removes the drawing's whole note directory, records and media together.
        FileUtils.deleteDirOrFile(ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg));
    }


    /***
     * 获取上传文件的配置信息
     *
     */
    public static void getOSSConfigUpload() {
        // Asynchronous, so it returns at once; the stored config is replaced only on a successful
        // response. Failures are only logged, which leaves any earlier config in use by
        // getCADNoteInfoUploadFileKey.
        BaseAPI.getOSSConfigUpload(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String strJson) {
                PublicResponseJSON mResult = JSON.parseObject(strJson, PublicResponseJSON.class);
                if (mResult != null && mResult.isSuccess()) {
                    LogUtils.d("getOSSConfigUpload success=" + mResult.getBizData());

                    AppOSSConfig mModel = JSON.parseObject(mResult.getBizData(), AppOSSConfig.class);
                    AppOSSConfig.setAppOSSConfig(mModel);

                } else {
                    LogUtils.d("getOSSConfigUpload error=" + strJson);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("getOSSConfigUpload error=" + ex.getMessage());
            }
        });
    }

    /***
     * 获取下载文件的配置信息
     *
     * @param mListKey
     */
    public static void getOSSConfigDownload(final String strFilePathDwg, final List<String> mListKey) {
        // On success, bizData is parsed as child files that carry signed URLs, and these go to the
        // downloader below, which fetches them one at a time.
        BaseAPI.getOSSConfigDownload(mListKey, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String strJson) {
                PublicResponseJSON mResult = JSON.parseObject(strJson, PublicResponseJSON.class);
                if (mResult != null && mResult.isSuccess()) {
                    LogUtils.d("getOSSConfigDownload success=" + mResult.getBizData());

                    List<CADNoteInfoChildFile> mDownloadMediaFiles = JSON.parseArray(mResult.getBizData(), CADNoteInfoChildFile.class);
                    downloadNoteInfoMediaFile(strFilePathDwg, mDownloadMediaFiles);

                } else {
                    LogUtils.d("getOSSConfigDownload error22=" + strJson);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("getOSSConfigDownload error11=" + ex.getMessage());
            }
        });
    }

    /***
     * 下载文件的公共方法，逐个下载列表中的文件
     *
     * @param m_CADNoteImageListOld
     */
    public static void downloadNoteInfoMediaFile(final String strFilePathDwg, final List<CADNoteInfoChildFile> m_CADNoteImageListOld) {
        // Downloads the head of the list, then removes it and calls itself from the callback.
        // Files therefore go one at a time, and the caller's list empties as the chain runs; a
        // null or empty list ends the chain.
        if (m_CADNoteImageListOld != null && m_CADNoteImageListOld.size() >= 1) {
            String strUrl = m_CADNoteImageListOld.get(0).getSignedUrl();

            // The file is saved under the last name segment of its file key, inside the drawing's
            // note directory.
            String tempName = FileUtils.getFileName(m_CADNoteImageListOld.get(0).getFileKey());

            //构建存储路径
            final String strFilePathSave = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + tempName;

            BaseAPI.downloadFile(strUrl, strFilePathSave, new xUtilsCallBackProgress<File>() {
                @Override
                public void onSuccess(File result) {
                    LogUtils.d("downloadFile success=" + result);

                    String strExt = FileUtils.getFileExtensionNoPoint(strFilePathSave);
                    // Sends one event code for amr files and another for all other files; success
                    // and error send the same events, so listeners learn that a file is done but
                    // not whether it succeeded.
                    if (strExt.equalsIgnoreCase("amr")) {
                        EventBusUtils.sendEvent(new EventBusData<String>(16751001, ""));
                    } else {
                        EventBusUtils.sendEvent(new EventBusData<String>(16773393, ""));
                    }

                    /**************************************/
                    m_CADNoteImageListOld.remove(0);
                    downloadNoteInfoMediaFile(strFilePathDwg, m_CADNoteImageListOld);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.d("downloadFile error11=" + ex.getMessage());

                    String strExt = FileUtils.getFileExtensionNoPoint(strFilePathSave);
                    if (strExt.equalsIgnoreCase("amr")) {
                        EventBusUtils.sendEvent(new EventBusData<String>(16751001, ""));
                    } else {
                        EventBusUtils.sendEvent(new EventBusData<String>(16773393, ""));
                    }

                    /**************************************/
                    m_CADNoteImageListOld.remove(0);
                    // The head was removed even though this download failed, so that file is not
                    // retried and the chain still reaches the end. Example: three files give three
                    // requests in order and three events.
                    downloadNoteInfoMediaFile(strFilePathDwg, m_CADNoteImageListOld);
                }
            });
        }
    }

}
