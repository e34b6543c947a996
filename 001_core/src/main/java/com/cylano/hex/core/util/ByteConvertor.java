/*
 * Static helpers that turn hex text into bytes and back, pad hex strings to fixed widths, and take
 * byte sums modulo 256 over parts of an array. None of them keeps state.
 */
package com.cylano.hex.core.util;

public class ByteConvertor {
	/**
	 * 十六进制转化成byte
	 * @param hex
	 * @return
	 */
	public static byte hexToByte(String hex){
		int m;
		byte b = 0;
		try {
			m = Integer.parseInt(hex, 16);
		} catch (NumberFormatException ex) {
			return b;
		}
		// Only the low 8 bits survive the cast, so FF and 1FF both give -1. Non-hex text has
		// already returned 0 above.
		b = (byte) (m % 256);
		if (0 > m) {
			b =(byte) (b < -128 ? (256 + b) : b);
		} else {
			b = (byte) (b > 127 ? (b - 256) : b);
		}
		return b;
	}

	/**
	 * 将byte转换为一个十六进制的字符串
	 * @param b
	 * @return
	 */
	public static String toHex(byte b){
		String HEX = "0123456789ABCDEF";
		// The high nibble is masked because b >> 4 sign-extends negative bytes, so -1 gives FF.
		return ("" + HEX.charAt(0xf & (b >> 4)) + HEX.charAt(b & 0xf));
	}

	/**
	 * 将byte数组转换为一个十六进制的字符串
	 * @param bytes
	 * @return
	 */
	public static String toHexs(byte[] bytes){
		StringBuffer sb = new StringBuffer();
		for (byte b : bytes) {
			sb.append(toHex(b));
		}
		return sb.toString();
	}

	/**
	 * 将byte转换为s19的字符串
	 * @param bytes
	 * @param len 字节长度
	 * @return
	 */
	public static String toS19(byte[] bytes, int len){
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (byte b : bytes) {
			// The first two bytes are copied as characters and the rest as hex pairs, and the loop
			// stops after len bytes. With len 4, bytes 0-1 become characters and bytes 2-3 become
			// hex.
			if(i++ > 1){
				if(i > len) break;
				sb.append(toHex(b));
			}else{
				sb.append((char)b);
			}
		}
		return sb.toString();
	}

	/**
	 * 字节和（不含最后三个字节）
	 * @param key 输入字节
	 * @return
	 */
	public static byte format(byte[] key){
		int k=0;
		// Sums bytes as unsigned values and skips the last three, so an array of three or fewer
		// gives 0.
		for(int i=0;i<key.length-3;i++){
			int j = key[i] & 0xFF;
			k=k+j;
		}
		return (byte)(k%0X100);
	}

	public static byte formatFrom1(byte[] key){
		int k=0;
		for(int i=0;i<key.length-2;i++){ //最后校验和最后一个字节
			int j = key[i] & 0xFF;
			k=k+j;
		}
		return (byte)(k%0X100);
	}

	public static byte byteSum(byte[] key){
		int k = 0;
		// Starts at index 1 and leaves out the last two bytes.
		for (int i = 1; i < key.length - 2; i++) {
			int j = key[i] & 0xFF;
			k = k + j;
		}
		return (byte) (k % 0X100);
	}

	/**
	 * 将byte型的数据用16进制字符串显示
	 * @param buffer 数据
	 * @param number 起始位置
	 * @param length 结束位置
	 * @return
	 */
	public static String format(byte buffer[], int number, int length) {
		StringBuilder sb = new StringBuilder();
		// length is an exclusive end index, and each byte prints as two uppercase digits followed
		// by a space.
		for (int i = number; i < length; i++) {
			sb.append(String.format("%02X ", buffer[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 转大写并左补零至固定位数
	 * @param input
	 * @return
	 */
	public static String toTwo(String input){
		String str=input.toUpperCase();
		while (str.length()<2){
			str="0"+str;
		}
		// Longer input loses its leftmost digits, so "1a3" gives A3. The wider variants below cut
		// the same way.
		return str.substring(str.length()-2);
	}
	public static String toFour(String input){
		String str=input.toUpperCase();
		while (str.length()<4){
			str="0"+str;
		}
		return str.substring(str.length()-4);
	}
	public static String toSix(String input){
		String str=input.toUpperCase();
		while (str.length()<6){
			str="0"+str;
		}
		return str.substring(str.length()-6);
	}
	public static String toEight(String input){
		String str=input.toUpperCase();
		while (str.length()<8){
			str="0"+str;
		}
		return str.substring(str.length()-8);
	}
	public static String toLen16(String input){
		String str=input.toUpperCase();
		while (str.length()<16){
			str="0"+str;
		}
		return str.substring(str.length()-16);
	}
    public static String To8binary(String hex,int rad) {    
        String binary = Integer.toBinaryString(Integer.parseInt(hex, rad));    
        // Pads to at least eight bits but never shortens a longer result.
        if (binary.length() < 8) {    
            StringBuffer sb = new StringBuffer();    
            for (int i = 0; i < 8 - binary.length(); i++) {    
                sb.append("0");    
            }    
            binary = sb.toString().trim() + binary;    
        }    
        return binary;    
    }
    public static String binary2Hex(String str){
    	// The result is lowercase and has no padding.
    	return Integer.toString(Integer.parseInt(str, 2), 16);
    }
}
