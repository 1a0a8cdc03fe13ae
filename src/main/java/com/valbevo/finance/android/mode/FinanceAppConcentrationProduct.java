package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 
 * @content封装首页发现的集合产品类型及其列表
 */
public class FinanceAppConcentrationProduct extends FinanceAppBean
{
	private static final long serialVersionUID = 1L;
	/**
	 * 产品集合名称
	 */
	private String name;
	
	/**
	 * 产品列表
	 */
	private List<FinanceAppProduct> product_list;
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * @return the product_list
	 */
	public List<FinanceAppProduct> getProduct_list()
	{
		// Returns the held list itself, so changes through it affect this object; null until set.
		return product_list;
	}
	/**
	 * @param product_list the product_list to set
	 */
	public void setProduct_list(List<FinanceAppProduct> product_list)
	{
		this.product_list = product_list;
	}

}
