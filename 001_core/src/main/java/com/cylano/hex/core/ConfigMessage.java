/*
 * Plain mutable holder for a named config item: an address, a byte count, a remark, arrays of
 * element strings, long values and high-mask bytes, a selected-element text and a default
 * selection index, each read and written through its own getter and setter with no checks.
 */
package com.cylano.hex.core;

public class ConfigMessage 
{
	private String name;
	private long configaddr;
	
	private byte bytes;
	private String remark;
	
	private String[] element;
	private long[] configvaule;
	
	private String selelementtext;
	private byte[] Mask_High;
	private int defaultselid;
	


	public long getConfigaddr() {
		return configaddr;
	}

	public void setConfigaddr(long configaddr) {
		this.configaddr = configaddr;
	}

	public byte getBytes() {
		return bytes;
	}

	public void setBytes(byte bytes) {
		this.bytes = bytes;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The array getters and setters hand over the stored reference itself, so a change made to an
	 * array through either side is seen by this object.
	 */
	public String[] getElement() {
		return element;
	}

	public void setElement(String[] element) {
		this.element = element;
	}

	public long[] getConfigvaule() {
		return configvaule;
	}

	public void setConfigvaule(long[] configvaule) {
		this.configvaule = configvaule;
	}

	public byte[] getMask_High() {
		return Mask_High;
	}

	public void setMask_High(byte[] mask_High) {
		this.Mask_High = mask_High;
	}

	

	
	public int getDefaultselid() {
		return defaultselid;
	}

	public void setDefaultselid(int defaultselid) {
		this.defaultselid = defaultselid;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getSelelementtext() {
		return selelementtext;
	}

	

	public void setSelelementtext(String selelementtext) {
		this.selelementtext = selelementtext;
	}
	
}
