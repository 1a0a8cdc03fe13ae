package com.valbevo.finance.android.mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * 
 *@content 对象基类
 */
public class FinanceAppBean implements Serializable {

	private String classType;
	/**
	 * Changing this number stops files written earlier by writeToFile from being read back.
	 */
	private static final long serialVersionUID = 1L;

	public FinanceAppBean () {
		// classType becomes the last dot-separated part of the runtime class name, for example
		// com.valbevo.finance.android.mode.BankInfo gives "BankInfo".
		String className = getClass().getName();
		StringTokenizer token = new StringTokenizer(className, ".");
		
		// classType 取类名的最后一段（简单类名）
		while (token.hasMoreElements()) {
			Object object = token.nextElement();
			// No tokens remain after the one just read, so this is the last segment.
			if (token.countTokens() == 0) {
				classType = (String)object;
			}
		}
	}
	
	/**
	 * @return the classType
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * @param classType the classType to set
	 */
	public void setClassType(String classType) {
		this.classType = classType;
	}
	
	/**
	 * 根据文件写入
	 */
	public boolean writeToFile (String path) {
		// Stays false unless writing and both closes finish; any exception is printed and returns
		// false.
		boolean result = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			oos.close();
			fos.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
				new File(path).delete();
			}
		}
		
		return result;
	}
}
