/*
 * Holds one byte value as a two-character uppercase hex string paired with an int address, and
 * compares and hashes entries by both fields. The value is normalised on every write and decoded
 * to a byte through ByteConvertor by getByteVaule, while the address is reported as eight hex
 * digits.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;

public class AddrVauleData implements Cloneable {
	private int address;
	private String Vaule;

	public AddrVauleData(String vaule) {

		// Pads on the left to two characters and then keeps only the last two, so "a" becomes "0A"
		// and "1ff" becomes "FF".
		while (vaule.length() < 2){
			vaule = "0" + vaule;
		}
		this.Vaule = vaule.substring(vaule.length() - 2).toUpperCase();
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		
		this.address = address;
	}

	public String getAddressHexValue() {
		return toEight(Long.toString(address,16));
	}

	

	public byte getByteVaule() {
		return ByteConvertor.hexToByte(this.Vaule);
	}
	public String getVaule() {
		return Vaule;
	}

	public void setVaule(String vaule) {
		while (vaule.length() < 2){
			vaule = "0" + vaule;
		}
		this.Vaule = vaule.substring(vaule.length() - 2).toUpperCase();
	}

	public String toEight(String input) {
		String tmp = input.toUpperCase();
	  
		while (tmp.length() < 8)
			tmp = "0" + tmp;
	  
		// Longer input is cut from the left, and shorter input is zero-padded, so address 0x1000
		// gives "00001000".
		tmp = tmp.substring(tmp.length() - 8);
	  
		return tmp;
	  }
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + address;
		result = prime * result + ((Vaule == null) ? 0 : Vaule.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AddrVauleData other = (AddrVauleData) obj;
		if (address != other.address)
			return false;
		if (Vaule == null) {
			if (other.Vaule != null)
				return false;
		} else if (!Vaule.equals(other.Vaule))
			return false;
		return true;
	}

}
