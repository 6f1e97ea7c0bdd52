/*
 * Keeps a synchronized set of download ids. isSubPackaging answers membership from any thread and
 * returns false for a null key.
 */
package install;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 记录正在分包（按渠道重写安装包）的下载任务。应用不发起分包，所以任务都不在其中。
 */
public class SubPackageUtil {

    private static final Set<String> SUB_PACKAGING = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 该下载任务（key 为下载 id）的安装包是否正在分包
     */
    public static boolean isSubPackaging(String key) {
        return key != null && SUB_PACKAGING.contains(key);
    }
}
