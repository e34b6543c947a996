/*
 * Collects AddrVauleData entries under one int address and renders their byte values as a line of
 * printable characters, showing the address as eight hex digits.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;

import java.util.ArrayList;
import java.util.List;

public class GroupAddrVauleData {
	private int address;

	

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}
	public String getAddressHexValue() {
		return ByteConvertor.toEight(Long.toString(address,16));
		
	}


	public List<AddrVauleData> getAddrVauleDatasDataList() {
		return addrCommDataList;
	}

	public void setRomDataList(List<AddrVauleData> addrcommDataList) {
		this.addrCommDataList = addrcommDataList;
	}

	private List<AddrVauleData> addrCommDataList = new ArrayList<AddrVauleData>(16);

	public void addRomData(AddrVauleData rom) {
		this.addrCommDataList.add(rom);
	}
	
	
	/**
	 * Rewrites the value of the entry already at index through setVaule, so the same padding and
	 * truncation apply; an index outside the list throws IndexOutOfBoundsException.
	 */
	public void setCommand(int index, String command) {
		AddrVauleData addrCommData = this.addrCommDataList.get(index);
	
		addrCommData.setVaule(command);
	}

	public String getAscii() {
		StringBuffer sb = new StringBuffer();

		if (this.addrCommDataList.size() == 0|| this.addrCommDataList.get(0) == null)
			return "????????????????";

		for (AddrVauleData addrCommData : this.addrCommDataList) {
			// byteToint maps -128..-1 to 128..255, for example (byte)0xC8, which is -56, to 200,
			// so the range test below sees unsigned values; a space (32) falls outside the range
			// and prints as '.'.
			int i = byteToint(addrCommData.getByteVaule());
			// printable ASCII only, everything else shown as '.'
			if (i >= 33 && i <= 126 ) {
				sb.append((char) i);
			} else {
				sb.append(".");
			}
		}
		return sb.toString();

	}
	
	public int byteToint(byte  b) {
		int i=0;
		if(b<0) {
			i=b+256;
		}else {
			i=b;
		}
		return i;
	}
	
	

}
