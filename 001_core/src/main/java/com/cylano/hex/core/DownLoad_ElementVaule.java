/*
 * Mutable record of a number, a type string, a long address and length, and a write flag, filled
 * in order by the constructor and changeable through setters.
 */
package com.cylano.hex.core;

public class DownLoad_ElementVaule {
	private int numVaule;
	private String Type;
	private long address;
	private long length;
	private boolean iswrite;
	public int getNumVaule() {
		return numVaule;
	}
	public void setNumVaule(int numVaule) {
		this.numVaule = numVaule;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public long getAddress() {
		return address;
	}
	public void setAddress(long address) {
		this.address = address;
	}
	public long getLength() {
		return length;
	}
	public void setLength(long length) {
		this.length = length;
	}
	public boolean isIswrite() {
		return iswrite;
	}
	public void setIswrite(boolean iswrite) {
		this.iswrite = iswrite;
	}
	/**
	 * Stores each argument as given, with no range or null checks.
	 */
	public DownLoad_ElementVaule(int num,String type,long addr,long len,boolean enable) {
		numVaule=num;
		Type=type;
		address=addr;
		length=len;
		iswrite = enable;
	}
}
