/*
 * An empty serializable type that carries only a version number and no data.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 版本更新信息 (AppAboutActivity 只声明了该类型的字段)
 */
public class AppUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
