/*
 * Computes AES-CMAC values with its own AES code, which works on short arrays holding one byte
 * (0..255) per entry. setBufVector loads a hex key, derives the two CMAC subkeys and seeds the
 * chaining block bufVector with the encryption of a 16-byte block holding the range length.
 * process_cmak_cal then feeds one address segment's byte values through that chain and, when the
 * segment reaches the range end, applies the closing subkey step. Key, subkeys and chain are
 * static fields, so setBufVector must run first for each range, segments must follow in address
 * order, and only one computation can be in progress at a time.
 */
package com.cylano.hex.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckAESCMAKCalculateLibrary {
	
	public static int watch_enc_count = 0;
	
	/**
	 * Prepares a MAC over stopaddress-startaddress+1 bytes. The key text is left-padded with '0'
	 * to 32 hex digits and its first 32 digits become the 16 key bytes, so "1F" ends up in the
	 * last byte; non-hex text makes Integer.parseInt throw NumberFormatException.
	 */
	public static void setBufVector(String bufVectorin,int startaddress,int stopaddress){
		
		input_Key = bufVectorin;
		

		
		watch_enc_count = 0;
		
		while(bufVectorin.length()<32)	{
			bufVectorin = "0"+bufVectorin;
		}

	    for (int i = 0; i < 16; i++)	
	    {
	        String buf = bufVectorin.substring(2*i,2*i+2);
	        dealKey[i] = (short)( Integer.parseInt(buf, 16)&0xFF);
	    }
	    
	    
	    // Subkeys are derived once here and reused by every process_cmak_cal call until the next
	    // setBufVector.
	    GenerateSubkey(dealKey, dealGetK1, dealGetK2);
		
		Arrays.fill(bufVector, (short) 0);

		// The length becomes a 128-bit big-endian block: start 0x1000 and stop 0x1FFF give 0x1000,
		// so byte 14 is 0x10 and every other byte is zero.
		int length = stopaddress-startaddress+1;
		
		
	    String lengthstr = Long.toHexString(length).toUpperCase();
	    while(lengthstr.length()<32){
	    	lengthstr = "0"+lengthstr;
		}
	    
	    short[] oneInput = new short[16];
	    for (int i = 0; i < 16; i++)	
	    {
	        String buf = lengthstr.substring(2*i,2*i+2);
	        oneInput[i] = (short)( Integer.parseInt(buf, 16)&0xFF);
	    }

	    
	    // Encrypting the length block with no prior chaining value makes it the first CBC-MAC
	    // block; its ciphertext is the chain value the first segment starts from.
	    aes_128_encrypt(oneInput, bufVector, dealKey);
	    
	}
	
	/**
	 * Takes the entries of content that fall inside [startaddress, stopaddress], runs them through
	 * the chain in bufVector and returns the resulting block as 16 lowercase two-digit hex
	 * strings. Entries are found by position, so entry k must hold address first+k with no gaps,
	 * and each value is parsed as base-16 text. ele only supplies the address printed in the
	 * trace.
	 */
	public static List<String> process_cmak_cal(int startaddress,int stopaddress,
			SectorElementVaule ele,List<AddrVauleData> content){

		List<String> nowresult = new ArrayList<String>();
		// The list's first and last addresses bound the segment; content must not be empty, since
		// get(0) throws otherwise.
		int thisContenStarAddress = content.get(0).getAddress();
		int thisContenStopAddress = content.get(content.size()-1).getAddress();	
		
		int thisContenLength = 0;
		
		// Prints the requested range and the element's address to standard output on every call.
		System.out.print("do:\t");
		System.out.print(Integer.toHexString(startaddress));
		System.out.print(" stop ");
		System.out.print(Integer.toHexString(stopaddress));
		System.out.print(" now ");
		System.out.print(Integer.toHexString(ele.getAddress()));
		System.out.print("\r\n");
		
	    
		
		
		// Four overlap cases select the part of the segment inside the range; here the whole
		// segment lies inside, so reading starts at index 0. Within each group of 16 the entries
		// are appended from the highest index down, so every block is byte-reversed, and a shorter
		// tail is reversed the same way: 20 entries are added as offsets 15..0 then 19..16.
		if(thisContenStarAddress>=startaddress && thisContenStopAddress<=stopaddress){
			thisContenLength = thisContenStopAddress-thisContenStarAddress+1;
			int i=0;
			for(i=0;i<thisContenLength;){
				if(i<=thisContenLength-16){
					for(int j=16;j-->0;){
						nowresult.add(content.get(i+j).getVaule());
					}
					i+=16;
				}else{
					for(int j=thisContenLength-i;j-->0;){
						nowresult.add(content.get(i+j).getVaule());
					}
					i+=thisContenLength;
					break;
				}
				
			}
		}else if(thisContenStarAddress<startaddress&&
				thisContenStopAddress>=startaddress&&thisContenStopAddress<=stopaddress){
			// Segment starts before the range and ends inside it, so reading starts at offset
			// startaddress-thisContenStarAddress: segment 0x0FF0..0x100F with range start 0x1000
			// yields 16 entries from index 16.
			thisContenLength = thisContenStopAddress-startaddress+1;
			int i=0;
			for(i=0;i<thisContenLength;){
				if(i<=thisContenLength-16){
					for(int j=16;j-->0;){
						nowresult.add(content.get(startaddress-thisContenStarAddress+i+j).getVaule());
					}
					i+=16;
				}else{
					for(int j=thisContenLength-i;j-->0;){
						nowresult.add(content.get(startaddress-thisContenStarAddress+i+j).getVaule());
					}
					i+=thisContenLength;
					break;
				}
			}
		
		}else if(thisContenStarAddress>=startaddress&&thisContenStarAddress<=stopaddress&&thisContenStopAddress>stopaddress){
			// Segment starts inside the range and runs past stopaddress, so entries from index 0
			// up to stopaddress are used.
			thisContenLength = stopaddress-thisContenStarAddress+1;
			int i=0;
			for(i=0;i<thisContenLength;){
				if(i<=thisContenLength-16){
					for(int j=16;j-->0;){
						nowresult.add(content.get(i+j).getVaule());
					}
					i+=16;
				}else{
					for(int j=thisContenLength-i;j-->0;){
						nowresult.add(content.get(i+j).getVaule());
					}
					i+=thisContenLength;
					break;
				}
			}
		}else if(thisContenStarAddress<startaddress&&
				thisContenStopAddress>=stopaddress){
			// Segment covers the range on both sides, so only stopaddress-startaddress+1 entries
			// from the range start are used; a segment ending exactly at stopaddress is caught by
			// the second case, with the same length.
			thisContenLength = stopaddress-startaddress+1;
			int i=0;
			for(i=0;i<thisContenLength;){
				if(i<=thisContenLength-16){
					for(int j=16;j-->0;){
						nowresult.add(content.get(startaddress-thisContenStarAddress+i+j).getVaule());
					}
					i+=16;
				}else{
					for(int j=thisContenLength-i;j-->0;){
						nowresult.add(content.get(startaddress-thisContenStarAddress+i+j).getVaule());
					}
					i+=thisContenLength;
					break;
				}
				
			}
	
		}
		
		// Records whether padding was added; it picks K2 over K1 for the final block.
		boolean isWithAddtion = false;
		
		// forcount counts blocks chained before the final one. A partial tail gets 0x80 and then
		// zeros up to a full block: 20 bytes give forcount 1 and 32 list entries, with the padded
		// block last. An exact multiple keeps its last data block back instead: 32 bytes give
		// forcount 1 and block 1 is final.
		int forcount = thisContenLength/16;
		if(thisContenLength%16!=0){
			nowresult.add("80");
			while(nowresult.size()%16!=0){
				nowresult.add("00");
			}
			isWithAddtion = true;
		}else{
			forcount--;
		}
		
		               
    	// Each ciphertext is copied into bufVector, so the next block, and the next call, chain
    	// from it.
    	short[] out_point = new short[16];
		
		for(int t=0;t<forcount;t++){

	    	short[] in1_point = new short[16];
			
	    	
	    	
    		
    		for(int m=0;m<16;m++){
    			in1_point[m] = (short)Integer.parseInt(nowresult.get(t*16+m),16);
    		}

    		
    		block_xor(in1_point,bufVector,in1_point);
			aes_128_encrypt(in1_point,out_point,dealKey);
			// Xor with the zero block copies out_point into bufVector.
			block_xor(bufVector,Zero_16,out_point);	
			
		}
		
    	short[] in1_point = new short[16];
    	for(int m=0;m<16;m++){
			in1_point[m] = (short)Integer.parseInt(nowresult.get(forcount*16+m),16);
		}
    	
		block_xor(in1_point,bufVector,in1_point);
		
		// The subkey step happens only when this segment reaches stopaddress; an earlier segment's
		// last block is chained plainly, leaving bufVector ready for the next segment's call.
		if(thisContenStopAddress>=stopaddress){
			if(isWithAddtion){
				block_xor(in1_point,dealGetK2,in1_point);
			}else{
				block_xor(in1_point,dealGetK1,in1_point);
			}
		}
		
		aes_128_encrypt(in1_point,out_point,dealKey);
		block_xor(bufVector,Zero_16,out_point);	
		
		// toHexString of 0..255 gives one or two lowercase digits, so one leading zero suffices:
		// 0x0a becomes "0a".
		List<String> result = new ArrayList<String>();
        for(int m=0;m<16;m++){
        	String bufv = Integer.toHexString(out_point[m]);
        	if(bufv.length()<2){
        		bufv = "0"+bufv;
    		}
        	result.add(bufv);
		}
		
        return result;
        
        
	}


	/**
	 * Formats a block as one line: each byte as a space and two lowercase hex digits, ending in
	 * CRLF, e.g. " 0a ff ...\r\n".
	 */
	static String GetOutValue(short[] out_point)
	{
	    String result = "";
	    for (int m = 0; m < 16; m++) {
	        String bufv = Integer.toHexString(out_point[m]);
	        if(bufv.length()<2){
	    		bufv = "0"+bufv;
			}
	        result+=" "+bufv;
	    }
	    result+="\r\n";
	    return result;
	}
	
	
	/**
	 * Key text exactly as last passed to setBufVector, before padding.
	 */
	static String input_Key;
	
	/**
	 * Only read in this class; block_xor(dst, Zero_16, src) copies src into dst.
	 */
	static short[] Zero_16 = new short[16];
	
	/**
	 * Set by setBufVector: the key bytes and the two CMAC subkeys used by process_cmak_cal.
	 */
	static short[] dealKey = new short[16];
	static short[] dealGetK1 = new short[16];
	static short[] dealGetK2 = new short[16];
	
	/**
	 * Running CBC-MAC value carried from one process_cmak_cal call to the next.
	 */
	static short[] bufVector = new short[16];


	//通用非互逆内部函数
	static void block_xor(short[] dst,short[] a,short[] b)
	{
	    // Each position is read before it is written and masked to 8 bits, so dst may be the same
	    // array as a or b.
	    int j;
	    for(j=0;j<16;j++){
	        dst[j]=(short)((a[j]^b[j])&0xff);
	    }
	}

	/**
	 * Shifts a 16-byte big-endian value left one bit, walking from the last byte so each byte
	 * takes the top bit of the byte after it; byte 0's top bit is dropped. Example: 0x80 in byte
	 * 15 becomes 0x00 there and 0x01 in byte 14. ovf is read from src[i] after dst[i] is written,
	 * so dst must be a different array from src.
	 */
	static void block_leftshift(short[] dst,short[] src)
	{
	    int i;
	    int ovf=0;
	    for(i=16-1;i>=0;i--){
	        dst[i]=(short)((src[i]<<1)&0xff);
	        dst[i]|=ovf;
	        ovf=(src[i]&0x80)!=0?1:0;
	    }
	}

	/**
	 * Two chained steps starting from a zeroed key: each encrypts a block under the current key
	 * and the new value is ciphertext xor key xor block. So K = E(in1) xor in1, then out =
	 * E_K(in2) xor K xor in2. in1 and in2 are only read; the return is always 0.
	 */
	static int KDF(short[] in1,short[] in2,short[] out)
	{
	    short[] AES_Key2Zero = new short[16];

	    aes_128_encrypt(in1,out,AES_Key2Zero);
	    block_xor(AES_Key2Zero,AES_Key2Zero,in1);
	    block_xor(AES_Key2Zero,AES_Key2Zero,out);
	    aes_128_encrypt(in2,out,AES_Key2Zero);
	    block_xor(AES_Key2Zero,AES_Key2Zero,in2);
	    block_xor(out,AES_Key2Zero,out);

	    return 0;
	}


	/**
	 * AES-128 CBC encryption from in1 to out; a null IV means a zeroed one. The loop handles whole
	 * blocks even when fewer than 16 entries remain, so inputlength 20 runs two blocks and in1 and
	 * out must hold 32 entries. Each ciphertext is the next chaining value.
	 */
	static int CBC(short[] in1,short[] key1,short[] IV,int inputlength,short[] out)
	{
	    short[] Zero=new short[16];

	    short[] INIT_IVZero=new short[16];
	    int chari;
	    
	    if(IV!=null)
	    {
	        System.arraycopy(IV, 0, INIT_IVZero, 0, 16);
	    }
	    
	    chari=0;
	    while(inputlength>0)
	    {
	    	short[] in1_point = new short[16];
	    	
	        System.arraycopy(in1, chari, in1_point, 0, 16);
	        block_xor(in1_point,INIT_IVZero,in1_point);
	        short[] out_point = new short[16];
	        aes_128_encrypt(in1_point,out_point,key1);
	        block_xor(INIT_IVZero,Zero,out_point);
	        System.arraycopy(out_point, 0, out, chari, 16);
	        
	        chari+=16;
	        inputlength-=16;
	    }
	    return 0;
	}


	/**
	 * One-shot CMAC over length entries of in, written to out and returned. n counts blocks
	 * rounded up, at least 1; flag marks a complete last block. Length 20 gives n 2, 0x80 at index
	 * 20 and K2; length 32 gives n 2 and K1; length 0 gives n 1, a lone 0x80 and K2.
	 */
	static short[] aes_cmac(short[] in,int length,short[] out,short[] key)
	{
	    short[] K1= new short[16];
	    short[] K2= new short[16];
	    GenerateSubkey(key,K1,K2);
	    int n= length / 16;
	    boolean flag= false;
	    if (length % 16 != 0) n++;
	    if (n == 0) n = 1;
	    else if (length % 16 == 0) flag= true;
	    short[] M;
	    short[] Zero= new short[16];
	    M= new short[n * 16];
	    for (int i= 0; i < n; i++)
	    	System.arraycopy(Zero,0,M,i * 16,16);
	    System.arraycopy(in,0,M,0,length);
	    if (!flag) {
	        M[length]= (short)0x80;
	    }
	    short[] Mbuf= new short[16];
	    System.arraycopy(M,(n - 1) * 16,Mbuf,0,16);
	    if (flag) block_xor(Mbuf,Mbuf,K1);
	    else block_xor(Mbuf,Mbuf,K2);
	    System.arraycopy(Mbuf,0,M,(n - 1) * 16,16);
	    short[] X= new short[16];
	    short[] Y= new short[16];
	    short[] databuf= new short[16];

	    // CBC chain from a zero X: Y is the block xor the previous ciphertext, then X becomes its
	    // encryption.
	    for (int i= 0; i < n - 1; i++) {
	        System.arraycopy(M,i * 16,databuf,0,16);
	    	block_xor(Y,databuf,X);
	        aes_128_encrypt(Y,X,key);
	    }
	    System.arraycopy(M,(n - 1)*16,databuf,0,16);
	    block_xor(Y,databuf,X);
	    aes_128_encrypt(Y,out,key);
	    return out;
	}


	//全局变量
	static short[] sbox= {
	    0x63, 0x7c, 0x77, 0x7b, 0xf2, 0x6b, 0x6f, 0xc5, 0x30, 0x01, 0x67, 0x2b, 0xfe, 0xd7, 0xab, 0x76,
	    0xca, 0x82, 0xc9, 0x7d, 0xfa, 0x59, 0x47, 0xf0, 0xad, 0xd4, 0xa2, 0xaf, 0x9c, 0xa4, 0x72, 0xc0,
	    0xb7, 0xfd, 0x93, 0x26, 0x36, 0x3f, 0xf7, 0xcc, 0x34, 0xa5, 0xe5, 0xf1, 0x71, 0xd8, 0x31, 0x15,
	    0x04, 0xc7, 0x23, 0xc3, 0x18, 0x96, 0x05, 0x9a, 0x07, 0x12, 0x80, 0xe2, 0xeb, 0x27, 0xb2, 0x75,
	    0x09, 0x83, 0x2c, 0x1a, 0x1b, 0x6e, 0x5a, 0xa0, 0x52, 0x3b, 0xd6, 0xb3, 0x29, 0xe3, 0x2f, 0x84,
	    0x53, 0xd1, 0x00, 0xed, 0x20, 0xfc, 0xb1, 0x5b, 0x6a, 0xcb, 0xbe, 0x39, 0x4a, 0x4c, 0x58, 0xcf,
	    0xd0, 0xef, 0xaa, 0xfb, 0x43, 0x4d, 0x33, 0x85, 0x45, 0xf9, 0x02, 0x7f, 0x50, 0x3c, 0x9f, 0xa8,
	    0x51, 0xa3, 0x40, 0x8f, 0x92, 0x9d, 0x38, 0xf5, 0xbc, 0xb6, 0xda, 0x21, 0x10, 0xff, 0xf3, 0xd2,
	    0xcd, 0x0c, 0x13, 0xec, 0x5f, 0x97, 0x44, 0x17, 0xc4, 0xa7, 0x7e, 0x3d, 0x64, 0x5d, 0x19, 0x73,
	    0x60, 0x81, 0x4f, 0xdc, 0x22, 0x2a, 0x90, 0x88, 0x46, 0xee, 0xb8, 0x14, 0xde, 0x5e, 0x0b, 0xdb,
	    0xe0, 0x32, 0x3a, 0x0a, 0x49, 0x06, 0x24, 0x5c, 0xc2, 0xd3, 0xac, 0x62, 0x91, 0x95, 0xe4, 0x79,
	    0xe7, 0xc8, 0x37, 0x6d, 0x8d, 0xd5, 0x4e, 0xa9, 0x6c, 0x56, 0xf4, 0xea, 0x65, 0x7a, 0xae, 0x08,
	    0xba, 0x78, 0x25, 0x2e, 0x1c, 0xa6, 0xb4, 0xc6, 0xe8, 0xdd, 0x74, 0x1f, 0x4b, 0xbd, 0x8b, 0x8a,
	    0x70, 0x3e, 0xb5, 0x66, 0x48, 0x03, 0xf6, 0x0e, 0x61, 0x35, 0x57, 0xb9, 0x86, 0xc1, 0x1d, 0x9e,
	    0xe1, 0xf8, 0x98, 0x11, 0x69, 0xd9, 0x8e, 0x94, 0x9b, 0x1e, 0x87, 0xe9, 0xce, 0x55, 0x28, 0xdf,
	    0x8c, 0xa1, 0x89, 0x0d, 0xbf, 0xe6, 0x42, 0x68, 0x41, 0x99, 0x2d, 0x0f, 0xb0, 0x54, 0xbb, 0x16
	};
	/**
	 * InvSubBytes looks bytes up here by value, so decryption only reverses Cipher if each entry
	 * maps an sbox output back to its input.
	 */
	static short[] invsbox= {
	    0x52, 0x09, 0x6a, 0xd5, 0x30, 0x36, 0xa5, 0x38, 0xbf, 0x40, 0xa3, 0x9e, 0x81, 0xf3, 0xd7, 0xfb,
	    0x7c, 0xe3, 0x39, 0x82, 0x9b, 0x2f, 0xff, 0x87, 0x34, 0x8e, 0x43, 0x44, 0xc4, 0xde, 0xe9, 0xcb,
	    0x54, 0x7b, 0x94, 0x32, 0xa6, 0xc2, 0x23, 0x3d, 0xee, 0x4c, 0x95, 0x0b, 0x42, 0xfa, 0xc3, 0x4e,
	    0x08, 0x2e, 0xa1, 0x66, 0x28, 0xd9, 0x24, 0xb2, 0x76, 0x5b, 0xa2, 0x49, 0x6d, 0x8b, 0xd1, 0x25,
	    0x72, 0xf8, 0xf6, 0x64, 0x86, 0x68, 0x98, 0x16, 0xd4, 0xa4, 0x5c, 0xcc, 0x5d, 0x65, 0xb6, 0x92,
	    0x6c, 0x70, 0x48, 0x50, 0xfd, 0xed, 0xb9, 0xda, 0x5e, 0x15, 0x46, 0x57, 0xa7, 0x8d, 0x9d, 0x84,
	    0x90, 0xd8, 0xab, 0x00, 0x8c, 0xbc, 0xd3, 0x0a, 0xf7, 0xe4, 0x58, 0x05, 0xb8, 0xb3, 0x45, 0x06,
	    0xd0, 0x2c, 0x1e, 0x8f, 0xca, 0x3f, 0x0f, 0x02, 0xc1, 0xaf, 0xbd, 0x03, 0x01, 0x13, 0x8a, 0x6b,
	    0x3a, 0x91, 0x11, 0x41, 0x4f, 0x67, 0xdc, 0xea, 0x97, 0xf2, 0xcf, 0xce, 0xf0, 0xb4, 0xe6, 0x73,
	    0x96, 0xac, 0x74, 0x22, 0xe7, 0xad, 0x35, 0x85, 0xe2, 0xf9, 0x37, 0xe8, 0x1c, 0x75, 0xdf, 0x6e,
	    0x47, 0xf1, 0x1a, 0x71, 0x1d, 0x29, 0xc5, 0x89, 0x6f, 0xb7, 0x62, 0x0e, 0xaa, 0x18, 0xbe, 0x1b,
	    0xfc, 0x56, 0x3e, 0x4b, 0xc6, 0xd2, 0x79, 0x20, 0x9a, 0xdb, 0xc0, 0xfe, 0x78, 0xcd, 0x5a, 0xf4,
	    0x1f, 0xdd, 0xa8, 0x33, 0x88, 0x07, 0xc7, 0x31, 0xb1, 0x12, 0x10, 0x59, 0x27, 0x80, 0xec, 0x5f,
	    0x60, 0x51, 0x7f, 0xa9, 0x19, 0xb5, 0x4a, 0x0d, 0x2d, 0xe5, 0x7a, 0x9f, 0x93, 0xc9, 0x9c, 0xef,
	    0xa0, 0xe0, 0x3b, 0x4d, 0xae, 0x2a, 0xf5, 0xb0, 0xc8, 0xeb, 0xbb, 0x3c, 0x83, 0x53, 0x99, 0x61,
	    0x17, 0x2b, 0x04, 0x7e, 0xba, 0x77, 0xd6, 0x26, 0xe1, 0x69, 0x14, 0x63, 0x55, 0x21, 0x0c, 0x7d,
	};

	// round constants, one 4-byte word per entry, indexed by i/Nk in KeyExpansion
	static short[] Rcon= {
	    0x00,0x00,0x00,0x00,
	    0x01,0x00,0x00,0x00,
	    0x02,0x00,0x00,0x00,
	    0x04,0x00,0x00,0x00,
	    0x08,0x00,0x00,0x00,
	    0x10,0x00,0x00,0x00,
	    0x20,0x00,0x00,0x00,
	    0x40,0x00,0x00,0x00,
	    0x80,0x00,0x00,0x00,
	    0x1B,0x00,0x00,0x00,
	    0x36,0x00,0x00,0x00
	};

	/**
	 * Expands the 16-entry key on every call into w of 16*(Nr+1) = 176 bytes. in and out may be
	 * the same array, since Cipher copies in before writing out.
	 */
	static short[] aes_128_encrypt(short[] in,short[] out,short[] key)
	{
	    short Nk = 4;
	    short Nr = 10;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    Cipher(in,out,w, Nk, Nr);
	    return out;
	}
	static short[] aes_128_decrypt(short[] in,short[] out,short[] key)
	{
	    short Nk = 4;
	    short Nr = 10;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    InvCipher(in,out,w, Nk, Nr);
	    return out;
	}
	/**
	 * As the 128-bit form but with a 24-entry key and 12 rounds; the 256-bit form takes 32 entries
	 * and 14 rounds.
	 */
	static short[] aes_192_encrypt(short[] in,short[] out,short[] key)
	{
	    short Nk = 6;
	    short Nr = 12;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    Cipher(in,out,w, Nk, Nr);
	    return out;
	}
	static short[] aes_192_decrypt(short[] in,short[] out,short[] key)
	{
	    short Nk = 6;
	    short Nr = 12;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    InvCipher(in,out,w, Nk, Nr);
	    return out;
	}
	static short[] aes_256_encrypt(short[] in,short[] out,short[] key)
	{
	    short Nk = 8;
	    short Nr = 14;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    Cipher(in,out,w, Nk, Nr);
	    return out;
	}
	static short[] aes_256_decrypt(short[] in,short[] out,short[] key)
	 {
	    short Nk = 8;
	    short Nr = 14;

	    short[] w= new short[16*(Nr+1)];
	    KeyExpansion(key, w, Nk, Nr);
	    InvCipher(in,out,w, Nk, Nr);
	    return out;
	}

	/**
	 * state[c*4+r] is row r of column c, matching input order. After the first AddRoundKey, round
	 * k uses w bytes from (k+1)*16, and the last round skips MixColumns.
	 */
	static void Cipher(short[] in,short[] out,short[] w,short Nk,short Nr)
	{
	    short[] state=new short[16];
	    int round;

	    System.arraycopy(in,0, state, 0, 16);

	    short[] wbuf= new short[16];
	    System.arraycopy(w,0,wbuf,0,16);
	    AddRoundKey(state,wbuf);

	    for(round=0;round<Nr;round++)
	    {
	        SubBytes(state);
	        ShiftRows(state);
	        if(round!=Nr-1)
	        {
	            MixColumns(state);
	        }
	        short[] roundKey=new short[16];
	        System.arraycopy(w,(round+1)*16,roundKey,0,16);
	        AddRoundKey(state,roundKey);
	    }

	    System.arraycopy(state,0, out, 0, 16);
	}
	/**
	 * Uses round keys from last to first. InvShiftRows may precede InvSubBytes because one only
	 * moves bytes and the other maps each byte alone; InvMixColumns is skipped after round key 0,
	 * mirroring Cipher's last round.
	 */
	static void InvCipher(short[] in,short[] out,short[] w,short Nk,short Nr)
	{
	    short[] state = new short[16];
	    int round;

	    System.arraycopy(in, 0, state,0, 16);
	    short[] roundKey= new short[16];
	    System.arraycopy(w,Nr*16,roundKey,0,16);
	    AddRoundKey(state,roundKey);

	    for(round=Nr-1;round>=0;round--)
	    {
	        InvShiftRows(state);
	        InvSubBytes(state);
	        System.arraycopy(w, round*16, roundKey, 0, 16);
	        AddRoundKey(state,roundKey);
	        if(round>0)
	            InvMixColumns(state);
	    }

	    System.arraycopy(state,0,out,0,16);
	}
	/**
	 * w is a flat byte array and i steps one 4-byte word, so i is a byte offset. Each word at a
	 * multiple of 4*Nk gets RotWord, SubWord and the Rcon entry starting at i/Nk: with Nk 4, i 16
	 * reads Rcon[4..7] and i 160 reads the last entries, 40..43. With Nk 8, words at offset 16 of
	 * each 32-byte group get SubWord only.
	 */
	static void KeyExpansion(short[] key,short[] w,short Nk,short Nr)
	{
	    int i;
	    short[] tmp= new short[4];

	    System.arraycopy(key,0,w,0,4*Nk);

	    for (i=4*Nk;i<4*(Nr+1)*4;i+=4)
	    {
	        System.arraycopy(w,i-4, tmp,0,4);
	        if(i%(Nk*4)==0){
	            // Both calls change tmp in place.
	            SubWord(RotWord(tmp));
	            for(int j=0;j<4;j++){
	                tmp[j]^=Rcon[i/Nk+j];	
	            }								
	        }else if(Nk>6&&i%(Nk*4)==16){
	            SubWord(tmp);
	        }
	        for(int j=0;j<4;j++){
	            w[i+j]= (short)(w[i-Nk*4+j]^tmp[j]);
	        }
	    }
	}


	/**
	 * Values must be 0..255 to index sbox; the same array is returned.
	 */
	static short[] SubWord(short[] word)
	{
	    int i=4;
	    while(i-->0)
	    {
	        word[i]=sbox[word[i]];
	    }
	    return word;
	}
	/**
	 * [a,b,c,d] becomes [b,c,d,a]; tmp keeps the originals while word is overwritten.
	 */
	static short[] RotWord(short[] word)
	{
	    short[] tmp= new short[4];

	    System.arraycopy(word, 0, tmp, 0, 4);
	    for(int i=0;i<4;i++)
	    	word[i]=tmp[(i+1)%4];

	    return word;
	}


	/**
	 * Each value must be 0..255 or the sbox lookup throws ArrayIndexOutOfBoundsException.
	 */
	static void SubBytes(short[] state)
	{
	    int i,j;

	    for(j=0;j<4;j++)
	        for(i=0;i<4;i++)
	        {
	            state[i*4+j]=sbox[state[i*4+j]];
	        }
	}
	static void InvSubBytes(short[] state)
	{
	    int i,j;

	    for(j=0;j<4;j++)
	        for(i=0;i<4;i++)
	            state[i*4+j]=invsbox[state[i*4+j]];
	}

	/**
	 * Row j (entries j, 4+j, 8+j, 12+j) rotates left by j; row 0 stays. In row 1, column 0 takes
	 * the old byte of column 1.
	 */
	static void ShiftRows(short[] state)
	{
	    short[] tmp=new short[4];
	    int i,j;

	    for(j=1;j<4;j++)
	    {
	        for(i=0;i<4;i++)
	            tmp[i]=state[((j+i)%4)*4+j];
	        for(int k=0;k<4;k++)
	            state[k*4+j]=tmp[k];
	    }
	}

	/**
	 * Rotates row j right by j: the byte in column k moves to column (k+j) mod 4, undoing
	 * ShiftRows.
	 */
	static void InvShiftRows(short[] state)
	{
	    short[] tmp=new short[4];
	    int j;

	    for(j=1;j<4;j++)
	    {
	        int k;
	        for(k=0;k<4;k++)
	            tmp[(j+k)%4]=state[k*4+j];
	        for(k=0;k<4;k++)
	            state[k*4+j]=tmp[k];
	    }
	}

	/**
	 * Each column of 4 consecutive entries becomes its product with the matrix in GF(2^8); tmp
	 * keeps the old column because entries are overwritten while still needed.
	 */
	static void MixColumns(short[] state)
	{
	    int i,j;
	    short[] tmp=new short[4];
	    short[][] matmul= {{2,3,1,1},{1,2,3,1},{1,1,2,3},{3,1,1,2}};

	    for(i=0;i<4;i++)
	    {
	        for(j=0;j<4;j++)
	            tmp[j]=state[i*4+j];
	        for(j=0;j<4;j++)
	        {
	            state[i*4+j]=0;
	            for(int k=0;k<4;k++)
	                state[i*4+j]^=mul(matmul[j][k],tmp[k]);
	        }
	    }
	}

	/**
	 * Same scheme with the inverse coefficients 14, 11, 13, 9.
	 */
	static void InvMixColumns(short[] state)
	{
	    int i,j;
	    short[] tmp=new short[4];
	    short[][] matmul={{14,11,13,9},{9,14,11,13},{13,9,14,11},{11,13,9,14}};

	    for(i=0;i<4;i++)
	    {
	        for(j=0;j<4;j++)
	            tmp[j]=state[i*4+j];
	        for(j=0;j<4;j++)
	        {
	            state[i*4+j]=0;
	            for(int k=0;k<4;k++)
	                state[i*4+j]^=mul(matmul[j][k],tmp[k]);
	        }
	    }
	}

	/**
	 * sb[i] is b times 2^i, each doubling reduced with 0x1b on overflow; the set bits of a pick
	 * the terms to xor. Only a's low 4 bits count, enough for 14. Example: mul(3, 0x80) gives 0x80
	 * xor 0x1b = 0x9b.
	 */
	static short mul(short a,short b)
	{
	    int i;
	    short[] sb= new short[4];
	    short out=0;
	    sb[0]=b;
	    for(i=1;i<4;i++)
	    {
	        sb[i]=(short)((sb[i-1]<<1)&0xff);
	        if((sb[i-1]&0x80)!=0)
	            sb[i]^=0x1b;
	    }
	    for(i=0;i<4;i++,a>>=1)
	        if((a&1)!=0)
	            out^=sb[i];

	    return out;
	}

	/**
	 * Xors all 16 key bytes into state in place.
	 */
	static void AddRoundKey(short[] state,short[] key)
	{
	    int i,j;

	    for(j=0;j<4;j++)
	        for(i=0;i<4;i++)
	        {
	            state[i*4+j]^=key[i*4+j];
	        }
	}

	/**
	 * L is the encryption of a zero block; K1 is L shifted left one bit, K2 is K1 shifted again,
	 * and whenever the bit shifted out of byte 0 was set, 0x87 is xored into the last byte.
	 */
	static void GenerateSubkey(short[] key,short[] K1,short[] K2)
	{
	    short[] const_Zero= new short[16];
	    short[] const_Rb= new short[]{
	        0x00, 0x00, 0x00, 0x00,
	        0x00, 0x00, 0x00, 0x00,
	        0x00, 0x00, 0x00, 0x00,
	        0x00, 0x00, 0x00, 0x87
	    };
	    short[] L= new short[16];
	    aes_128_encrypt(const_Zero,L,key);
	    block_leftshift(K1,L);
	    if((L[0]&0x80)!=0)
	        block_xor(K1,K1,const_Rb);
	    block_leftshift(K2,K1);
	    if((K1[0]&0x80)!=0)
	        block_xor(K2,K2,const_Rb);
	}
	

}
