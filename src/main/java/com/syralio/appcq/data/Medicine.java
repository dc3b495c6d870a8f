/*
 * Holds one drug category node. children holds subcategories of the same type, so serializing the
 * root carries the whole tree with it.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

/**
 * 药品（分类）
 */
public class Medicine implements Serializable {
	public String parentCode;
	public String dctDrugCategoryName;
	public String dctDrugCategoryTreeCode;
	public int dctDrugCategoryId;
	public List<Medicine> children;
	public int dctId;
}
