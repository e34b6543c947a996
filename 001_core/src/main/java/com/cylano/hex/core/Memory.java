/*
 * Holds an in-memory image of one chip's address space and derives checksums from it. The main
 * constructor reads hex sizes and start addresses from the configuration provider and splits
 * flash, user data and EEPROM into blocks of ElementOneLen bytes. It keeps config,
 * debug-program-flag and protect bytes in flat arrays, then calls init() to fill defaults and
 * init_flash_enable() to set each flash block's read and write flags from the download-control
 * entries. setMemoryVauleIn routes a loaded value by absolute address into each region that covers
 * it and, for flash, may unlock the block's write flag using the ranges init_flash_enable stored.
 * The two synchronization methods move config choices between ConfigMessage selections and the
 * masked config bytes, and the checksum methods fold each whole 16-byte group of a region into
 * four 32-bit running words.
 */
package com.cylano.hex.core;

import com.cylano.hex.core.util.ByteConvertor;
import com.cylano.hex.core.util.IConfigurationProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The two constructors build very different objects: the (provider, start, length) form only fills
 * otherDatas and leaves every region array null, while the (provider, download-control) form
 * builds the full layout that the flash, data, EEPROM, config and checksum methods rely on.
 */
public class Memory {
	/**
	 * Every size, start address, default config string, config list and chip range comes from this
	 * provider; the checksum methods re-read the chip range from it on each call, but the region
	 * layout is fixed when the constructor runs.
	 */
	private IConfigurationProvider configurationProvider;
	private String chipName;
	public String getChipName() {
		return chipName;
	}

	public void setChipName(String chipName) {
		this.chipName = chipName;
	}

	/**
	 * Config descriptors taken from the provider at construction; each gives a byte count, an
	 * absolute config address, per-byte masks and a table of option values used by the two
	 * synchronization methods.
	 */
	public List<ConfigMessage> configs = null;
	/**
	 * Flash blocks in address order; block i starts at flashStartAddr + i*ElementOneLen, and only
	 * the last block may be shorter than ElementOneLen.
	 */
	private SectorElementVaule[] flashElement = null;
	private SectorElementVaule[] dataElement = null;
	private SectorElementVaule[] eepromElement = null;
	/**
	 * The ROM and RAM block arrays are never allocated here; they stay null unless a caller
	 * supplies them through setRomElement or setRamElement.
	 */
	private SectorElementVaule[] romElement = null;
	private SectorElementVaule[] ramElement = null;
	/**
	 * Block length in bytes, parsed as hex from the provider; every address-to-block lookup
	 * divides by it, so a zero value would make construction fail with an ArithmeticException.
	 */
	private int ElementOneLen;

	private List<String> pidMessage = null;

	public List<String> getPidMessage() {
		return pidMessage;
	}

	public void setPidMessage(List<String> pidMessage) {
		this.pidMessage = pidMessage;
	}

	 //沒有權寫的裝置后，其它地址默認的內容值
    private AddrVauleData[] otherDatas= null;
    
    /**
     * Returns the whole array; with the three-argument constructor, entry i holds the value for
     * address startaddr + i.
     */
    public AddrVauleData[] getOtherDates()
    {
        return otherDatas;
    }
    
    /**
     * The argument is an array position, not a chip address, so callers must subtract the start
     * address first; a position outside the array throws.
     */
    public AddrVauleData getOtherDates(int addr)
    {
        return otherDatas[addr];
    }
    
    public void setotherDatas(AddrVauleData[] oDatas)
    {
    	otherDatas = oDatas;
    }
    
	/**
	 * Fills each of the len positions with an "FF" value carrying its own absolute address,
	 * starting at startaddr; the region fields stay unset, so only the otherDatas accessors are
	 * usable on this object.
	 */
	public Memory(IConfigurationProvider configurationProvider,int startaddr,int len){
		
		this.configurationProvider=configurationProvider;
		otherDatas=new AddrVauleData[len];
		for(int i=0;i<len;i++)
		{
			AddrVauleData tmp=new AddrVauleData("FF");
			tmp.setAddress(startaddr+i);
			otherDatas[i]=tmp;
		}
		
	}
	
	/**
	 * Applies one flag to both reading and writing of every flash block, overriding what
	 * init_flash_enable chose; it returns true whenever the loop completes.
	 */
	public boolean setMemoryFlashReadWriteOptionAll(boolean canopt)
	{
		for(int i=0;i<flashElement.length;i++)
		{
			flashElement[i].setIsCanRead(canopt);
			flashElement[i].setIsCanWrite(canopt);
		}
		return true;
	}
	/**
	 * from and end are block indices, not addresses: from is inclusive, end is exclusive and is
	 * clipped to the block count, so an end past the array is harmless while a negative from
	 * throws.
	 */
	public boolean setMemoryFlashReadWriteOption(int from,int end,boolean canopt)
	{
		for(int i=from;i<end&& i<flashElement.length;i++)
		{
			flashElement[i].setIsCanRead(canopt);
			flashElement[i].setIsCanWrite(canopt);
		}
		return true;
	}
	
	/**
	 * These two are static, so one start/stop pair is shared by all Memory objects; both stay -1
	 * until a static setter runs, and nothing else in this class reads them.
	 */
	public static int editShowstart=-1;
	public static int editShowstop=-1;
	
	/**
	 * Instance getters read the shared static value, so every instance returns what the last
	 * static setter stored.
	 */
	public int getEditShowstart() {
		return editShowstart;
	}

	public static void setEditShowstart(int editShowstart) {
		Memory.editShowstart = editShowstart;
	}

	public int getEditShowstop() {
		return editShowstop;
	}

	public static void setEditShowstop(int editShowstop) {
		Memory.editShowstop = editShowstop;
	}
	
	/**
	 * Takes an absolute address from the value itself and tests it against each region separately;
	 * because the tests are independent ifs, an address inside several overlapping regions is
	 * written into each, and an address in none of them is silently ignored.
	 */
	public void setMemoryVauleIn(AddrVauleData avd)
	{
		int addrget=avd.getAddress();
		
		// Example with flashStartAddr 0x0 and ElementOneLen 0x200: address 0x405 gives offset
		// 1029, block 1029/512 = 2 and position 1029%512 = 5 inside that block.
		if(addrget>=flashStartAddr && addrget<flashStartAddr+flashSize)
        {        	
            int offset=addrget-flashStartAddr;
            int elementNum=offset/ElementOneLen;                   //元素數
            int elementIndex = offset%ElementOneLen;           //第x元素的元索
                   
            flashElement[elementNum].setAddrVauleData(elementIndex, avd);
            
    		// In auto-range mode init_flash_enable left every block locked, so any block that
    		// receives data becomes writable here and its index is recorded as a decimal-string
    		// key.
    		if(isAutoRangeDown==true)
    		{
        		flashElement[elementNum].setIsCanWrite(true);
        		// The map serves as a set of the block indices that received data; the "exsit"
        		// value is only a marker, and a second load into the same block just overwrites
        		// the entry.
        		autoDown_ele_Size.put(Integer.toString(elementNum), "exsit");
    		}    
    		else if(addrget>=this.noAuto_Start1&&addrget<=this.noAuto_Stop1)  
        	{	
    			// The fixed ranges are inclusive at both ends and are tested against this byte's
    			// address, so a block whose start lies before a range still gains write permission
    			// when a loaded byte falls inside it; its read flag is not touched here.
    			flashElement[elementNum].setIsCanWrite(true);
        	}
            else if(addrget>=noAuto_Start2&&addrget<=noAuto_Stop2)  
			{	
				flashElement[elementNum].setIsCanWrite(true);
			}
			else if(addrget>=noAuto_Start3&&addrget<=noAuto_Stop3)  
			{	
				flashElement[elementNum].setIsCanWrite(true);
			}
			else if(addrget>=noAuto_Start4&&addrget<=noAuto_Stop4)  
			{	
				flashElement[elementNum].setIsCanWrite(true);
			}
        }
		// Data and EEPROM bytes are stored without any permission change; only flash blocks carry
		// the download flags.
		if(addrget>=dataStartAddr && addrget<dataStartAddr+dataSize)
        {        	
            int offset=addrget-dataStartAddr;
            int elementNum=offset/ElementOneLen;                   //元素數
            int elementIndex = offset%ElementOneLen;           //第x元素的元索
                   
            dataElement[elementNum].setAddrVauleData(elementIndex, avd);
        }
		if(addrget>=eepromStartAddr && addrget<eepromStartAddr+eepromSize)
        {        	
            int offset=addrget-eepromStartAddr;
            int elementNum=offset/ElementOneLen;                   //元素數
            int elementIndex = offset%ElementOneLen;           //第x元素的元索
                   
            eepromElement[elementNum].setAddrVauleData(elementIndex, avd);
        }   
		// Config, debug-program-flag and protect bytes live in flat arrays indexed by address
		// minus region start, and the incoming object replaces the existing entry rather than
		// copying into it.
		if(addrget>=configStartAddr && addrget<configStartAddr+configSize)
        {
            configDatas[addrget-configStartAddr]=avd;            
        }
		if(addrget>=debugprogramflagStartAddr && addrget<debugprogramflagStartAddr+debugprogramflagSize)
        {
			debugprogramflagDatas[addrget-debugprogramflagStartAddr]=avd;            
        }
		if(addrget>=protectStartAddr && addrget<protectStartAddr+protectSize)
        {
			protectflagDatas[addrget-protectStartAddr] = avd;
        }	
        
        
	}	
	/**
	 * Download-control entries read by init_flash_enable: a true iswrite on entry 0 selects
	 * auto-range mode, and entries 1 to 4 each give an address and length for a fixed writable
	 * flash range.
	 */
	private DownLoad_ElementVaule[] diffdowncontrol = null;

	public DownLoad_ElementVaule[] getDiffdowncontro() {
		return diffdowncontrol;
	}

	public void setDiffdowncontro(DownLoad_ElementVaule[] diffdowncontro) {
		this.diffdowncontrol = diffdowncontro;
	}
	
	/**
	 * Set by init_flash_enable; true means flash is restricted to selected blocks instead of all
	 * being readable and writable.
	 */
	public boolean	is_different_download			;
	/**
	 * When true, flash blocks start locked and are unlocked one by one by setMemoryVauleIn as data
	 * arrives.
	 */
	public boolean 	isAutoRangeDown 				= 	false	;
	/**
	 * Decimal block index to marker, filled by setMemoryVauleIn in auto-range mode and cleared by
	 * init_flash_enable.
	 */
	public Map<String,String>  autoDown_ele_Size 	=	new HashMap<String,String>	();
	/**
	 * The four Start/Stop pairs are inclusive address bounds copied from download-control entries
	 * 1 to 4; -1 for both ends means the range is unused.
	 */
	public long 	noAuto_Start1					=	-1		;
	public long 	noAuto_Stop1					=	-1		;
	public long 	noAuto_Start2					=	-1		;
	public long 	noAuto_Stop2					=	-1		;
	public long 	noAuto_Start3					=	-1		;
	public long 	noAuto_Stop3					=	-1		;
	public long 	noAuto_Start4					=	-1		;
	public long 	noAuto_Stop4					=	-1		;	
	
	/**
	 * Rebuilds every flash permission from diffdowncontrol and can be called again after
	 * setDiffdowncontro; it must run before data is loaded, since setMemoryVauleIn reads the flags
	 * and ranges it sets, and it replaces any per-block flags set earlier.
	 */
	public void init_flash_enable()
	{
			
			is_different_download=false;
			//判斷是不是自動選區下載
			isAutoRangeDown=false;
			
			noAuto_Start1			=	-1;
			noAuto_Stop1				=	-1;
			noAuto_Start2			=	-1;
			noAuto_Stop2			=	-1;
			noAuto_Start3			=	-1;
			noAuto_Stop3			=	-1;
			noAuto_Start4			=	-1;
			noAuto_Stop4			=	-1;
			//清空自動下載的模塊
			if (this.autoDown_ele_Size != null) {
				autoDown_ele_Size.clear();
			}
			
			// With no control array, is_different_download stays false and the final branch opens
			// every block for reading and writing.
			if (diffdowncontrol != null) {
				// Entry 0 must exist whenever the array is not null, since it is read before any
				// length check.
				if (diffdowncontrol[0].isIswrite() == false) {
					// Only reached when entry 0 is not selected, so each selected entry from index
					// 1 upward either stores a range or, past index 4, only switches on restricted
					// mode without adding any range.
					for (int i = 0; i < diffdowncontrol.length; i++) {
						if (diffdowncontrol[i].isIswrite() == true) {
							switch (i) {
							case 0:									//全部
								is_different_download = true;
								break;
							case 1:
								// Stop is the last byte of the range, not one past it: address
								// 0x1000 with length 0x800 gives Start 0x1000 and Stop 0x17FF.
								noAuto_Start1 = diffdowncontrol[i].getAddress();
								noAuto_Stop1 = diffdowncontrol[i].getAddress()
										+ diffdowncontrol[i].getLength() -1;
								is_different_download = true;
								break;
							case 2:
								noAuto_Start2 = diffdowncontrol[i].getAddress();
								noAuto_Stop2 = diffdowncontrol[i].getAddress()
										+ diffdowncontrol[i].getLength() -1;
								is_different_download = true;
								break;
							case 3:
								noAuto_Start3 = diffdowncontrol[i].getAddress();
								noAuto_Stop3 = diffdowncontrol[i].getAddress()
										+ diffdowncontrol[i].getLength() -1;
								is_different_download = true;
								break;
							case 4:
								noAuto_Start4 = diffdowncontrol[i].getAddress();
								noAuto_Stop4 = diffdowncontrol[i].getAddress()
										+ diffdowncontrol[i].getLength() -1;
								is_different_download = true;
								break;
								
							// A selected entry beyond index 4 carries no range, so it locks all
							// flash without unlocking any block here.
							default:
								is_different_download = true;
								break;
							}
						}
					}
				} else {
					// Auto-range mode ignores entries 1 to 4 completely; the selected blocks are
					// decided later by which addresses receive data.
					isAutoRangeDown = true;
					is_different_download = true;
				}
			}
		
		
		
			// 被禁止的Flash做失效处理
			if (is_different_download == true) {
				// 禁止所有Flash的读写
				for (int i = 0; i < flashElement.length; i++) {
					
					// 判断起始地址，和步进长度，计算出在flashElement的位置
					int addrget = flashStartAddr + i * ElementOneLen;  // 当前
					//当前地址减去Flash的第一个地址
					int offset = addrget - flashStartAddr;
					// 除以元素长度，第几个元素
					int elementNum = offset / ElementOneLen;
					// Every block is locked first, so in restricted mode only blocks matched by
					// the next loop end up usable.
					flashElement[elementNum].setIsCanWrite(false);
					flashElement[elementNum].setIsCanRead(false);
				}

				// 对实际的Flash进行可写的处理
				for (int i = 0; i < flashElement.length; i++) {
					// 判断起始地址，和步进长度，计算出在flashElement的位置
					int addrget = flashStartAddr + i * ElementOneLen;
					// 当前地址减去Flash的第一个地址
					int offset = addrget - flashStartAddr;
					// 除以元素长度，第几个元素
					int elementNum = offset / ElementOneLen;													
					// Nothing is unlocked here in auto-range mode; setMemoryVauleIn later grants
					// write, but not read, to blocks that receive data.
					if (isAutoRangeDown == true) 
					{
						// for自动选区下载
					}
					else if (addrget >= noAuto_Start1 && addrget <= noAuto_Stop1) {
						// The block's start address is what gets tested, so a range that begins
						// partway into a block leaves that block locked here; a 0x200-byte block
						// at 0x1000 is unlocked by Start 0x1000 but not by Start 0x1010.
						flashElement[elementNum].setIsCanWrite(true);
						flashElement[elementNum].setIsCanRead(true);
					} else if (addrget >= noAuto_Start2
							&& addrget <= noAuto_Stop2) {
						flashElement[elementNum].setIsCanWrite(true);
						flashElement[elementNum].setIsCanRead(true);
					} else if (addrget >= noAuto_Start3
							&& addrget <= noAuto_Stop3) {
						flashElement[elementNum].setIsCanWrite(true);
						flashElement[elementNum].setIsCanRead(true);
					} else if (addrget >= noAuto_Start4
							&& addrget <= noAuto_Stop4) {
						flashElement[elementNum].setIsCanWrite(true);
						flashElement[elementNum].setIsCanRead(true);
					}
				}
			} else {
				
				// 对实际的Flash进行可写的处理
				for (int i = 0; i < flashElement.length; i++) {
					// 判断起始地址，和步进长度，计算出在flashElement的位置
					int addrget = flashStartAddr + i * ElementOneLen;
					// 当前地址减去Flash的第一个地址
					int offset = addrget - flashStartAddr;
					// 除以元素长度，第几个元素
					int elementNum = offset / ElementOneLen;
					// Unrestricted download: every block becomes readable and writable.
					flashElement[elementNum].setIsCanWrite(true);
					flashElement[elementNum].setIsCanRead(true);

					
				}
			}	
	}
	
	/**
	 * Order matters: sizes and addresses are parsed first, then the arrays are allocated, init()
	 * fills them and syncs config bytes from the descriptors, and only then can init_flash_enable
	 * set flags on the existing flash blocks.
	 */
	public Memory(IConfigurationProvider cProvider,DownLoad_ElementVaule[] diffdowncontrolinput){
		
		this.configurationProvider=cProvider;
		
		// All provider values are hex text; a malformed or null string throws here and no object
		// is built.
		flashSize = Integer.parseInt(configurationProvider.getFlashsize(), 16);
        dataSize = Integer.parseInt(configurationProvider.getUsersize(), 16);
        eepromSize = Integer.parseInt(configurationProvider.getEEpromsize(), 16);
        configSize = Integer.parseInt(configurationProvider.getConfigsize(), 16);
        debugprogramflagSize = Integer.parseInt(configurationProvider.getDebugProgramFlagsize(), 16);
        protectSize = Integer.parseInt(configurationProvider.getProtectsize(), 16);
   
        romSize=Integer.parseInt(configurationProvider.getRomsize(), 16);
        ramSize=Integer.parseInt(configurationProvider.getRamsize(), 16);
        
        flashStartAddr = Integer.parseInt(configurationProvider.getFlashStartAddr(), 16);
        dataStartAddr = Integer.parseInt(configurationProvider.getUserStartAddr(), 16);
        eepromStartAddr = Integer.parseInt(configurationProvider.getEEpromStartAddr(), 16);
        configStartAddr = Integer.parseInt(configurationProvider.getConfigStartAddr(), 16);
        debugprogramflagStartAddr = Integer.parseInt(configurationProvider.getDebugProgramFlagStartAddr(), 16);
        protectStartAddr = Integer.parseInt(configurationProvider.getProtectStartAddr(), 16);
        
        romStartAddr=Integer.parseInt(configurationProvider.getRomStartAddr(), 16);
        ramStartAddr=Integer.parseInt(configurationProvider.getRamStartAddr(), 16);

       
        // Block size is also hex, so "400" means 1024 bytes.
        ElementOneLen=Integer.parseInt(configurationProvider.getElementSize(), 16);
        configs = configurationProvider.getConfigMessage();   
        
        // Block count is the size divided by the block length, rounded up: a flash of 0x1100 bytes
        // with 0x400-byte blocks gives 4 full blocks plus 1 partial block, 5 in all.
        int cyclecountbuf=flashSize/ElementOneLen+(flashSize%ElementOneLen>0?1:0);
        flashElement=new SectorElementVaule[cyclecountbuf];
        
        cyclecountbuf = dataSize / ElementOneLen
				+ (dataSize % ElementOneLen > 0 ? 1 : 0);
		dataElement = new SectorElementVaule[cyclecountbuf];

		cyclecountbuf = eepromSize / ElementOneLen
				+ (eepromSize % ElementOneLen > 0 ? 1 : 0);
		eepromElement = new SectorElementVaule[cyclecountbuf];

		// These three regions are not split into blocks; their arrays hold one entry per byte.
		configDatas = new AddrVauleData[configSize];
		debugprogramflagDatas = new AddrVauleData[debugprogramflagSize];
		protectflagDatas = new AddrVauleData[protectSize];
		
        init();
        
        // init flash wr enable
        diffdowncontrol = diffdowncontrolinput ;        
        // The input array is stored as given, so later changes made through the caller's reference
        // show up the next time init_flash_enable runs.
        init_flash_enable();	
		
	}
	private int flashSize;
	private int flashStartAddr;
    private int dataSize ;
    private int dataStartAddr;
    private int eepromSize;
    private int eepromStartAddr;
    private int configSize ;
    private int configStartAddr ;
    
    
    private int debugprogramflagSize;
    private int debugprogramflagStartAddr;
    
    private int protectSize;
    private int protectStartAddr;
    
    
    /**
     * Position i holds the byte at configStartAddr + i; both synchronization methods index it by
     * absolute config address minus configStartAddr.
     */
    private AddrVauleData[] configDatas= null;
    private AddrVauleData[] debugprogramflagDatas = null;
    private AddrVauleData[] protectflagDatas = null;
    
    private int romSize;
    private int romStartAddr;
    private int ramSize;
    private int ramStartAddr;
	/**
	 * Creates every block with "FF" content and fills the flat regions from provider defaults and
	 * fixed strings; it expects the region arrays to be allocated already and configs to be
	 * loaded.
	 */
	private void init() {
		
		// 初始化Flash的存储器空间
		for(int i=0;i<flashElement.length;i++)
		{
			int addr=flashStartAddr+i*ElementOneLen;
			int sizeControl;
			// The last block gets only the bytes left over: with start 0, size 0x1100 and block
			// 0x400, block 4 starts at 0x1000, fails the test against 0xD00 and gets 0x1100 -
			// 0x1000 = 0x100 bytes. A size that is an exact multiple gives the last block a full
			// length through either branch.
			if(addr<flashStartAddr+flashSize-ElementOneLen)
			{
				sizeControl=ElementOneLen;
			}
			else
			{
				sizeControl=flashStartAddr+flashSize-addr;
			}
			
			// Arguments are block index, start address, length and fill value; the length here is
			// what the checksum methods later divide into 16-byte groups.
			SectorElementVaule buf=new SectorElementVaule(i,addr,sizeControl,"FF");
			flashElement[i]=buf;		
		}
		// 初始化User的存储器空间
		for(int i=0;i<dataElement.length;i++)
		{
			int addr=dataStartAddr+i*ElementOneLen;
			int sizeControl;
			if(addr<dataStartAddr+dataSize-ElementOneLen)
			{
				sizeControl=ElementOneLen;
			}
			else
			{
				sizeControl=dataStartAddr+dataSize-addr;
			}
			
			SectorElementVaule buf=new SectorElementVaule(i,addr,sizeControl,"FF");
			dataElement[i]=buf;
		}
		// 初始化EEprom的存储器空间
		for(int i=0;i<eepromElement.length;i++)
		{
			int addr=eepromStartAddr+i*ElementOneLen;
			int sizeControl;
			if(addr<eepromStartAddr+eepromSize-ElementOneLen)
			{
				sizeControl=ElementOneLen;
			}
			else
			{
				sizeControl=eepromStartAddr+eepromSize-addr;
			}
			
			SectorElementVaule buf=new SectorElementVaule(i,addr,sizeControl,"FF");
			eepromElement[i]=buf;
		}
		
		// 初始化所有的Config
		String defaultvstr=configurationProvider.getConfigDefaultVaule();
		// The provider's default is a comma-separated list of hex bytes, one per config byte in
		// address order.
		String[] vstr=defaultvstr.split(",");
		
		// A count mismatch is reported but not fatal: missing entries become "FF" and extra
		// entries are ignored.
		if(vstr.length!=configSize)
		{
			System.out.print("芯片型号的配置字节默认值配置错误");
		}
		
		for(int i=0;i<configSize;i++)
		{
			AddrVauleData tmp=new AddrVauleData(i<vstr.length?vstr[i]:"FF");
			tmp.setAddress(configStartAddr+i);		
			configDatas[i]=tmp;
		}
		
		// 从默认值更新到实际的值去
		if(!synchronizationConfigFromConfigElement())
		{
			// Reached when synchronizationConfigFromConfigElement hit an exception; config bytes
			// it had not yet rewritten keep their comma-list defaults.
			System.out.print("芯片型号的配置字元配置错误");
		}
		
		// DEBUG Program Flag 
		String vauleString ="FFFFFFFF";		
		// Each byte takes two characters from an 8-character string, so debugprogramflagSize must
		// be at most 4 or substring throws; the same limit holds for the protect loop below.
		for(int i=0;i<debugprogramflagSize;i++)
		{
			AddrVauleData tmp=new AddrVauleData(vauleString.substring(2*i,2*i+2));
			tmp.setAddress(debugprogramflagStartAddr+i);
			
			debugprogramflagDatas[i]=tmp;
		}
		// PROTECT Flag 
		vauleString ="5A5AA5A5";
		for(int i=0;i<protectSize;i++)
		{
			AddrVauleData tmp=new AddrVauleData(vauleString.substring(2*i,2*i+2));
			tmp.setAddress(protectStartAddr+i);
			
			protectflagDatas[i] = tmp;
		}
        
	}
	
	// 從hex文件裏更新實際的配置字元到各元素
	public boolean synchronizationConfigFromHex()
	{
		// For each descriptor, rebuilds the option value from the stored config bytes, keeping
		// only the bits outside the mask, then selects the matching option; any exception ends the
		// loop and returns false, leaving descriptors already handled updated.
		try
		{		
			// 過所有的配置字元
			for(ConfigMessage cms:configs)
			{
				int bytes=cms.getBytes();
				int addrstart=(int)cms.getConfigaddr();
				
				long setVaule=0;
				for(int i=0;i<bytes;i++)
				{
					// The descriptor's address is absolute, so subtracting configStartAddr turns
					// it into an array position; an address outside the config region throws and
					// makes the method return false.
					AddrVauleData avd=configDatas[addrstart+i-configStartAddr];
					
					int buf=Integer.parseInt(avd.getVaule(),16);			
					int bufmsk=cms.getMask_High()[i];
									
					// Mask bits are cleared, leaving only the option's own bits in this byte.
					buf&=(~bufmsk);
					// Bytes are joined with the first one most significant: masks 0xF0, 0x00 over
					// stored bytes A3, 7F give 0x03 then 0x037F.
					setVaule=setVaule*256+buf;
								
				}	
				// 將缺省值的元素找出來，并且設置為當前值
				boolean isfind=false;			
				// The first option whose value equals the rebuilt number wins, and its index and
				// element text become the selection.
				for(int j=0;j<cms.getConfigvaule().length;j++)
				{				
					if(cms.getConfigvaule()[j]==setVaule)
					{
						isfind=true;
						cms.setDefaultselid(j);
						cms.setSelelementtext(cms.getElement()[j]);
						break;
					}
				}
				// 如果在全部的元素裏找不到的話 就去
				if(isfind==false)
				{
					// 從Source里配置字元
					List<ConfigMessage> sourceconfigs=	configurationProvider.getConfigMessage();
					// When no option matches, the selection is copied from the provider's
					// descriptor with the same name, compared case-insensitively; if none has that
					// name, the selection stays as it was.
					for(int t=0;t<sourceconfigs.size();t++)
					{
						// 尋找哪個配置字元是對應的
						if(cms.getName().equalsIgnoreCase(sourceconfigs.get(t).getName()))
						{
							// 將這個配置字元的記錄與默認的一致
							cms.setDefaultselid(sourceconfigs.get(t).getDefaultselid());
							cms.setSelelementtext(sourceconfigs.get(t).getSelelementtext());
							break;
						}
					}
				}
				// END 如果在全部的元素裏找不到的話 就去
			}
		}
		catch(Exception ex)
		{
			return false;		
		}
		return true;	
	}
	// 從配置的下拉框里 更新到實際的配置字元
	public boolean synchronizationConfigFromConfigElement()
	{
		// Writes each descriptor's selected option value into the config bytes, keeping the masked
		// bits of the existing byte and replacing the rest; any exception returns false, leaving
		// earlier descriptors already written.
		try
		{	
			// 過所有的配置字元
			for(ConfigMessage cms:configs)
			{
				int bytes=cms.getBytes();
				int addrstart=(int)cms.getConfigaddr();
				// 得到設置的值
				long v=cms.getConfigvaule()[cms.getDefaultselid()];	  			
				String bufset=Long.toHexString(v);   
				// Pads the hex text on the left to two characters per byte, so 0x3 with bytes 2
				// becomes "0003"; the value must fit in that many bytes for the length to match.
				while(bufset.length()!=bytes*2)
				{
					bufset="0"+bufset;
				}
				 
				// Bytes are consumed from the left of the padded text, so the first config address
				// receives the most significant byte, matching the order
				// synchronizationConfigFromHex reads them.
				for(int i=0;i<bytes;i++)
				{
					AddrVauleData avd=configDatas[addrstart+i-configStartAddr];
					int buf=Integer.parseInt(avd.getVaule(),16);							
					int bufmsk=cms.getMask_High()[i]; // 得到高位掩碼
					buf&=bufmsk;  // 并上高位掩碼			
					
					// Worked case: existing byte A5, mask 0xF0 and next digits "03" give 0xA5 &
					// 0xF0 = 0xA0, then 0xA0 | 0x03 = 0xA3. The option bits are ORed without
					// clearing, so option values are expected to use only bits outside the mask.
					String abufstr=bufset.substring(0, 2);
					bufset=bufset.substring(2);
					buf|=Integer.parseInt(abufstr,16); // 或上每一個元素的值						
					// Only the low 8 bits are kept before conversion to hex text.
					avd.setVaule(ByteConvertor.toHex((byte)(buf&0xff)));
					
					// avd is the same object already held at this position, so the assignment
					// stores it back unchanged.
					configDatas[addrstart+i-configStartAddr]=avd;
								
				}					
			}
		}
		catch(Exception ex)
		{
			return false;		
		}
		return true;	
	}
	
	public IConfigurationProvider getConfigurationProvider() {
		return configurationProvider;
	}

	public void setConfigurationProvider(
			IConfigurationProvider configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	public int getFlashSize() {
		return flashSize;
	}

	/**
	 * Only the number changes; the block arrays keep their old length, and address routing and
	 * bounds checks use the new value, so all these size and start setters must agree with the
	 * existing arrays.
	 */
	public void setFlashSize(int size) {
		flashSize = size;
	}

	public int getFlashStartAddr() {
		return flashStartAddr;
	}

	public void setFlashStartAddr(int startAddr) {
		flashStartAddr = startAddr;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int size) {
		dataSize = size;
	}

	public int getDataStartAddr() {
		return dataStartAddr;
	}

	public void setDataStartAddr(int startAddr) {
		dataStartAddr = startAddr;
	}

	public int getEEpromSize() {
		return eepromSize;
	}

	public void setEEpromSize(int size) {
		eepromSize = size;
	}

	public int getEEpromStartAddr() {
		return eepromStartAddr;
	}

	public void setEEpromStartAddr(int startAddr) {
		eepromStartAddr = startAddr;
	}

	public int getConfigSize() {
		return configSize;
	}

	public void setConfigSize(int size) {
		configSize = size;
	}

	public int getConfigStartAddr() {
		return configStartAddr;
	}

	public void setConfigStartAddr(int startAddr) {
		configStartAddr = startAddr;
	}
	
	/**
	 * The argument is a position in configDatas, that is, address minus configStartAddr, not an
	 * absolute address.
	 */
	public AddrVauleData getConfigAddrVaule(int addr)
	{
		return configDatas[addr];
	}	

	public int getRomSize() {
		return romSize;
	}

	public void setRomSize(int romSize) {
		this.romSize = romSize;
	}

	public int getRomStartAddr() {
		return romStartAddr;
	}

	public void setRomStartAddr(int romStartAddr) {
		this.romStartAddr = romStartAddr;
	}

	public int getRamSize() {
		return ramSize;
	}

	public void setRamSize(int ramSize) {
		this.ramSize = ramSize;
	}

	public int getRamStartAddr() {
		return ramStartAddr;
	}

	public void setRamStartAddr(int ramStartAddr) {
		this.ramStartAddr = ramStartAddr;
	}
	public SectorElementVaule[] getFlashElement() {
		return flashElement;
	}

	public void setFlashElement(SectorElementVaule[] element) {
		this.flashElement = element;
	}

	public SectorElementVaule[] getDataElement() {
		return dataElement;
	}

	public void setDataElement(SectorElementVaule[] element) {
		this.dataElement = element;
	}

	public SectorElementVaule[] getEEpromElement() {
		return eepromElement;
	}

	public void setEEpromElement(SectorElementVaule[] element) {
		this.eepromElement = element;
	}
	
	/**
	 * Unlike setMemoryVauleIn, the argument is an offset from the flash start rather than an
	 * absolute address; offsets at or past flashSize return null, and negative ones throw.
	 */
	public AddrVauleData getFlashAddrVaule(int addrget)
    {  
		if(addrget<flashSize)
        {        	
            int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
            return flashElement[elementNum].getContent().get(elementIndex); 
        }
        
        return null;
    }
	
	/**
	 * Same offset-from-start rule as the flash lookup, applied to the user data region.
	 */
	public AddrVauleData getDataAddrVaule(int addrget)
    {    	
		
        if(addrget<dataSize)
        {
        	int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
            return dataElement[elementNum].getContent().get(elementIndex);            
        }
        return null;
    }
	
	/**
	 * Same offset-from-start rule, applied to the EEPROM region.
	 */
	public AddrVauleData getEEpromAddrVaule(int addrget)
    {    	
		
        if(addrget<eepromSize)
        {
        	int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
            return eepromElement[elementNum].getContent().get(elementIndex);        	           
        }
        return null;
    }
	
	/**
	 * Takes an offset from the flash start; unlike setMemoryVauleIn it changes no permission
	 * flags, and an offset at or past flashSize is ignored.
	 */
	public void setFlashAddrVaule(int addrget, AddrVauleData avd)
    {
		if(addrget<flashSize)
        {
            int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
                        
            flashElement[elementNum].setAddrVauleData(elementIndex, avd);
            
        }  
    }
	
	public void setDataAddrVaule(int addrget, AddrVauleData avd)
    {
		if(addrget<dataSize)
        {
            int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
            dataElement[elementNum].setAddrVauleData(elementIndex, avd);
        }
    }
	
	public void setEEpromAddrVaule(int addrget, AddrVauleData avd)
    {
		if(addrget<eepromSize)
        {
            int elementNum=addrget/ElementOneLen;                                    //元素數
            int elementIndex = addrget%ElementOneLen;                            //第x元素的元索
            eepromElement[elementNum].setAddrVauleData(elementIndex, avd);
        }
    }

	/**
	 * Returns null unless a caller has set the array, since no constructor fills it.
	 */
	public SectorElementVaule[] getRomElement() {
		return romElement;
	}

	public void setRomElement(SectorElementVaule[] element) {
		this.romElement = element;
	}

	public SectorElementVaule[] getRamElement() {
		return ramElement;
	}

	public void setRamElement(SectorElementVaule[] element) {
		this.ramElement = element;
	}

	/**
	 * These three getters return the live arrays, so writes through them change this memory
	 * directly.
	 */
	public AddrVauleData[] getConfigDatas() {
		return configDatas;
	}
	
	public AddrVauleData[] getDebugprogramflagDatas() {
		return debugprogramflagDatas;
	}
	
	public AddrVauleData[] getProtectflagDatas() {
		return protectflagDatas;
	}
	
	// Checksum of a flash filled entirely with 0xFF
	public String getHexFlashSumVaule_Empty()
	{
		// Uses only each flash block's length, never its content, so the result is the checksum
		// that getHexFlashSumVaule would give if every byte were FF.
		int chiprange=Integer.parseInt(this.getConfigurationProvider().getChipRange(),16);
		
		long CheckSumH=0;
	    long CheckSumHH=0;	    
	    long CheckSumL=0;
	    long CheckSumLL=0;
		    
		for(SectorElementVaule elm:flashElement)
		{    		
			// Only whole 16-byte groups are folded in; a block of 0x108 bytes contributes 16
			// groups, and its last 8 bytes are skipped.
			int lencout=elm.getLen()/16;
	    	for(int i1=0;i1<lencout;i1++)
	    	{
	    		// Each of the four words is 0xFFFFFFFF: 0xFF + 0xFF00 + 0xFF0000 + 0xFF000000.
	    		long FlashVauleLL=Long.parseLong("FF",16);
	    		FlashVauleLL+=Long.parseLong("FF"+"00",16);
	    		FlashVauleLL+=Long.parseLong("FF"+"0000",16);
	    		FlashVauleLL+=Long.parseLong("FF"+"000000",16);
	    		
	    		long FlashVauleL=Long.parseLong("FF",16);
	    		FlashVauleL+=Long.parseLong("FF"+"00",16);
	    		FlashVauleL+=Long.parseLong("FF"+"0000",16);
	    		FlashVauleL+=Long.parseLong("FF"+"000000",16);

	    		long FlashVauleH=Long.parseLong("FF",16);
	    		FlashVauleH+=Long.parseLong("FF"+"00",16);
	    		FlashVauleH+=Long.parseLong("FF"+"0000",16);
	    		FlashVauleH+=Long.parseLong("FF"+"000000",16);
	     		
	    		long FlashVauleHH=Long.parseLong("FF",16);
	    		FlashVauleHH+=Long.parseLong("FF"+"00",16);
	    		FlashVauleHH+=Long.parseLong("FF"+"0000",16);
	    		FlashVauleHH+=Long.parseLong("FF"+"000000",16);   		    		
	    		
	    		// Dividing by 2 shifts each running word right by one bit, since the words are
	    		// never negative, and the low bit of the next higher word is carried into bit 31:
	    		// L feeds LL, H feeds L and HH feeds H, making one 128-bit chain HH:H:L:LL.
	    		long BufWordLL=CheckSumLL/2;
	    		
	    		if((CheckSumL & 0x01)>0)	BufWordLL|=0x80000000L;
	    			    		
	    		long BufWordL=CheckSumL/2;
	    		
	    		// For chip range 0x04, H's low bit is not carried into L, which cuts the chain
	    		// into two 64-bit halves, HH:H and L:LL.
	    		if((CheckSumH & 0x01)>0)
	    		{
	    			if(chiprange==0x04)
	    			{
	    				//如果是16bit的，則溢出的不放到低位		    					    				
	    			}
	    			else
	    			{
	    				BufWordL|=0x80000000L;	
	    			}
	    		}
	    				    	    	
	    		long BufWordH=CheckSumH/2;
	    		
	    		if((CheckSumHH & 0x01)>0)	BufWordH|=0x80000000L;
	    			
	    		long BufWordHH=CheckSumHH/2;
	    				
	    		// The new 16 bytes are XORed into the shifted words; each input is below 2^32, so
	    		// the results stay within 32 bits.
	    		long NextCheckSumHH=FlashVauleHH^BufWordHH;
	    		long NextCheckSumH=FlashVauleH^BufWordH;	    		
	    		long NextCheckSumL=FlashVauleL^BufWordL;
	    		long NextCheckSumLL=FlashVauleLL^BufWordLL;
	    		
	    		int buf=0;
	    		int buf2=0;
	    		
	    		// Counts how many of four fixed bit positions are set in the old LL; an odd count
	    		// flips bit 31 of the top word of LL's chain.
	    		if((CheckSumLL & 0x01)!=0) buf2++;
	    		if((CheckSumLL & 0x04)!=0) buf2++;
	    		if((CheckSumLL & 0x08000000)!=0) buf2++;
	    		if((CheckSumLL & 0x20000000)!=0) buf2++;
	   		
	    		// For range 0x04 the LL parity goes into L, closing the L:LL chain, and the same
	    		// four positions are counted in the old H to feed HH, closing HH:H.
	    		if(chiprange==0x04)
	    		{	
	    			if((CheckSumH & 0x01)!=0) buf++;
		    		if((CheckSumH & 0x04)!=0) buf++;
		    		if((CheckSumH & 0x08000000)!=0) buf++;
		    		if((CheckSumH & 0x20000000)!=0) buf++;
		    									
					if(buf2%2==1) NextCheckSumL^=0x80000000L;
					
					buf2=buf;
	    		}
	    		
	    		// Outside range 0x04 the LL parity feeds HH, closing the single 128-bit chain.
	    		if(buf2%2==1) NextCheckSumHH^=0x80000000L;
	    		
	    		CheckSumHH=NextCheckSumHH&0xFFFFFFFF;
	    		CheckSumH=NextCheckSumH&0xFFFFFFFF;
	    		CheckSumL=NextCheckSumL&0xFFFFFFFF;
	    		CheckSumLL=NextCheckSumLL&0xFFFFFFFF;    		
	    	}
		}	
		// Words are emitted most significant first, HH, H, L, LL, each hex string passed through
		// ByteConvertor.toEight.
		return  ByteConvertor.toEight(Long.toHexString(CheckSumHH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumL))+
				ByteConvertor.toEight(Long.toHexString(CheckSumLL));    	
    	
	}
	
	/**
	 * Same chain as the empty version, but each group's 16 stored bytes are read from block
	 * content; blocks are taken in array order and groups in address order, so the result depends
	 * on byte order as well as values.
	 */
	public String getHexFlashSumVaule()
	{
		int chiprange=Integer.parseInt(this.getConfigurationProvider().getChipRange(),16);
		
		long CheckSumH=0;
	    long CheckSumHH=0;	    
	    long CheckSumL=0;
	    long CheckSumLL=0;
		    
		for(SectorElementVaule elm:flashElement)
		{    		
			int lencout=elm.getLen()/16;
	    	for(int i1=0;i1<lencout;i1++)
	    	{
	    		// Each word is little-endian: stored bytes 01 02 03 04 at group offsets 0 to 3
	    		// give LL = 0x04030201.
	    		long FlashVauleLL=Long.parseLong(elm.getContent().get(i1*16+0).getVaule(),16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+1).getVaule()+"00",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+2).getVaule()+"0000",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+3).getVaule()+"000000",16);
	    		
	    		long FlashVauleL=Long.parseLong(elm.getContent().get(i1*16+4).getVaule(),16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+5).getVaule()+"00",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+6).getVaule()+"0000",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+7).getVaule()+"000000",16);

	    		long FlashVauleH=Long.parseLong(elm.getContent().get(i1*16+8).getVaule(),16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+9).getVaule()+"00",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+10).getVaule()+"0000",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+11).getVaule()+"000000",16);
	     		
	    		long FlashVauleHH=Long.parseLong(elm.getContent().get(i1*16+12).getVaule(),16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+13).getVaule()+"00",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+14).getVaule()+"0000",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+15).getVaule()+"000000",16);   		    		
	    		
	    		long BufWordLL=CheckSumLL/2;
	    		
	    		if((CheckSumL & 0x01)>0)	BufWordLL|=0x80000000L;
	    			    		
	    		long BufWordL=CheckSumL/2;
	    		
	    		if((CheckSumH & 0x01)>0)
	    		{
	    			if(chiprange==0x04)
	    			{
	    				//如果是16bit的，則溢出的不放到低位		    					    				
	    			}
	    			else
	    			{
	    				BufWordL|=0x80000000L;	
	    			}
	    		}
	    				    	    	
	    		long BufWordH=CheckSumH/2;
	    		
	    		if((CheckSumHH & 0x01)>0)	BufWordH|=0x80000000L;
	    			
	    		long BufWordHH=CheckSumHH/2;
	    				
	    		long NextCheckSumHH=FlashVauleHH^BufWordHH;
	    		long NextCheckSumH=FlashVauleH^BufWordH;	    		
	    		long NextCheckSumL=FlashVauleL^BufWordL;
	    		long NextCheckSumLL=FlashVauleLL^BufWordLL;
	    		
	    		int buf=0;
	    		int buf2=0;
	    		
	    		if((CheckSumLL & 0x01)!=0) buf2++;
	    		if((CheckSumLL & 0x04)!=0) buf2++;
	    		if((CheckSumLL & 0x08000000)!=0) buf2++;
	    		if((CheckSumLL & 0x20000000)!=0) buf2++;
	   		
	    		if(chiprange==0x04)
	    		{	
	    			if((CheckSumH & 0x01)!=0) buf++;
		    		if((CheckSumH & 0x04)!=0) buf++;
		    		if((CheckSumH & 0x08000000)!=0) buf++;
		    		if((CheckSumH & 0x20000000)!=0) buf++;
		    									
					if(buf2%2==1) NextCheckSumL^=0x80000000L;
					
					buf2=buf;
	    		}
	    		
	    		if(buf2%2==1) NextCheckSumHH^=0x80000000L;
	    		
	    		CheckSumHH=NextCheckSumHH&0xFFFFFFFF;
	    		CheckSumH=NextCheckSumH&0xFFFFFFFF;
	    		CheckSumL=NextCheckSumL&0xFFFFFFFF;
	    		CheckSumLL=NextCheckSumLL&0xFFFFFFFF;    		
	    	}
		}	
		return  ByteConvertor.toEight(Long.toHexString(CheckSumHH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumL))+
				ByteConvertor.toEight(Long.toHexString(CheckSumLL));    	
    	
	}
	
	/**
	 * Checksums only the flash groups inside an absolute address window starting at startaddr and
	 * ending before stopaddress, with the same chain as the whole-flash version, so a window
	 * covering all flash gives the same result.
	 */
	public String getHexFlashSumVaule(long startaddr,long stopaddress)
	{
		int chiprange=Integer.parseInt(this.getConfigurationProvider().getChipRange(),16);
		
		long CheckSumH=0;
	    long CheckSumHH=0;	    
	    long CheckSumL=0;
	    long CheckSumLL=0;
		    
		for(SectorElementVaule elm:flashElement)
		{    		
			int lencout=elm.getLen()/16;
			int nowstartaddress=elm.getAddress();
			int nowstopaddress=elm.getAddress()+elm.getLen();
			
			// Blocks lying completely before or after the window are skipped without reading their
			// content.
			if(nowstartaddress>=stopaddress||nowstopaddress<=startaddr)
			{
				continue;
			}
			
	    	for(int i1=0;i1<lencout;i1++)
	    	{
	    		// A group counts only if its end address is past startaddr and not past
	    		// stopaddress, so a group crossing the window's end is left out while one crossing
	    		// its start is kept. With start 0x108 and stop 0x180 in a block at 0, groups
	    		// starting 0x100 to 0x170 are included.
	    		nowstopaddress=nowstartaddress+16;
				if(nowstopaddress>stopaddress||nowstopaddress<=startaddr)
				{
					nowstartaddress+=16;
					continue;
				}		
				
				
				
	    		long FlashVauleLL=Long.parseLong(elm.getContent().get(i1*16+0).getVaule(),16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+1).getVaule()+"00",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+2).getVaule()+"0000",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+3).getVaule()+"000000",16);
	    		
	    		long FlashVauleL=Long.parseLong(elm.getContent().get(i1*16+4).getVaule(),16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+5).getVaule()+"00",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+6).getVaule()+"0000",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+7).getVaule()+"000000",16);

	    		long FlashVauleH=Long.parseLong(elm.getContent().get(i1*16+8).getVaule(),16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+9).getVaule()+"00",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+10).getVaule()+"0000",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+11).getVaule()+"000000",16);
	     		
	    		long FlashVauleHH=Long.parseLong(elm.getContent().get(i1*16+12).getVaule(),16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+13).getVaule()+"00",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+14).getVaule()+"0000",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+15).getVaule()+"000000",16);   		    		
	    		
	    		long BufWordLL=CheckSumLL/2;
	    		
	    		if((CheckSumL & 0x01)>0)	BufWordLL|=0x80000000L;
	    			    		
	    		long BufWordL=CheckSumL/2;
	    		
	    		if((CheckSumH & 0x01)>0)
	    		{
	    			if(chiprange==0x04)
	    			{
	    				//如果是16bit的，則溢出的不放到低位		    					    				
	    			}
	    			else
	    			{
	    				BufWordL|=0x80000000L;	
	    			}
	    		}
	    				    	    	
	    		long BufWordH=CheckSumH/2;
	    		
	    		if((CheckSumHH & 0x01)>0)	BufWordH|=0x80000000L;
	    			
	    		long BufWordHH=CheckSumHH/2;
	    				
	    		long NextCheckSumHH=FlashVauleHH^BufWordHH;
	    		long NextCheckSumH=FlashVauleH^BufWordH;	    		
	    		long NextCheckSumL=FlashVauleL^BufWordL;
	    		long NextCheckSumLL=FlashVauleLL^BufWordLL;
	    		
	    		int buf=0;
	    		int buf2=0;
	    		
	    		if((CheckSumLL & 0x01)!=0) buf2++;
	    		if((CheckSumLL & 0x04)!=0) buf2++;
	    		if((CheckSumLL & 0x08000000)!=0) buf2++;
	    		if((CheckSumLL & 0x20000000)!=0) buf2++;
	   		
	    		if(chiprange==0x04)
	    		{	
	    			if((CheckSumH & 0x01)!=0) buf++;
		    		if((CheckSumH & 0x04)!=0) buf++;
		    		if((CheckSumH & 0x08000000)!=0) buf++;
		    		if((CheckSumH & 0x20000000)!=0) buf++;
		    									
					if(buf2%2==1) NextCheckSumL^=0x80000000L;
					
					buf2=buf;
	    		}
	    		
	    		if(buf2%2==1) NextCheckSumHH^=0x80000000L;
	    		
	    		CheckSumHH=NextCheckSumHH&0xFFFFFFFF;
	    		CheckSumH=NextCheckSumH&0xFFFFFFFF;
	    		CheckSumL=NextCheckSumL&0xFFFFFFFF;
	    		CheckSumLL=NextCheckSumLL&0xFFFFFFFF; 
	    		
	    		// The group start advances on both the included path and the skipped one, so the
	    		// end-address test stays aligned with i1.
	    		nowstartaddress+=16;
	    	}
		}	
		return  ByteConvertor.toEight(Long.toHexString(CheckSumHH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumL))+
				ByteConvertor.toEight(Long.toHexString(CheckSumLL));    			
	}
	
	
	/**
	 * Same chain and output format as the whole-flash checksum, applied to the user data blocks;
	 * the trailing partial group rule holds here too.
	 */
	public String getHexUserSumVaule()
	{
		int chiprange=Integer.parseInt(this.getConfigurationProvider().getChipRange(),16);
		
		long CheckSumH=0;
	    long CheckSumHH=0;	    
	    long CheckSumL=0;
	    long CheckSumLL=0;
		    
		for(SectorElementVaule elm:dataElement)
		{    		
			int lencout=elm.getLen()/16;
	    	for(int i1=0;i1<lencout;i1++)
	    	{
	    		long FlashVauleLL=Long.parseLong(elm.getContent().get(i1*16+0).getVaule(),16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+1).getVaule()+"00",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+2).getVaule()+"0000",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+3).getVaule()+"000000",16);
	    		
	    		long FlashVauleL=Long.parseLong(elm.getContent().get(i1*16+4).getVaule(),16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+5).getVaule()+"00",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+6).getVaule()+"0000",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+7).getVaule()+"000000",16);

	    		long FlashVauleH=Long.parseLong(elm.getContent().get(i1*16+8).getVaule(),16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+9).getVaule()+"00",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+10).getVaule()+"0000",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+11).getVaule()+"000000",16);
	     		
	    		long FlashVauleHH=Long.parseLong(elm.getContent().get(i1*16+12).getVaule(),16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+13).getVaule()+"00",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+14).getVaule()+"0000",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+15).getVaule()+"000000",16);   		    		
	    		
	    		long BufWordLL=CheckSumLL/2;
	    		
	    		if((CheckSumL & 0x01)>0)	BufWordLL|=0x80000000L;
	    			    		
	    		long BufWordL=CheckSumL/2;
	    		
	    		if((CheckSumH & 0x01)>0)
	    		{
	    			if(chiprange==0x04)
	    			{
	    				//如果是16bit的，則溢出的不放到低位		    					    				
	    			}
	    			else
	    			{
	    				BufWordL|=0x80000000L;	
	    			}
	    		}
	    				    	    	
	    		long BufWordH=CheckSumH/2;
	    		
	    		if((CheckSumHH & 0x01)>0)	BufWordH|=0x80000000L;
	    			
	    		long BufWordHH=CheckSumHH/2;
	    				
	    		long NextCheckSumHH=FlashVauleHH^BufWordHH;
	    		long NextCheckSumH=FlashVauleH^BufWordH;	    		
	    		long NextCheckSumL=FlashVauleL^BufWordL;
	    		long NextCheckSumLL=FlashVauleLL^BufWordLL;
	    		
	    		int buf=0;
	    		int buf2=0;
	    		
	    		if((CheckSumLL & 0x01)!=0) buf2++;
	    		if((CheckSumLL & 0x04)!=0) buf2++;
	    		if((CheckSumLL & 0x08000000)!=0) buf2++;
	    		if((CheckSumLL & 0x20000000)!=0) buf2++;
	   		
	    		if(chiprange==0x04)
	    		{	
	    			if((CheckSumH & 0x01)!=0) buf++;
		    		if((CheckSumH & 0x04)!=0) buf++;
		    		if((CheckSumH & 0x08000000)!=0) buf++;
		    		if((CheckSumH & 0x20000000)!=0) buf++;
		    									
					if(buf2%2==1) NextCheckSumL^=0x80000000L;
					
					buf2=buf;
	    		}
	    		
	    		if(buf2%2==1) NextCheckSumHH^=0x80000000L;
	    		
	    		CheckSumHH=NextCheckSumHH&0xFFFFFFFF;
	    		CheckSumH=NextCheckSumH&0xFFFFFFFF;
	    		CheckSumL=NextCheckSumL&0xFFFFFFFF;
	    		CheckSumLL=NextCheckSumLL&0xFFFFFFFF;    		
	    	}
		}	
		return  ByteConvertor.toEight(Long.toHexString(CheckSumHH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumL))+
				ByteConvertor.toEight(Long.toHexString(CheckSumLL));    	
    	
	}
	
	/**
	 * Same chain and output format as the whole-flash checksum, applied to the EEPROM blocks.
	 */
	public String getHexEEpromSumVaule()
	{
		int chiprange=Integer.parseInt(this.getConfigurationProvider().getChipRange(),16);
		
		long CheckSumH=0;
	    long CheckSumHH=0;	    
	    long CheckSumL=0;
	    long CheckSumLL=0;
		    
		for(SectorElementVaule elm:eepromElement)
		{    		
			int lencout=elm.getLen()/16;
	    	for(int i1=0;i1<lencout;i1++)
	    	{
	    		long FlashVauleLL=Long.parseLong(elm.getContent().get(i1*16+0).getVaule(),16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+1).getVaule()+"00",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+2).getVaule()+"0000",16);
	    		FlashVauleLL+=Long.parseLong(elm.getContent().get(i1*16+3).getVaule()+"000000",16);
	    		
	    		long FlashVauleL=Long.parseLong(elm.getContent().get(i1*16+4).getVaule(),16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+5).getVaule()+"00",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+6).getVaule()+"0000",16);
	    		FlashVauleL+=Long.parseLong(elm.getContent().get(i1*16+7).getVaule()+"000000",16);

	    		long FlashVauleH=Long.parseLong(elm.getContent().get(i1*16+8).getVaule(),16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+9).getVaule()+"00",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+10).getVaule()+"0000",16);
	    		FlashVauleH+=Long.parseLong(elm.getContent().get(i1*16+11).getVaule()+"000000",16);
	     		
	    		long FlashVauleHH=Long.parseLong(elm.getContent().get(i1*16+12).getVaule(),16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+13).getVaule()+"00",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+14).getVaule()+"0000",16);
	    		FlashVauleHH+=Long.parseLong(elm.getContent().get(i1*16+15).getVaule()+"000000",16);   		    		
	    		
	    		long BufWordLL=CheckSumLL/2;
	    		
	    		if((CheckSumL & 0x01)>0)	BufWordLL|=0x80000000L;
	    			    		
	    		long BufWordL=CheckSumL/2;
	    		
	    		if((CheckSumH & 0x01)>0)
	    		{
	    			if(chiprange==0x04)
	    			{
	    				//如果是16bit的，則溢出的不放到低位		    					    				
	    			}
	    			else
	    			{
	    				BufWordL|=0x80000000L;	
	    			}
	    		}
	    				    	    	
	    		long BufWordH=CheckSumH/2;
	    		
	    		if((CheckSumHH & 0x01)>0)	BufWordH|=0x80000000L;
	    			
	    		long BufWordHH=CheckSumHH/2;
	    				
	    		long NextCheckSumHH=FlashVauleHH^BufWordHH;
	    		long NextCheckSumH=FlashVauleH^BufWordH;	    		
	    		long NextCheckSumL=FlashVauleL^BufWordL;
	    		long NextCheckSumLL=FlashVauleLL^BufWordLL;
	    		
	    		int buf=0;
	    		int buf2=0;
	    		
	    		if((CheckSumLL & 0x01)!=0) buf2++;
	    		if((CheckSumLL & 0x04)!=0) buf2++;
	    		if((CheckSumLL & 0x08000000)!=0) buf2++;
	    		if((CheckSumLL & 0x20000000)!=0) buf2++;
	   		
	    		if(chiprange==0x04)
	    		{	
	    			if((CheckSumH & 0x01)!=0) buf++;
		    		if((CheckSumH & 0x04)!=0) buf++;
		    		if((CheckSumH & 0x08000000)!=0) buf++;
		    		if((CheckSumH & 0x20000000)!=0) buf++;
		    									
					if(buf2%2==1) NextCheckSumL^=0x80000000L;
					
					buf2=buf;
	    		}
	    		
	    		if(buf2%2==1) NextCheckSumHH^=0x80000000L;
	    		
	    		CheckSumHH=NextCheckSumHH&0xFFFFFFFF;
	    		CheckSumH=NextCheckSumH&0xFFFFFFFF;
	    		CheckSumL=NextCheckSumL&0xFFFFFFFF;
	    		CheckSumLL=NextCheckSumLL&0xFFFFFFFF;    		
	    	}
		}	
		return  ByteConvertor.toEight(Long.toHexString(CheckSumHH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumH))+
				ByteConvertor.toEight(Long.toHexString(CheckSumL))+
				ByteConvertor.toEight(Long.toHexString(CheckSumLL));    	
    	
	}
}
