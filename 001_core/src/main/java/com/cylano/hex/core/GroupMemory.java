/*
 * Builds, from a Memory, three display tables of 16-byte rows for flash, user data and EEPROM, all
 * filled once by init during construction; nothing in this class rebuilds them afterwards. Each
 * list opens with a label row whose address is negative (-1 flash, -2 user data, -3 EEPROM), and
 * every real row holds its start address and 16 values read from the Memory. When the Memory
 * reports an edit window, only that part of flash is listed, followed by a -4 marker row and, if
 * the window starts at 32 or above, also preceded by one.
 */
package com.cylano.hex.core;

import java.util.ArrayList;
import java.util.List;

public class GroupMemory {
	private List<GroupAddrVauleData> groupFlashDataList;
	private List<GroupAddrVauleData> groupUserDataList;
	private List<GroupAddrVauleData> groupEEpromDataList;
	
	private Memory memory;

	public GroupMemory(Memory memory) {
		this.memory = memory;
		init();
	}

	private void init() {
		boolean isFlashShowPart = false;
		
		int flashCount = memory.getFlashSize();
		int groupFlashCount = flashCount / 16;
		
		int showstart = memory.getEditShowstart();
		int showstop = memory.getEditShowstop();
		if (showstart != -1 && showstop != -1) {
			isFlashShowPart = true;
			
			// Widen the window to 32-byte boundaries: the start rounds down and the stop moves to
			// the next multiple of 32 above it, e.g. start 0x45 and stop 0x50 become 0x40 and
			// 0x60.
			showstart &= ~0x1f;
			showstop = ((showstop + 32) & (~0x1f));
			
			// A start past the end of flash falls back to the last 32 bytes, and a stop at or past
			// the end is clamped to the last byte.
			if (showstart > flashCount) {
				showstart = flashCount - 32;
				showstop = flashCount - 1;
			}
			
			if (showstop >= flashCount) {
				showstop = flashCount - 1;
			}
			
			// Used only to size the flash list: the row count plus room for the extra marker row.
			groupFlashCount = ((showstop - showstart + 1) / 16) + 1;
			if (showstart >= 32) {
				groupFlashCount++;
			}
		}
		
		int UserCount = memory.getDataSize();
		int groupUserCount = UserCount / 16;
		
		int EEpromCount = memory.getEEpromSize();
		int groupEEpromCount = EEpromCount / 16;
		
		groupFlashDataList = new ArrayList<GroupAddrVauleData>(groupFlashCount + 1);
		groupUserDataList = new ArrayList<GroupAddrVauleData>(groupUserCount + 1);
		groupEEpromDataList = new ArrayList<GroupAddrVauleData>(groupEEpromCount + 1);
		
		GroupAddrVauleData flashlabel = new GroupAddrVauleData();
		flashlabel.setAddress(-1);
		
		groupFlashDataList.add(flashlabel);
		
		// The leading -4 marker appears only when the rounded window does not begin in the first
		// 32 bytes of flash.
		if (showstart != -1 && showstop != -1) {
			if (showstart >= 32) {
				GroupAddrVauleData flashlabelfirst = new GroupAddrVauleData();
				flashlabelfirst.setAddress(-4);
				
				groupFlashDataList.add(flashlabelfirst);
			}
		}
		
		GroupAddrVauleData userlabel = new GroupAddrVauleData();
		userlabel.setAddress(-2);
		
		groupUserDataList.add(userlabel);
		
		GroupAddrVauleData eepromlabel = new GroupAddrVauleData();
		eepromlabel.setAddress(-3);
		
		groupEEpromDataList.add(eepromlabel);
		
		GroupAddrVauleData groupFlashData;
		
		if (isFlashShowPart) {
			
			// Rows cover (stop - start + 1) / 16 blocks, e.g. a window of 0x40 to 0x60 is 33 bytes
			// and gives two rows, 0x40 and 0x50; the shown address adds the flash start address
			// while reads use the plain offset.
			for (int i=0;i<(showstop - showstart + 1)/16;i++) {
				groupFlashData = new GroupAddrVauleData();
				groupFlashData.setAddress(((showstart + (i * 16)) + memory.getFlashStartAddr()));
				
				for (int j=0;j<16;j++) {
					groupFlashData.addRomData(memory.getFlashAddrVaule(showstart + (i*16) + j));
				}
				groupFlashDataList.add(groupFlashData);
			}
			
			if (showstart != -1 && showstop != -1) {
				GroupAddrVauleData flashlabelstop = new GroupAddrVauleData();
				flashlabelstop.setAddress(-4);
				
				groupFlashDataList.add(flashlabelstop);
			}
		} else {
			// Without a window the whole flash is listed, except trailing bytes beyond the last
			// full group of 16, which the integer division drops.
			for(int i=0;i<groupFlashCount;i++){
				groupFlashData = new GroupAddrVauleData();
				groupFlashData.setAddress(i * 16 + memory.getFlashStartAddr());
				
				for (int j=0;j<16;j++) {
					groupFlashData.addRomData(memory.getFlashAddrVaule(i * 16 + j));
				}
				groupFlashDataList.add(groupFlashData);
			}
		}

		GroupAddrVauleData groupUserData;
		
		for(int i=0;i<groupUserCount;i++){
			groupUserData = new GroupAddrVauleData();
			
			// User-data addresses keep only their low 16 bits.
			groupUserData.setAddress((i * 16 + memory.getDataStartAddr()) & 0x0000ffff);
			
			for (int j=0;j<16;j++) {
				groupUserData.addRomData(memory.getDataAddrVaule(i * 16 + j));
			}
			groupUserDataList.add(groupUserData);
		}
		
		GroupAddrVauleData groupEEpromData;
		
		for(int i=0;i<groupEEpromCount;i++){
			groupEEpromData = new GroupAddrVauleData();
			// EEPROM rows are numbered from 0 with no base address added.
			groupEEpromData.setAddress(i * 16);
			
			for (int j=0;j<16;j++) {
				groupEEpromData.addRomData(memory.getEEpromAddrVaule(i * 16 + j));
			}
			groupEEpromDataList.add(groupEEpromData);
		}
	}

	public List<GroupAddrVauleData> getGroupFlashDataList() {
		return groupFlashDataList;
	}

	public List<GroupAddrVauleData> getGroupUserDataList() {
		return groupUserDataList;
	}

	public List<GroupAddrVauleData> getGroupEEpromDataList() {
		return groupEEpromDataList;
	}

	public Memory getMemory() {
		return memory;
	}
}
