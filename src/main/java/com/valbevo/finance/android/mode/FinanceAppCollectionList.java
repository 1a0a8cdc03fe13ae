package com.valbevo.finance.android.mode;

import java.util.List;
import java.util.Map;

/**
 * 
 * @ Description:封装收藏列表类
 */
public class FinanceAppCollectionList extends FinanceAppBean
{
	/**
	 * count is set on its own and is never checked against list, so it need not equal list.size().
	 */
	private int count;

	/**
	 * The values are untyped Objects, so readers must cast each one.
	 */
	private Map<String,Object> product_count;

	private List<FinanceAppProduct> list;


	/**
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * @return the product_count
	 */
	public Map<String,Object> getProduct_count()
	{
		return product_count;
	}

	/**
	 * @param product_count the product_count to set
	 */
	public void setProduct_count(Map<String,Object> product_count)
	{
		this.product_count = product_count;
	}


	/**
	 * @return the list
	 */
	public List<FinanceAppProduct> getList()
	{
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<FinanceAppProduct> list)
	{
		this.list = list;
	}
}
