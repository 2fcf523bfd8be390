/*
 * Makes sure a folder and an empty file inside it exist, and returns whether both are present; any
 * exception gives false.
 */
package com.calvalio.cobbler.utils;

import java.io.File;

/**
 *  文件工具
 */

public class FileUtils {

    /**
     * 创建目录和文件
     */
    public static boolean createFile(String fodler, String name) {
        File tempFolder = new File(fodler);
        File tempFile = new File(fodler, name);
        try {
            boolean dirExit = true;
            if (!tempFolder.exists()) {
                dirExit = tempFolder.mkdirs();
            }
            // An existing file is not created again; the result then only says whether the folder
            // was already there or could be made.
            if (tempFile.exists()) {
                return dirExit;
            }

            if (dirExit) {
                return tempFile.createNewFile();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
