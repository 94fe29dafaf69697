package com.stone.permission;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {
    /** 申请的权限全部允许 */
    void permissionGranted(String[] permissions);

    /** 至少一项权限被拒绝 */
    void permissionDenied(String[] permissions);
}
