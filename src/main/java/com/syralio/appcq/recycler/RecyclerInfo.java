/*
 * Holds one row's layout resource and its data. The resource id also serves as the view type, so
 * getType equals getViewRes.
 */
package com.syralio.appcq.recycler;

public class RecyclerInfo {
    private int viewRes;
    private Object object;

    public int getType() {
        return viewRes;
    }

    public int getViewRes() {
        return viewRes;
    }

    public void setViewRes(int viewRes) {
        this.viewRes = viewRes;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
