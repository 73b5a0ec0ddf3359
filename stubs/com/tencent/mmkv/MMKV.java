// Stand-in for Tencent's MMKV: the served library's native part does not load on the JVM. Only the
// initialisation that App calls (under the name it uses) is here: it makes the root directory.
package com.tencent.mmkv;

import java.io.File;

public class MMKV {
    public static String a(String rootDir) {
        new File(rootDir).mkdirs();
        return rootDir;
    }
}
