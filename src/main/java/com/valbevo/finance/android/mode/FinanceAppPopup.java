/*
 * Popup choice entry in two shapes: resource ids for title and image plus a view id, or a name
 * with nested child entries.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 弹出选择项: title/image resources and view id, or a name with child items
 */
public class FinanceAppPopup extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private int title;
	private int image;
	private int id;
	private String name;
	private List<FinanceAppPopup> popups;

	/**
	 * Resource-based shape; name and popups stay null.
	 */
	public FinanceAppPopup(int title, int image, int id) {
		this.title = title;
		this.image = image;
		this.id = id;
	}

	/**
	 * Named shape; title and image stay 0.
	 */
	public FinanceAppPopup(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public int getTitle() {
		return title;
	}

	public int getImage() {
		return image;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<FinanceAppPopup> getPopups() {
		return popups;
	}
}
