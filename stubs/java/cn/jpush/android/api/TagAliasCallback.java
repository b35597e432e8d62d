// Stand-in for the JPush SDK's TagAliasCallback (JPush is not available on the JVM).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
