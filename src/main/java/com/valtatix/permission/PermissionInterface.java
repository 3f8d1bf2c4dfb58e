/*
 * Declares what an implementer supplies for a permission request: the permission names, a request
 * code, and callbacks for the granted and refused outcomes.
 */
package com.valtatix.permission;

public interface PermissionInterface {
    /**
     * 拿到要授权的权限列表
     *
     * @return
     */
    String[] getPermissions();

    /**
     * 获取请求码
     *
     * @return
     */
    int getPermissionsRequestCode();

    /**
     * 请求权限成功回调
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败回掉
     */
    void requestPermissionsFail();
}
