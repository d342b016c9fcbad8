/*
 * Holds a manifest permission name as a compile-time string constant for code to reference.
 */
package com.tortatia.app.nodifficult;

/** 自动生成的帮助类，用于引用在 AndroidManifest.xml 中定义的资源 */
public final class Manifest {
    /**
     * Each constant's value is the full permission string, prefix included.
     */
    public static final class permission {
        /** 跨用户间交互的权限 */
        public static final java.lang.String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
