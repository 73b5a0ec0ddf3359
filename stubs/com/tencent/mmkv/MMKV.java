// Stand-in for Tencent's MMKV: the served library's native part does not load on the JVM. Only the
// initialisation that App calls is here: it makes the root directory.
package com.tencent.mmkv;

import java.io.File;

public class MMKV {
    public static String initialize(String rootDir) {
        new File(rootDir).mkdirs();
        return rootDir;
    }
}
