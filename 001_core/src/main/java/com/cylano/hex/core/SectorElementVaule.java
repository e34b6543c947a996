/*
 * Models a block of len byte cells at consecutive addresses and derives a 128-bit signature from
 * it. The constructor fills contents with one AddrVauleData per address, all built from the same
 * string, and marks the block readable and writable. Get_SigCode folds the cell values, sixteen at
 * a time, into four 32-bit words held in longs and returns them as 32 uppercase hex digits.
 * Get_SigCode_Empty runs the same fold with every byte taken as FF. Both read len rather than
 * contents.size(), so the list must hold at least len/16*16 entries.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;

import java.awt.Button;
import java.util.ArrayList;
import java.util.List;

public class SectorElementVaule implements Cloneable{
	private int numVaule;
	/**
	 * Cell count. The signature uses only whole groups of 16, so len 40 signs 32 cells and ignores
	 * the last 8. setLen does not resize contents.
	 */
	private int len;
	private int address;
	
	private boolean isCanRead;
	private boolean isCanWrite;
	private Button isCanReadButton;
	private Button isCanWtiteButton;
	private List<AddrVauleData> contents;

	public SectorElementVaule(int numVaule,int address,int len,String str){
		this.numVaule = numVaule;
		this.address = address;
		this.len = len;
		contents = new ArrayList<AddrVauleData>();
		// Cell i gets address address+i, so address 0x100 with len 3 gives 0x100, 0x101 and 0x102.
		// Each cell is its own object built from the same str.
		for(int i=0;i<len;i++){
			AddrVauleData buf = new AddrVauleData(str);
			buf.setAddress(address+i);
			contents.add(buf);
		}
		this.isCanRead=true;
		this.isCanWrite=true;
	}
	public Button getIsCanReadButton() {
		return isCanReadButton;
	}
	public Button getIsCanWtiteButton() {
		return isCanWtiteButton;
	}
	public int getNum(){
		return numVaule;
	}
	public void setNum(int num){
		this.numVaule=num;
	}
	
	public int getLen() {
		return len;
	}
	
	public void setLen(int len) {
		this.len = len;
	}
	public int getAddress(){
		return address;
	}
	public void setAddress(int address){
		this.address=address;
	}
	/**
	 * 0x1A2B gives 00001A2B.
	 */
	public String getAddressHexValue(){
		return ByteConvertor.toEight(Long.toString(address, 16));
	}
	/**
	 * Returns the live list, so a caller's edits change the cells that Get_SigCode reads.
	 */
	public List<AddrVauleData> getContent() {
		return contents;
	}
	/**
	 * len is left unchanged, so the new list must still hold len/16*16 entries.
	 */
	public void setContent(List<AddrVauleData> contents) {
		this.contents = contents;
	}
	/**
	 * Copies address and value into the existing cell at index i rather than replacing it, so
	 * other holders of that object see the change.
	 */
	public void setAddrVauleData(int i, AddrVauleData adv){
		this.contents.get(i).setAddress(adv.getAddress());
		this.contents.get(i).setVaule(adv.getVaule());
	}

	public boolean getIsCanRead() {
		return isCanRead;
	}
	public void setIsCanRead(boolean canRead) {
		this.isCanRead = canRead;
	}
	public boolean getIsCanWrite() {
		return isCanWrite;
	}
	public void setIsCanWrite(boolean canWrite){
		this.isCanWrite=canWrite;
	}
	/**
	 * Same fold as Get_SigCode, with each word fixed at FF+FF00+FF0000+FF000000 = 0xFFFFFFFF.
	 * Trace for len 32 with sector not 4: the first group turns all words from 0 into FFFFFFFF. In
	 * the second group the shifted words are FFFFFFFF except HH at 7FFFFFFF, so the XOR leaves HH
	 * at 80000000 and the rest at 0. Old LL has all four tap bits set, an even count, so nothing
	 * flips and the result is 80000000 followed by 24 zeros.
	 */
	public String Get_SigCode_Empty(int m_Choose_Sector) 
	{   
	      String str="";
	      long CheckSumH=0;
	      long CheckSumHH=0;
	      long CheckSumL=0;
	      long CheckSumLL=0;
	      long FlashVauleLL,FlashVauleL,FlashVauleH,FlashVauleHH;
	      long BufWordLL,BufWordL,BufWordH,BufWordHH;
	      long NextCheckSumHH,NextCheckSumH,NextCheckSumL,NextCheckSumLL;
	    
	      
	      int lencout=len/16;
	      for(int n=0;n<lencout;n++)
	      {
	        FlashVauleLL=Long.parseLong("FF",16);
	        FlashVauleLL += Long.parseLong("FF"+"00",16);
	        FlashVauleLL += Long.parseLong("FF"+"0000",16);
	        FlashVauleLL += Long.parseLong("FF"+"000000",16);
	        FlashVauleL=Long.parseLong("FF",16);
		    FlashVauleL += Long.parseLong("FF"+"00",16);
		    FlashVauleL += Long.parseLong("FF"+"0000",16);
		    FlashVauleL += Long.parseLong("FF"+"000000",16);
	        FlashVauleH=Long.parseLong("FF",16);
		    FlashVauleH += Long.parseLong("FF"+"00",16);
		    FlashVauleH += Long.parseLong("FF"+"0000",16);
		    FlashVauleH += Long.parseLong("FF"+"000000",16);
	        FlashVauleHH=Long.parseLong("FF",16);
		    FlashVauleHH += Long.parseLong("FF"+"00",16);
		    FlashVauleHH += Long.parseLong("FF"+"0000",16);
		    FlashVauleHH += Long.parseLong("FF"+"000000",16);
	      
	        //CheckSum>>1
	        BufWordLL=CheckSumLL/2;if((CheckSumL&1)>0)BufWordLL|=0x80000000L;
	        BufWordL=CheckSumL/2;if(((CheckSumH&1)>0)&&(m_Choose_Sector!=4))BufWordL|=0x80000000L;
	        BufWordH=CheckSumH/2;if((CheckSumHH&1)>0)BufWordH|=0x80000000L;
	        BufWordHH=CheckSumHH/2;
	      
	        //Add New Word
	        NextCheckSumHH=FlashVauleHH^BufWordHH;
	        NextCheckSumH=FlashVauleH^BufWordH;
	        NextCheckSumL=FlashVauleL^BufWordL;
	        NextCheckSumLL=FlashVauleLL^BufWordLL;
	        
	        int buf=0,buf2=0;
	        if((CheckSumLL&1)!=0)buf2++;
	        if((CheckSumLL&4)!=0)buf2++;
	        if((CheckSumLL&0x8000000)!=0)buf2++;
	        if((CheckSumLL&0x20000000)!=0)buf2++;
	        if(m_Choose_Sector==4)
	        {
	          if((CheckSumH&1)!=0)buf++;
	          if((CheckSumH&4)!=0)buf++;
	          if((CheckSumH&0x8000000)!=0)buf++;
	          if((CheckSumH&0x20000000)!=0)buf++;
	          if(buf2%2==1)NextCheckSumL^=0x80000000L;
	          buf2=buf;
	        }
	        if(buf2%2==1)NextCheckSumHH^=0x80000000L;
	      
	        CheckSumHH = NextCheckSumHH;
	        CheckSumH = NextCheckSumH;
	        CheckSumL = NextCheckSumL;
	        CheckSumLL = NextCheckSumLL; 
	      }
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumHH));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumH));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumL));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumLL));
	    return str;
	}

	public String Get_SigCode(int m_Choose_Sector) 
	{   
	      String str="";
	      long CheckSumH=0;
	      long CheckSumHH=0;
	      long CheckSumL=0;
	      long CheckSumLL=0;
	      long FlashVauleLL,FlashVauleL,FlashVauleH,FlashVauleHH;
	      long BufWordLL,BufWordL,BufWordH,BufWordHH;
	      long NextCheckSumHH,NextCheckSumH,NextCheckSumL,NextCheckSumLL;
	      
	      
	      // If len is below 16 the loop is skipped and the method returns 32 zeros.
	      int lencout=len/16;
	      for(int n=0;n<lencout;n++)
	      {
	        // Cells 0-3 form LL little-endian, so 78, 56, 34, 12 give 0x12345678; cells 4-7, 8-11
	        // and 12-15 fill L, H and HH the same way. Each value must be hex of at most two
	        // digits. A longer one spills into the next byte, and non-hex text throws
	        // NumberFormatException.
	        FlashVauleLL=Long.parseLong(contents.get(n*16+0).getVaule(),16);
	        FlashVauleLL += Long.parseLong(contents.get(n*16+1).getVaule()+"00",16);
	        FlashVauleLL += Long.parseLong(contents.get(n*16+2).getVaule()+"0000",16);
	        FlashVauleLL += Long.parseLong(contents.get(n*16+3).getVaule()+"000000",16);
	        
	        FlashVauleL=Long.parseLong(contents.get(n*16+4).getVaule(),16);
	        FlashVauleL += Long.parseLong(contents.get(n*16+5).getVaule()+"00",16);
	        FlashVauleL += Long.parseLong(contents.get(n*16+6).getVaule()+"0000",16);
	        FlashVauleL += Long.parseLong(contents.get(n*16+7).getVaule()+"000000",16);
	        
	        FlashVauleH=Long.parseLong(contents.get(n*16+8).getVaule(),16);
	        FlashVauleH += Long.parseLong(contents.get(n*16+9).getVaule()+"00",16);
	        FlashVauleH += Long.parseLong(contents.get(n*16+10).getVaule()+"0000",16);
	        FlashVauleH += Long.parseLong(contents.get(n*16+11).getVaule()+"000000",16);
	        
	        FlashVauleHH=Long.parseLong(contents.get(n*16+12).getVaule(),16);
	        FlashVauleHH += Long.parseLong(contents.get(n*16+13).getVaule()+"00",16);
	        FlashVauleHH += Long.parseLong(contents.get(n*16+14).getVaule()+"0000",16);
	        FlashVauleHH += Long.parseLong(contents.get(n*16+15).getVaule()+"000000",16);
	      
	        //CheckSum>>1
	        BufWordLL=CheckSumLL/2;if((CheckSumL&1)>0)BufWordLL|=0x80000000L;
	        // The words form one 128-bit register shifted right by one bit. Each /2 acts as a
	        // right shift because every word stays within 0..0xFFFFFFFF, and the low bit of the
	        // next higher word enters bit 31. With sector 4 the bit from H is not carried, which
	        // splits the register into HH:H and L:LL.
	        BufWordL=CheckSumL/2;if(((CheckSumH&1)>0)&&(m_Choose_Sector!=4))BufWordL|=0x80000000L;
	        BufWordH=CheckSumH/2;if((CheckSumHH&1)>0)BufWordH|=0x80000000L;
	        BufWordHH=CheckSumHH/2;
	      
	        //Add New Word
	        NextCheckSumHH=FlashVauleHH^BufWordHH;
	        NextCheckSumH=FlashVauleH^BufWordH;
	        NextCheckSumL=FlashVauleL^BufWordL;
	        NextCheckSumLL=FlashVauleLL^BufWordLL;
	        
	        // Feedback counts which of bits 0, 2, 27 and 29 are set in old LL, and an odd count
	        // flips bit 31 of HH. With sector 4 that count flips bit 31 of L instead, and the same
	        // taps on old H decide the flip of HH. For example, old LL = 5 sets bits 0 and 2, so
	        // nothing flips.
	        int buf=0,buf2=0;
	        if((CheckSumLL&1)!=0)buf2++;
	        if((CheckSumLL&4)!=0)buf2++;
	        if((CheckSumLL&0x8000000)!=0)buf2++;
	        if((CheckSumLL&0x20000000)!=0)buf2++;
	        if(m_Choose_Sector==4)
	        {
	          if((CheckSumH&1)!=0)buf++;
	          if((CheckSumH&4)!=0)buf++;
	          if((CheckSumH&0x8000000)!=0)buf++;
	          if((CheckSumH&0x20000000)!=0)buf++;
	          if(buf2%2==1)NextCheckSumL^=0x80000000L;
	          buf2=buf;
	        }
	        if(buf2%2==1)NextCheckSumHH^=0x80000000L;
	      
	        // Every Next value is built from the old words before any is stored, so the shift and
	        // the taps never read a half-updated register.
	        CheckSumHH = NextCheckSumHH;
	        CheckSumH = NextCheckSumH;
	        CheckSumL = NextCheckSumL;
	        CheckSumLL = NextCheckSumLL; 
	      }
	      // HH comes first and LL last.
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumHH));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumH));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumL));
	      str+=ByteConvertor.toEight(Long.toHexString(CheckSumLL));
	    return str;
	}

	/**
	 * equals also checks len, so equal objects still get equal hashes. contents and the flags are
	 * ignored by both.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + numVaule;
		result = prime * result + address;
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
		SectorElementVaule other = (SectorElementVaule) obj;
		if (address != other.address)
			return false;
		if (numVaule != other.numVaule)
			return false;
		if (len != other.len)
			return false;
		return true;
	}
}
