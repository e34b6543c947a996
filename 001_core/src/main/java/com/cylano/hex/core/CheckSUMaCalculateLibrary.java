/*
 * Computes CRCs bit by bit over a list of hex byte strings, each element parsed to one byte and
 * folded into a register that starts from the caller's initial value. Every routine takes one of
 * two shapes: reflected, which tests the low bit, shifts right and XORs a bit-reversed polynomial,
 * or MSB-first, which feeds each byte in at the top, tests the top bit, shifts left and XORs the
 * polynomial as given. Results are kept within the CRC width, and none of the routines applies a
 * final XOR.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;

import java.util.List;

public class CheckSUMaCalculateLibrary  {
	/**
	 * Masks that keep the 32-bit and 16-bit registers in range, and the top-bit test for the
	 * MSB-first 32-bit routine.
	 */
	public static  long VALUE_0XFFFFFFFF=Long.parseLong("FFFFFFFF",16);
	public static  int VALUE_0XFFFF=Integer.parseInt("FFFF",16);
	public static  long VALUE_0X80000000=Long.parseLong("80000000",16);
	/**
	 * Reverses the bit order of a byte: each pass copies the current top bit of value into bit 7
	 * of out and shifts out right, so the first bit read ends at bit 0 and 0x01 becomes 0x80.
	 */
	public static byte ReverseByte(byte value) {
		byte i = 0;
		byte out = 0;
		for (i = 0; i < 8; i++) {
			// The & 0xFF stops the signed byte from sign-extending, which would copy bit 7 into
			// bit 6 on the shift.
			out = (byte) ((out & 0xFF) >> 1);
			if ((value & 0x80) != 0) {
				out |= 0x80;
			}
			value *= 0x02;
		}
		return out;
	}
	/**
	 * Same reversal returned as an int in 0..255; out never goes negative, so dividing by two is a
	 * plain right shift, and polynomial 0x31 becomes 0x8C.
	 */
	public static int ReverseByte2Int(byte value) {
		byte i = 0;
		int out = 0;
		for (i = 0; i < 8; i++) {
			out /= 0x02;
			if ((value & 0x80) != 0) {
				out |= 0x80;
			}
			value *= 0x02;
		}
		return out;
	}
	/**
	 * Reverses the low 16 bits of value; higher bits are ignored because only bit 15 is tested, so
	 * 0x8005 becomes 0xA001 and 0x1021 becomes 0x8408.
	 */
	public static int ReverseShort(int value) {
		byte i = 0;
		int out = 0;
		for (i = 0; i < 16; i++) {
			out /= 0x02;
			if ((value & 0x8000) != 0) {
				out |= 0x8000;
			}
			value *= 0x02;
		}
		return out;
	}
	
	/**
	 * Reverses the low 32 bits, so 0x04C11DB7 becomes 0xEDB88320; the L suffix keeps the mask at
	 * bit 31 alone, where an int literal would sign-extend and also test the bits shifted above
	 * bit 31.
	 */
	public static long ReverseLong(long value) {
		byte i = 0;
		long out = 0;
		for (i = 0; i < 32; i++) {
			out /= 0x02;
			if ((value & 0x80000000L) != 0) {
				out |= 0x80000000L;
			}
			value *= 0x02;
		}
		return out;
	}
	
	/**
	 * Reverses the low 8 bits of a long by reading from bit 0 upward and pushing each bit into out
	 * from the right, so 0x01 becomes 0x80; the division acts as a right shift only for
	 * non-negative input.
	 */
	public static long ReverseLongByte(long value) {
		  byte i = 0;
		  long out = 0;
		  for (i = 0; i < 8; i++) {
		    out *= 0x02;
		    if ((value & 0x01) != 0) {
		      out |= 0x01;
		    }
		    value /= 0x02;
		  }
		  return out;
		}
	/**
	 * Reflected 4-bit CRC with fixed constant 0x0C; after eight right shifts every bit of the
	 * incoming byte has left the register, so a non-empty list gives a result below 0x10, while an
	 * empty list returns the initial value unchanged.
	 */
	public static byte crc4_itu(List<String> values,byte incrc8)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x01) !=0)   
				{   
					// Masking before the shift keeps the top bit from sign-extending back into the
					// register.
					crc_data = (byte) (((crc_data & 0xFF) >>0x01)^0x0C);   
				}   
				else   
					crc_data = (byte) ((crc_data & 0xFF) >>0x01);   
			} 
		}
		
		return crc_data;
	}
	
	/**
	 * MSB-first 5-bit CRC held in the top five bits of the byte register; bits shifted past bit 7
	 * are dropped by the byte cast, and the final shift by 3 returns the CRC as 0..31.
	 */
	public static byte crc5_epc(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x80) !=0)   
				{   
					crc_data = (byte) ((crc_data <<0x01)^Polynomial);   
				}   
				else   
					crc_data = (byte) (crc_data <<0x01);   
			} 
		}

		return (byte) ((crc_data & 0xFF) >> 0x03);
	}
	/**
	 * Reflected like crc4_itu but with constant 0x15, so a non-empty list gives a result below
	 * 0x20.
	 */
	public static byte crc5_itu(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x01) !=0)   
				{   
					crc_data = (byte) (((crc_data & 0xFF) >>0x01)^(0x15));   
				}   
				else   
					crc_data = (byte) ((crc_data & 0xFF) >> 0x01);   
			} 
		}

		return crc_data;
	}
	/**
	 * Reflected with constant 0x14, and the final mask keeps only the low five bits.
	 */
	public static byte crc5_usb(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data &0x01) !=0)   
				{   
					crc_data = (byte) (((crc_data & 0xFF) >>0x01)^(0x14));   
				}   
				else   
					crc_data = (byte) ((crc_data & 0xFF) >> 0x01);   
			} 
		}

		return (byte) (crc_data &0x1F);
	}
	/**
	 * Reflected with constant 0x30; a non-empty list leaves the result below 0x40.
	 */
	public static byte crc6_itu(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data &0x01) !=0)   
				{   
					crc_data = (byte) (((crc_data & 0xFF) >>0x01)^(0x30));   
				}   
				else   
					crc_data = (byte) ((crc_data & 0xFF) >> 0x01);   
			} 
		}

		return crc_data;
	}
	/**
	 * MSB-first with constant 0x12, with the CRC held in the top seven bits; the final shift
	 * returns it as 0..127.
	 */
	public static byte crc7_mmc(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		byte crc_data = incrc8;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			crc_data ^= ByteConvertor.hexToByte(values.get(j));
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x80) !=0)   
				{   
					crc_data = (byte) ((crc_data <<0x01)^(0x12));   
				}   
				else   
					crc_data = (byte) (crc_data <<0x01);   
			} 
		}

		return (byte) ((crc_data & 0xFF)>>0x01);
	}
	/**
	 * MSB-first 8-bit CRC in an int register; each element is parsed with Integer.parseInt, so a
	 * non-hex string throws NumberFormatException.
	 */
	public static int crc8(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data = incrc8 & 0xff;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^= bytein;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x80) !=0)   
				{   
					// Bits above bit 7, including those from a sign-extended Polynomial, never
					// feed back, because only bit 7 is tested and shifts go left; the final & 0xFF
					// drops them. Example: with ["01"], initial 0 and polynomial 0x07, the
					// register reaches 0x80 after seven shifts, then 0x100 ^ 0x07 gives 0x07.
					crc_data = ((crc_data <<0x01)^Polynomial);   
				}   
				else   
					crc_data = (crc_data <<0x01);   
			} 
		}

		return crc_data & 0xFF;
	}
	/**
	 * Same steps as crc8, with no final XOR applied.
	 */
	public static int crc8_itu(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data = incrc8 & 0xff;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^= bytein;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x80) !=0)   
				{   
					crc_data = ((crc_data <<0x01)^Polynomial);   
				}   
				else   
					crc_data = (crc_data <<0x01);   
			} 
		}

		return crc_data & 0xFF;
	}
	/**
	 * Reflected 8-bit CRC: the polynomial is reversed by ReverseByte2Int, so 0x31 is applied as
	 * 0x8C, and the register stays within eight bits for byte-sized inputs.
	 */
	public static int crc8_rohc(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data =  incrc8 & 0xff;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^= bytein;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x01) !=0)   
				{   
					crc_data = ((crc_data >>0x01)^ReverseByte2Int(Polynomial));   
				}   
				else   
					crc_data = (crc_data >>0x01);   
			} 
		}

		return crc_data&0xFF;
	}
	/**
	 * Same steps as crc8_rohc.
	 */
	public static int crc8_maxim(List<String> values,byte incrc8,byte Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data =incrc8 & 0xff;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^= bytein ;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data & 0x01) !=0)   
				{   
					crc_data = ((crc_data >>0x01)^ReverseByte2Int(Polynomial));   
				}   
				else   
					crc_data = (crc_data >> 0x01);   
			} 
		}

		return crc_data&0xFF;
	}
	/**
	 * Reflected 16-bit CRC using the polynomial reversed by ReverseShort, so 0x8005 is applied as
	 * 0xA001.
	 */
	public static int crc16_ibm(List<String> values,int incrc16,int Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data = incrc16;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^= bytein;
			// Masking after each XOR trims an initial value wider than 16 bits, so the right
			// shifts that follow bring in zeros.
			crc_data &=VALUE_0XFFFF;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data &0x01) !=0)   
				{  
					crc_data = ((crc_data >> 0x01)^ReverseShort(Polynomial));  
				}   
				else   
					crc_data = (crc_data >> 0x01);   
			} 
		}
	
		return  crc_data &VALUE_0XFFFF;
	}
	/**
	 * Same steps as crc16_ibm.
	 */
	public static int crc16_maxim(List<String> values,int incrc16,int Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data = incrc16;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^=  bytein ;
			crc_data &=VALUE_0XFFFF;
			for(i = 0; i < 8; i++)   
			{   
				if((crc_data &0x01) !=0)   
				{   
					crc_data = ((crc_data >> 0x01)^ReverseShort(Polynomial));   
				}   
				else   
					crc_data = (crc_data >> 0x01);   
			} 
		}

		return  crc_data &VALUE_0XFFFF;
	}
	/**
	 * Same steps as crc16_ibm.
	 */
	public static int crc16_usb(List<String> values,int incrc16,int Polynomial)
	{
		int j = 0;
		int i = 0;
		int bytein = 0;
		int crc_data = 0;
		crc_data = incrc16;
		int bytecount=values.size();
		for(j=0;j<bytecount;j++)
		{
			bytein = Integer.parseInt(values.get(j),16);
			crc_data ^=  bytein ;
			crc_data &=VALUE_0XFFFF;
			for(i = 0; i < 8; i++)   
			{   
				if ((crc_data &0x01) !=0)   
				{   
					crc_data = ((crc_data >>0x01)^ReverseShort(Polynomial));   
				}   
				else   
					crc_data = (crc_data >> 0x01);   
			} 
		}

		return crc_data&VALUE_0XFFFF;
	}
	/**
	 * Same reflected steps. Example: with ["01"], initial 0xFFFF and polynomial 0x8005, the
	 * register is 0xFFFE after the XOR, and 0xA001 is folded in whenever the low bit is set over
	 * eight shifts, ending at 0x807E.
	 */
	public static int crc16_modbus(List<String> values,int incrc16,int Polynomial) {
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Integer.parseInt(values.get(j),16);
            crc_data ^= bytein;
            crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseShort(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * Same reflected steps as crc16_ibm.
	 */
	public static int crc16_ccitt(List<String> values,int incrc16,int Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Integer.parseInt(values.get(j),16);
            crc_data ^= bytein;
            crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseShort(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * MSB-first 16-bit CRC: each byte is XORed into the high byte, and the polynomial is applied
	 * as given.
	 */
	public static int crc16_ccitt_false(List<String> values,int incrc16,int Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++)
        {
        	bytein = Integer.parseInt(values.get(j),16);
        	// During the eight left shifts the int register grows past 16 bits; the mask here and
        	// at return removes those bits, which never affect the lower ones.
        	crc_data ^= bytein << 8;
        	crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x8000) != 0) {
                    crc_data = ((crc_data << 0x01) ^ Polynomial);
                } else
                    crc_data = (crc_data << 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * Same reflected steps as crc16_ibm.
	 */
	public static int crc16_x25(List<String> values,int incrc16,int Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Integer.parseInt(values.get(j),16);
            crc_data ^= bytein;
            crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseShort(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * Same steps as crc16_ccitt_false. Example: with ["01"], initial 0 and polynomial 0x1021, the
	 * register goes from 0x0100 to 0x8000 after seven shifts, then 0x10000 ^ 0x1021 masks to
	 * 0x1021.
	 */
	public static int crc16_xmodem(List<String> values,int incrc16,int Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++)
        {
        	bytein = Integer.parseInt(values.get(j),16);
        	crc_data ^= bytein << 8;
        	crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x8000) != 0) {
                    crc_data = ((crc_data << 0x01) ^ Polynomial);
                } else
                    crc_data = (crc_data << 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * Same reflected steps as crc16_ibm.
	 */
	public static int crc16_dnp(List<String> values,int incrc16,int Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        int crc_data = 0;
        crc_data = incrc16;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Integer.parseInt(values.get(j),16);
            crc_data ^=  bytein;
            crc_data &= VALUE_0XFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseShort(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data & VALUE_0XFFFF;
    }
	/**
	 * Reflected 32-bit CRC in a long register, with the polynomial reversed by ReverseLong, so
	 * 0x04C11DB7 is applied as 0xEDB88320; the masked long stays non-negative, so the right shift
	 * brings in zeros.
	 */
	public static long crc32(List<String> values,long incrc32,long Polynomial) 
	{
        int j = 0;
        int i = 0;
        int bytein = 0;
        long crc_data = 0;
        crc_data = incrc32;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Integer.parseInt(values.get(j),16);
            crc_data ^=  bytein;
            crc_data &= VALUE_0XFFFFFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseLong(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data &VALUE_0XFFFFFFFF;  
    }
	
	/**
	 * MSB-first 32-bit CRC: each byte goes into bits 24..31 and the top-bit test uses
	 * VALUE_0X80000000; bits shifted above bit 31 are cleared by the mask at the next byte and at
	 * return.
	 */
	public static long crc32_mpeg_2(List<String> values,long incrc32,long Polynomial) 
	{
		int j = 0;
		int i = 0;
		long bytein = 0;
		long crc_data = 0;
		crc_data = incrc32;
		int bytecount = values.size();
		for (j = 0; j < bytecount; j++) {
			bytein = Long.parseLong(values.get(j),16);
			crc_data ^= bytein<<24;
			crc_data &= VALUE_0XFFFFFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data &VALUE_0X80000000) != 0) {
                    crc_data = ((crc_data << 0x01) ^ Polynomial);
                } else
                    crc_data = (crc_data << 0x01);
            }
        }

        return crc_data &VALUE_0XFFFFFFFF;
    }
	
	/**
	 * Reflected like crc32; when isinrev is true, each input byte is first bit-reversed by
	 * ReverseLongByte, so "01" is fed in as 0x80.
	 */
	public static long crc32_user(List<String> values,long incrc32,long Polynomial,boolean isinrev) 
	{
        int j = 0;
        int i = 0;
        long bytein = 0;
        long crc_data = 0;
        crc_data = incrc32;
        int bytecount = values.size();
        for (j = 0; j < bytecount; j++) {
            bytein = Long.parseLong(values.get(j),16);
            if(isinrev)
            {
            	bytein=ReverseLongByte(bytein);
            }
            crc_data ^=  bytein;
            crc_data &=VALUE_0XFFFFFFFF;
            for (i = 0; i < 8; i++) {
                if ((crc_data & 0x01) != 0) {
                    crc_data = ((crc_data >> 0x01) ^ ReverseLong(Polynomial));
                } else
                    crc_data = (crc_data >> 0x01);
            }
        }

        return crc_data &VALUE_0XFFFFFFFF;
    }
}
