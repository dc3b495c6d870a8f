/*
 * Stand-in for the JPush Android client (push service): the answer to setting tags or an alias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
