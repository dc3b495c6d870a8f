/*
 * Treats a null list and a zero-size list alike as empty.
 */
package com.syralio.appcq.util;

import java.util.List;

public class ListUtil {
    public ListUtil() {
    }

    public static boolean isEmpty(List list){
        return list==null || list!=null && list.size()==0 ;
    }
}
