/*
 * Loads a firmware image into a Memory from an Intel HEX, Motorola S19 or raw binary file,
 * choosing the format by the file name suffix and reading any other name as Intel HEX. The
 * constructors only prepare input: a path, a stream (named "?.hex" so the HEX branch is taken) or
 * a list of paths for parses. One of parse, parsediff or parses must then be called; each creates
 * a new Memory, passes it one address/value pair per byte read, updates MaxFileFlashAddr, and
 * returns false instead of throwing when anything fails. parsediff differs from parse only in
 * handing the download-control array to the Memory.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;
import com.cylano.hex.core.util.IConfigurationProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/***
 * 对hex、s19或可执行文件(bin)的解析
 *
 */
public class HexFileParser {
	private BufferedReader bfreader ;
	private String fileName;
	private List<String> fileNames;
	private Memory memory;
	/**
	 * Hex and S19 data records only ever raise this to the address of their last byte, while a bin
	 * file sets it to one past its last byte. No method resets it, so it carries over between
	 * parse calls on the same parser.
	 */
	public int MaxFileFlashAddr;
	
	
	public Memory getMemory() {
		return memory;
	}

	private IConfigurationProvider configurationProvider;
	/**
	 * Passed to the Memory by parsediff; only the three-argument stream constructor sets it,
	 * otherwise it stays null.
	 */
	private DownLoad_ElementVaule[] diffdowncontrol=null;
	/**
	 * Opens the named file at once; if the file does not exist bfreader stays null, so a later
	 * parse hits a null reader and returns false.
	 */
	public HexFileParser(String name, IConfigurationProvider configurationProvider) {
		this.configurationProvider = configurationProvider;
		this.fileName = name;
		
		initFileReader();
	}
	/**
	 * The stream has no name, so fileName is set to "?.hex" and parse and parsediff always read it
	 * as Intel HEX.
	 */
	public HexFileParser(InputStream inputStream, IConfigurationProvider configurationProvider) {
		this.configurationProvider = configurationProvider;
		
		initStreamReader(inputStream);
	}
	
	public HexFileParser(InputStream inputStream, IConfigurationProvider configurationProvider,DownLoad_ElementVaule[] userdown) {
		this.diffdowncontrol=userdown;
		this.configurationProvider = configurationProvider;
		
		initStreamReader(inputStream);
	}

	/**
	 * Only stores the paths; parses is the only method that opens them.
	 */
	public HexFileParser(List<String> file_List, IConfigurationProvider configurationProvider) {
		this.configurationProvider = configurationProvider;
		this.fileNames = file_List;
	}
	
	private void initStreamReader(InputStream inputStream) {
		bfreader = new BufferedReader(new InputStreamReader(inputStream));
		fileName = "?.hex";
	}

	private void initFileReader() {
		// A null or empty name creates an empty Memory straight away, with diffdowncontrol still
		// null at this point, and opens nothing.
		if (fileName == null || "".equals(fileName)) {
			memory = new Memory(this.configurationProvider,diffdowncontrol);
			return;
		}
		File file = new File(fileName);
		if (!file.exists()) {
			return;
		}
		
		try{
			FileReader in = new FileReader(file);
			bfreader = new BufferedReader(in);
		} catch(FileNotFoundException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts from a fresh Memory, so data from an earlier call is not kept. Returns true once the
	 * input has been read to its end and false on any exception, including a malformed line that
	 * makes substring or parseInt throw; whatever was stored before the failure remains reachable
	 * through getMemory.
	 */
	public boolean parse() {
		try{			
			memory = new Memory(this.configurationProvider,null);
			
			String chipname=configurationProvider.getChipName();
			memory.setChipName(chipname);
			
			boolean isTryhexFormat = true;
			if (fileName != null && !"".equals(fileName)) {
				// Only these three spellings count, so e.g. "x.bIn" would be read as Intel HEX.
				if (fileName.endsWith("bin") || fileName.endsWith("Bin") || fileName.endsWith("BIN")) {
					isTryhexFormat = false;
					
					int comm_add_start = 0;
					
					if (fileName.contains("@0x")) {
						comm_add_start = GetStringHexVauleFrom(fileName.substring(fileName.indexOf("@0x") + 3));
					}
					byte[] buf = new byte[1]; 
					
					// Binary data is not read through the line reader; the file is reopened as a
					// byte stream, and each byte is converted by ByteConvertor.toHex and stored at
					// the next consecutive address.
					bfreader.close();
					
					InputStream inStream = new FileInputStream(fileName); 
					try {
						while (inStream.read(buf) > 0) {
							AddrVauleData addrDataBuf = new AddrVauleData(ByteConvertor.toHex(buf[0]));
							addrDataBuf.setAddress(comm_add_start++);
						
							memory.setMemoryVauleIn(addrDataBuf);
						}
					
						// comm_add_start has already been advanced past the last byte, e.g. 4
						// bytes loaded at 0x8000 leave 0x8004 here.
						MaxFileFlashAddr = comm_add_start;
					} finally {
						inStream.close(); 
					}
				} 
				else if (fileName.endsWith("s19") || fileName.endsWith("S19")) {
					isTryhexFormat = false;
					
					boolean is_file_no_end = true; // 是否是文件结束
					
					int line_data_len; // 每行的长度
					int line_data_addr_i; // 每行的起始地址
					int line_data_type; // 每行的方式
					
					String s;
					
					while ((s = bfreader.readLine()) != null) {
						s = s.trim();
						
						// 如果为空则不做任何处理
						if (s.length() == 0) {
							continue;
						}
						
						// 如果是文件结束直接跳过后面所有的
						if (!is_file_no_end) {
							continue;
						}
						
						AddrVauleData addrDataBuf;
						
						// The character after 'S' is the record type, and the next two hex digits
						// are the byte count, which includes the address bytes and the checksum.
						line_data_type = Integer.parseInt(s.substring(1, 2), 16);
						line_data_len = Integer.parseInt(s.substring(2, 4), 16);
						
						line_data_addr_i = 0;
						
						switch (line_data_type) {
							case 1: 
							case 2:
							case 3:
								// S1, S2 and S3 carry 2, 3 and 4 address bytes (type + 1), so data
								// begins at character 4 + 2 * (type + 1) and the data byte count
								// is count - (type + 1) - 1; e.g. an S1 line with count 0x13 has
								// 19 - 2 - 1 = 16 data bytes starting at character 8. The checksum
								// byte is never checked.
								line_data_addr_i = Integer.parseInt(s.substring(4, 4 + ((line_data_type + 1) * 2)), 16);
							
								int byte_addr = 0;
								line_data_len = line_data_len - (line_data_type + 1) - 1;
								for (int i = 0; i < line_data_len; i++) {
									byte_addr = line_data_addr_i + i;
									addrDataBuf = new AddrVauleData(s.substring(4 + ((line_data_type + 1) * 2) + (i * 2), 6 + ((line_data_type + 1) * 2) + i*2));
									addrDataBuf.setAddress(byte_addr);
									
									memory.setMemoryVauleIn(addrDataBuf);
								}
								// Records the address of the record's last byte; a record with no
								// data leaves byte_addr at 0 and cannot raise the maximum.
								MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
								break;
							// S7, S8 and S9 mark the end; any later lines are still read but
							// skipped by the check above, and S0 and unknown types store nothing.
							case 7:
							case 8:
							case 9:
								//文件结束就行了
								is_file_no_end = false;
								break;
							case 0:
							default:
								break;
						}
					}
					
					bfreader.close();
					//文件关闭了
				}
			}
			if (isTryhexFormat) {
				int comm_add_start = 0;
				
				boolean is_file_no_end = true; // 是否是文件结束
				
				int line_data_len; // 每行的长度
				int line_data_addr_i; // 每行的起始地址
				int line_data_type; // 每行的方式
				
				String s;
				
				while ((s = bfreader.readLine()) != null) {
					s = s.trim();
					
					// 如果为空则不做任何处理
					if (s.length() == 0) {
						continue;
					}
					
					// 如果是文件结束直接跳过后面所有的
					if (!is_file_no_end) {
						continue;
					}
					
					int byte_addr = 0;
					AddrVauleData addrDataBuf;
					
					// Intel HEX layout after the leading character, which is not checked: byte
					// count in characters 1-2, a 16-bit offset in 3-6, the record type in 7-8 and
					// data from 9 on; the trailing checksum is not verified.
					line_data_len = Integer.parseInt(s.substring(1, 3), 16);
					
					line_data_addr_i = Integer.parseInt(s.substring(3, 7), 16);
					
					line_data_type = Integer.parseInt(s.substring(7, 9), 16);
					
					switch (line_data_type) {
						case 0:
							for (int i = 0; i < line_data_len; i++) {
								// Absolute address = base from the latest type 02 or 04 record +
								// record offset + index, e.g. base 0x08000000, offset 0x0100 and i
								// = 3 give 0x08000103.
								byte_addr = comm_add_start + line_data_addr_i + i;
								addrDataBuf = new AddrVauleData(s.substring(9 + (i * 2), 11 + (i * 2)));
								addrDataBuf.setAddress(byte_addr);
								
								memory.setMemoryVauleIn(addrDataBuf);
							}
							MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
							break;
						case 1:
							//文件结束就行了
							is_file_no_end = false;
							break;
						// Extended segment address: the 16-bit segment times 16, e.g. "1000" gives
						// base 0x10000, replacing any earlier base.
						case 2:
							String addstr = s.substring(9, 13);
							comm_add_start = Integer.parseInt(addstr, 16) << 4;
							break;
						// Start segment address records store nothing.
						case 3:
							break;
						// Extended linear address: the two bytes become the upper 16 bits, e.g.
						// "0800" gives base 0x08000000.
						case 4:
							int bufH = Integer.parseInt(s.substring(9, 11), 16);
							int bufL = Integer.parseInt(s.substring(11, 13), 16);
							
							comm_add_start = (((bufH * 256) + bufL) << 16);
							break;
						// The value built below stays in a local, so it changes neither the Memory
						// nor MaxFileFlashAddr.
						case 5:
							int buf1 = Integer.parseInt(s.substring(9, 11), 16);
							int buf2 = Integer.parseInt(s.substring(11, 13), 16);
							int buf3 = Integer.parseInt(s.substring(13, 15), 16);
							int buf4 = Integer.parseInt(s.substring(15, 17), 16);
							
							// start linear address: the entry point, not an offset of the data records
							int start_linear_addr = buf1;
							start_linear_addr = (start_linear_addr * 256) + buf2;
							start_linear_addr = (start_linear_addr * 256) + buf3;
							start_linear_addr = (start_linear_addr * 256) + buf4;
							break;
						default:
							break;
					}
				}
			
				bfreader.close();
				//文件关闭了
			}
		} catch (FileNotFoundException e) {
			return false;
		}catch (Exception e) {
			return false;
		} finally {
			closeReader();
		}
		
		return true;
	}
		/**
		 * Runs the same three format branches as parse; only the Memory construction differs,
		 * receiving diffdowncontrol, which is non-null only after the three-argument stream
		 * constructor, and that constructor always leads to the Intel HEX branch.
		 */
		public boolean parsediff() {
		try{			
			memory = new Memory(this.configurationProvider,diffdowncontrol);
			
			String chipname=configurationProvider.getChipName();
			memory.setChipName(chipname);
			
			boolean isTryhexFormat = true;
			if (fileName != null && !"".equals(fileName)) {
				if (fileName.endsWith("bin") || fileName.endsWith("Bin") || fileName.endsWith("BIN")) {
					isTryhexFormat = false;
					
					int comm_add_start = 0;
					
					if (fileName.contains("@0x")) {
						comm_add_start = GetStringHexVauleFrom(fileName.substring(fileName.indexOf("@0x") + 3));
					}
					byte[] buf = new byte[1]; 
					
					bfreader.close();
					
					InputStream inStream = new FileInputStream(fileName); 
					try {
						while (inStream.read(buf) > 0) {
							AddrVauleData addrDataBuf = new AddrVauleData(ByteConvertor.toHex(buf[0]));
							addrDataBuf.setAddress(comm_add_start++);
						
							memory.setMemoryVauleIn(addrDataBuf);
						}
					
						// As in parse, this is one past the last binary byte rather than the last
						// address itself.
						MaxFileFlashAddr = comm_add_start;
					} finally {
						inStream.close(); 
					}
				} 
				else if (fileName.endsWith("s19") || fileName.endsWith("S19")) {
					isTryhexFormat = false;
					
					boolean is_file_no_end = true; // 是否是文件结束
					
					int line_data_len; // 每行的长度
					int line_data_addr_i; // 每行的起始地址
					int line_data_type; // 每行的方式
					
					String s;
					
					while ((s = bfreader.readLine()) != null) {
						s = s.trim();
						
						// 如果为空则不做任何处理
						if (s.length() == 0) {
							continue;
						}
						
						// 如果是文件结束直接跳过后面所有的
						if (!is_file_no_end) {
							continue;
						}
						
						AddrVauleData addrDataBuf;
						
						line_data_type = Integer.parseInt(s.substring(1, 2), 16);
						line_data_len = Integer.parseInt(s.substring(2, 4), 16);
						
						line_data_addr_i = 0;
						
						switch (line_data_type) {
							case 1: 
							case 2:
							case 3:
								line_data_addr_i = Integer.parseInt(s.substring(4, 4 + ((line_data_type + 1) * 2)), 16);
							
								int byte_addr = 0;
								// Same S19 arithmetic as in parse: the count minus the address
								// bytes and the checksum byte leaves the data byte count.
								line_data_len = line_data_len - (line_data_type + 1) - 1;
								for (int i = 0; i < line_data_len; i++) {
									byte_addr = line_data_addr_i + i;
									addrDataBuf = new AddrVauleData(s.substring(4 + ((line_data_type + 1) * 2) + (i * 2), 6 + ((line_data_type + 1) * 2) + i*2));
									addrDataBuf.setAddress(byte_addr);
									
									memory.setMemoryVauleIn(addrDataBuf);
								}
								MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
								break;
							case 7:
							case 8:
							case 9:
								//文件结束就行了
								is_file_no_end = false;
								break;
							case 0:
							default:
								break;
						}
					}
					
					bfreader.close();
					//文件关闭了
				}
			}
			if (isTryhexFormat) {
				int comm_add_start = 0;
				
				boolean is_file_no_end = true; // 是否是文件结束
				
				int line_data_len; // 每行的长度
				int line_data_addr_i; // 每行的起始地址
				int line_data_type; // 每行的方式
				
				String s;
				
				while ((s = bfreader.readLine()) != null) {
					s = s.trim();
					
					// 如果为空则不做任何处理
					if (s.length() == 0) {
						continue;
					}
					
					// 如果是文件结束直接跳过后面所有的
					if (!is_file_no_end) {
						continue;
					}
					
					int byte_addr = 0;
					AddrVauleData addrDataBuf;
					
					line_data_len = Integer.parseInt(s.substring(1, 3), 16);
					
					line_data_addr_i = Integer.parseInt(s.substring(3, 7), 16);
					
					line_data_type = Integer.parseInt(s.substring(7, 9), 16);
					
					switch (line_data_type) {
						case 0:
							for (int i = 0; i < line_data_len; i++) {
								byte_addr = comm_add_start + line_data_addr_i + i;
								addrDataBuf = new AddrVauleData(s.substring(9 + (i * 2), 11 + (i * 2)));
								addrDataBuf.setAddress(byte_addr);
								
								memory.setMemoryVauleIn(addrDataBuf);
							}
							MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
							break;
						case 1:
							//文件结束就行了
							is_file_no_end = false;
							break;
						case 2:
							String addstr = s.substring(9, 13);
							comm_add_start = Integer.parseInt(addstr, 16) << 4;
							break;
						case 3:
							break;
						case 4:
							int bufH = Integer.parseInt(s.substring(9, 11), 16);
							int bufL = Integer.parseInt(s.substring(11, 13), 16);
							
							// The linear base here, like the segment base above it, applies to
							// every following data record until another 02 or 04 record replaces
							// it.
							comm_add_start = (((bufH * 256) + bufL) << 16);
							break;
						case 5:
							int buf1 = Integer.parseInt(s.substring(9, 11), 16);
							int buf2 = Integer.parseInt(s.substring(11, 13), 16);
							int buf3 = Integer.parseInt(s.substring(13, 15), 16);
							int buf4 = Integer.parseInt(s.substring(15, 17), 16);
							
							// start linear address: the entry point, not an offset of the data records
							int start_linear_addr = buf1;
							start_linear_addr = (start_linear_addr * 256) + buf2;
							start_linear_addr = (start_linear_addr * 256) + buf3;
							start_linear_addr = (start_linear_addr * 256) + buf4;
							break;
						default:
							break;
					}
				}
			
				bfreader.close();
				//文件关闭了
			}
		} catch (FileNotFoundException e) {
			return false;
		}catch (Exception e) {
			return false;
		} finally {
			closeReader();
		}
		
		return true;
	}
	
	/**
	 * Loads every listed file, in list order, into one shared Memory, so an address covered by
	 * several files is passed to the Memory once per file, the later file last. Each file is read
	 * in its own format, and the first failure stops the loop and returns false, leaving later
	 * files unread.
	 */
	public boolean parses() {
		try{			
			memory = new Memory(this.configurationProvider,null);
			
			String chipname=configurationProvider.getChipName();
			memory.setChipName(chipname);
			
			for (int fi = 0; fi < fileNames.size(); fi++) {
				fileName = fileNames.get(fi);
				File file = new File(fileName);
				
				try{
					FileReader in = new FileReader(file);
					// An open failure is only printed; bfreader then still holds the previous,
					// already closed reader, or null for the first file, so the next read or open
					// throws and parses returns false.
					bfreader = new BufferedReader(in);
				} catch(FileNotFoundException e){
					e.printStackTrace();
				}
				
				boolean isTryhexFormat = true;
				if (fileName != null && !"".equals(fileName)) {
					if (fileName.endsWith("bin") || fileName.endsWith("Bin") || fileName.endsWith("BIN")) {
						isTryhexFormat = false;
						
						int comm_add_start = 0;
						
						if (fileName.contains("@0x")) {
							comm_add_start = GetStringHexVauleFrom(fileName.substring(fileName.indexOf("@0x") + 3));
						}
						byte[] buf = new byte[1]; 
						
						bfreader.close();
						
						InputStream inStream = new FileInputStream(fileName); 
						try {
							while (inStream.read(buf) > 0) {
								AddrVauleData addrDataBuf = new AddrVauleData(ByteConvertor.toHex(buf[0]));
								addrDataBuf.setAddress(comm_add_start++);
							
								memory.setMemoryVauleIn(addrDataBuf);
							}
						
							// With several files, each bin file overwrites MaxFileFlashAddr with
							// its own end address, while HEX and S19 files only raise it.
							MaxFileFlashAddr = comm_add_start;
						} finally {
							inStream.close(); 
						}
					} 
					else if (fileName.endsWith("s19") || fileName.endsWith("S19")) {
						isTryhexFormat = false;
						
						boolean is_file_no_end = true; // 是否是文件结束
						
						int line_data_len; // 每行的长度
						int line_data_addr_i; // 每行的起始地址
						int line_data_type; // 每行的方式
						
						String s;
						
						while ((s = bfreader.readLine()) != null) {
							s = s.trim();
							
							// 如果为空则不做任何处理
							if (s.length() == 0) {
								continue;
							}
							
							// 如果是文件结束直接跳过后面所有的
							if (!is_file_no_end) {
								continue;
							}
							
							AddrVauleData addrDataBuf;
							
							line_data_type = Integer.parseInt(s.substring(1, 2), 16);
							line_data_len = Integer.parseInt(s.substring(2, 4), 16);
							
							line_data_addr_i = 0;
							
							switch (line_data_type) {
								case 1: 
								case 2:
								case 3:
									line_data_addr_i = Integer.parseInt(s.substring(4, 4 + ((line_data_type + 1) * 2)), 16);
								
									int byte_addr = 0;
									line_data_len = line_data_len - (line_data_type + 1) - 1;
									for (int i = 0; i < line_data_len; i++) {
										byte_addr = line_data_addr_i + i;
										addrDataBuf = new AddrVauleData(s.substring(4 + ((line_data_type + 1) * 2) + (i * 2), 6 + ((line_data_type + 1) * 2) + i*2));
										addrDataBuf.setAddress(byte_addr);
										
										memory.setMemoryVauleIn(addrDataBuf);
									}
									MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
									break;
								case 7:
								case 8:
								case 9:
									//文件结束就行了
									is_file_no_end = false;
									break;
								case 0:
								default:
									break;
							}
						}
						
						bfreader.close();
						//文件关闭了
					}
				}
				if (isTryhexFormat) {
					// The HEX base address restarts at 0 for each file, so a segment or linear
					// base from one file never carries into the next.
					int comm_add_start = 0;
					
					boolean is_file_no_end = true; // 是否是文件结束
					
					int line_data_len; // 每行的长度
					int line_data_addr_i; // 每行的起始地址
					int line_data_type; // 每行的方式
					
					String s;
					
					while ((s = bfreader.readLine()) != null) {
						s = s.trim();
						
						// 如果为空则不做任何处理
						if (s.length() == 0) {
							continue;
						}
						
						// 如果是文件结束直接跳过后面所有的
						if (!is_file_no_end) {
							continue;
						}
						
						int byte_addr = 0;
						AddrVauleData addrDataBuf;
						
						line_data_len = Integer.parseInt(s.substring(1, 3), 16);
						
						line_data_addr_i = Integer.parseInt(s.substring(3, 7), 16);
						
						line_data_type = Integer.parseInt(s.substring(7, 9), 16);
						
						switch (line_data_type) {
							case 0:
								for (int i = 0; i < line_data_len; i++) {
									byte_addr = comm_add_start + line_data_addr_i + i;
									addrDataBuf = new AddrVauleData(s.substring(9 + (i * 2), 11 + (i * 2)));
									addrDataBuf.setAddress(byte_addr);
									
									memory.setMemoryVauleIn(addrDataBuf);
								}
								MaxFileFlashAddr = Math.max(MaxFileFlashAddr, byte_addr);
								break;
							case 1:
								//文件结束就行了
								is_file_no_end = false;
								break;
							case 2:
								String addstr = s.substring(9, 13);
								comm_add_start = Integer.parseInt(addstr, 16) << 4;
								break;
							case 3:
								break;
							case 4:
								int bufH = Integer.parseInt(s.substring(9, 11), 16);
								int bufL = Integer.parseInt(s.substring(11, 13), 16);
								
								comm_add_start = (((bufH * 256) + bufL) << 16);
								break;
							case 5:
								int buf1 = Integer.parseInt(s.substring(9, 11), 16);
								int buf2 = Integer.parseInt(s.substring(11, 13), 16);
								int buf3 = Integer.parseInt(s.substring(13, 15), 16);
								int buf4 = Integer.parseInt(s.substring(15, 17), 16);
								
								// start linear address: the entry point, not an offset of the data records
								int start_linear_addr = buf1;
								start_linear_addr = (start_linear_addr * 256) + buf2;
								start_linear_addr = (start_linear_addr * 256) + buf3;
								start_linear_addr = (start_linear_addr * 256) + buf4;
								break;
							default:
								break;
						}
					}
				
					bfreader.close();
					//文件关闭了
				}
			}
		} catch (FileNotFoundException e) {
			return false;
		}catch (Exception e) {
			return false;
		} finally {
			closeReader();
		}
		
		return true;
	}
	
	/**
	 * Closes the current reader and only prints an IOException; the parse methods call it after
	 * their own explicit closes, so it matters mainly when an error skipped those.
	 */
	private void closeReader() {
		try {
			if (bfreader != null) {
				bfreader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	int GetStringHexVauleFrom(String hex) {
		int vaule =0;
		int size= hex.length();
		for(int i=0;i<size;i++) {
			if((hex.charAt(i)<='9')&&(hex.charAt(i)>='0'))
				vaule=vaule*16+hex.charAt(i)-'0';
			else if((hex.charAt(i)<='f')&&(hex.charAt(i)>='a'))
				vaule=vaule*16+hex.charAt(i)-'a'+10;
			else if((hex.charAt(i)<='F')&&(hex.charAt(i)>='A'))
				vaule=vaule*16+hex.charAt(i)-'A'+10;
			else 
				break;
		}
		return vaule;
	}
}
