/*
 * Stand-in for the kevin loopview banner carousel library: the banners a carousel shows.
 */
package com.kevin.loopview.internal;

import java.util.ArrayList;
import java.util.List;

public class LoopData {

    public List<ItemData> items = new ArrayList<ItemData>();

    public class ItemData {
        public String id;
        public String imgUrl;
        public String link;
        public String descText;
        public String type;
        public String wapUrl;
    }
}
