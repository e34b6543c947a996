/*
 * Loads a chip description XML into a nested map of tag name to values and serves each setting
 * through typed getters. The constructor parses the file once with readElement, which turns leaf
 * elements into trimmed strings and elements with children into nested maps of the same form.
 * Getters return the first value stored under a key constant from the implemented interface, and
 * setters replace that key's values with one string. getConfigMessage walks the repeated
 * config-set entries and builds one ConfigMessage each, parsing hex fields and expanding the mask
 * to one byte per config byte.
 */
package com.cylano.hex.core.util;

import com.cylano.hex.core.ConfigMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 从芯片描述文件(XML)读取和设置size
 * 根元素下的每个子元素以IConfigurationProvider的Message常量命名，
 * 其值为元素的文本；含子元素的元素(configsetconfig)的值为同样的Map
 */
public class ConfigurationProvider implements IConfigurationProvider {
	/**
	 * Keys are tag names in document order; each list keeps values in the order they appear, and
	 * each value is either a String or a nested map of this same shape.
	 */
	private Map<String,List<?>> configurationMap;

	/**
	 * Uses a default DocumentBuilderFactory; a missing file or malformed XML makes the constructor
	 * throw, so no provider exists without a parsed map.
	 */
	public ConfigurationProvider(String chipFile) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(chipFile)).getDocumentElement();
		setConfigurationMap(readElement(root));
	}

	/**
	 * Looks only at direct child elements of the given element, recursing for any child that has
	 * its own elements.
	 */
	private static Map<String,List<?>> readElement(Element element) {
		Map<String,List<Object>> map = new LinkedHashMap<String,List<Object>>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Text, whitespace and comment nodes between elements are skipped.
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) nodes.item(i);
			Object vaule;
			// getElementsByTagName("*") counts all descendant elements, so any element with nested
			// elements becomes a map and its own loose text is dropped.
			if (child.getElementsByTagName("*").getLength() > 0) {
				vaule = readElement(child);
			} else {
				vaule = child.getTextContent().trim();
			}
			// Repeated tags collect into one list, e.g. <a>1</a><a>2</a> yields a -> ["1", "2"],
			// which is how several config sets are kept.
			if (!map.containsKey(child.getTagName())) {
				map.put(child.getTagName(), new ArrayList<Object>());
			}
			map.get(child.getTagName()).add(vaule);
		}
		return new LinkedHashMap<String,List<?>>(map);
	}

	/**
	 * Returns the first value, or null when the key is absent or its list is empty; a first value
	 * that is a nested map fails the String cast.
	 */
	private static String get(Map<String,List<?>> map, String key) {
		List<?> vaules = map.get(key);
		if (vaules == null || vaules.isEmpty()) {
			return null;
		}
		return (String) vaules.get(0);
	}

	private String get(String key) {
		return get(configurationMap, key);
	}

	/**
	 * Replaces every value for the key with a single-element list and returns the value given, so
	 * the matching getter reads it back.
	 */
	private String set(String key, String vaule) {
		List<String> vaules = new ArrayList<String>();
		vaules.add(vaule);
		configurationMap.put(key, vaules);
		return vaule;
	}

	@SuppressWarnings("unchecked")
	public List<ConfigMessage> getConfigMessage() {
		List<ConfigMessage> configs = new ArrayList<ConfigMessage>();
		List<?> sets = configurationMap.get(Message123);
		if (sets == null) {
			return configs;
		}
		for (Object set : sets) {
			Map<String,List<?>> map = (Map<String,List<?>>) set;
			ConfigMessage cms = new ConfigMessage();
			cms.setName(get(map, Message124));
			// The address is hex text, e.g. "8000" becomes 32768.
			cms.setConfigaddr(Long.parseLong(get(map, Message125), 16));
			// The byte count is parsed as hex and kept as an int for the mask loop, while the
			// ConfigMessage receives it cast to byte.
			int bytes = Integer.parseInt(get(map, Message126), 16);
			cms.setBytes((byte) bytes);
			cms.setRemark(get(map, Message127));
			cms.setElement(((List<String>) map.get(Message128)).toArray(new String[0]));
			List<String> elementvaules = (List<String>) map.get(Message129);
			long[] configvaule = new long[elementvaules.size()];
			// The default selection is the index of the option whose hex value equals the selected
			// value; e.g. options ["00","01","03"] with selected "01" give index 1. If none match,
			// the default index is never set, and if several match the last one wins.
			long selvaule = Long.parseLong(get(map, Message131), 16);
			for (int i = 0; i < configvaule.length; i++) {
				configvaule[i] = Long.parseLong(elementvaules.get(i), 16);
				if (configvaule[i] == selvaule) {
					cms.setDefaultselid(i);
				}
			}
			cms.setConfigvaule(configvaule);
			cms.setSelelementtext(get(map, Message130));
			String mask = get(map, Message132);
			// Left-pads the mask with zeros to two hex digits per byte: bytes=2 and mask "FF"
			// becomes "00FF", so maskHigh is {0x00, 0xFF}. A longer mask is not trimmed; only its
			// first 2*bytes characters are read.
			while (mask.length() < bytes * 2) {
				mask = "0" + mask;
			}
			byte[] maskHigh = new byte[bytes];
			for (int i = 0; i < bytes; i++) {
				maskHigh[i] = ByteConvertor.hexToByte(mask.substring(2 * i, 2 * i + 2));
			}
			cms.setMask_High(maskHigh);
			configs.add(cms);
		}
		return configs;
	}

	/**
	 * Replaces the whole map; every later getter, setter and getConfigMessage call reads the new
	 * one.
	 */
	public void setConfigurationMap(Map<String,List<?>> configurationMap) {
		this.configurationMap = configurationMap;
	}

	/**
	 * Each getter below returns the first string under its key, or null when the description lacks
	 * that element.
	 */
	public String getChipSerise() { return get(Message4); }

	public String getChipRange() { return get(Message5); }

	public String getChipDebugRange() { return get(Message6); }

	public String getKernel() { return get(Message7); }

	public String getVersion() { return get(Message8); }

	/**
	 * Reads the same key that names each config set, but from the top level of the description.
	 */
	public String getChipName() { return get(Message124); }

	public String getIsSupportR16() { return get(Message1214); }

	public String getIsSupportACC() { return get(Message1215); }

	public String getIsSupportFPU() { return get(Message1215_2); }

	public String getRamStartAddr() { return get(Message10); }

	public String getRamsize() { return get(Message11); }

	public String getRamOffset() { return get(Message12); }

	public String getRomStartAddr() { return get(Message14); }

	public String getRomsize() { return get(Message15); }

	public String getRomOffset() { return get(Message16); }

	public String getFlashsize() { return get(Message19); }

	public String getFlashStartAddr() { return get(Message18); }

	public String getFlashOffset() { return get(Message20); }

	/**
	 * Overwrites the key read by getFlashsize, so later getFlashsize calls return this value
	 * instead of the XML one.
	 */
	public String setFlashsize(String flashsize) { return set(Message19, flashsize); }

	/**
	 * Overwrites the key read by getFlashStartAddr.
	 */
	public String setFlashStartAddr(String flashStartAddr) { return set(Message18, flashStartAddr); }

	public String getUsersize() { return get(Message24); }

	public String getUserStartAddr() { return get(Message23); }

	public String getUserOffset() { return get(Message25); }

	/**
	 * Overwrites the keys read by getUsersize and, below, getUserStartAddr.
	 */
	public String setUsersize(String usersize) { return set(Message24, usersize); }

	public String setUserStartAddr(String userStartAddr) { return set(Message23, userStartAddr); }

	public String getEEpromsize() { return get(Message28); }

	public String getEEpromStartAddr() { return get(Message27); }

	public String getEEpromOffset() { return get(Message29); }

	public String getDebugProgramFlagsize() { return get(Message32); }

	public String getDebugProgramFlagStartAddr() { return get(Message31); }

	public String getProtectsize() { return get(Message35); }

	public String getProtectStartAddr() { return get(Message34); }

	public String getConfigsize() { return get(Message39); }

	public String getConfigStartAddr() { return get(Message38); }

	public String getConfigDefaultVaule() { return get(Message40); }

	public String getDeviceSoftIDAddr() { return get(Message42); }

	public String getDeviceSoftIDLen() { return get(Message43); }

	public String getDeviceSoftIDVaule() { return get(Message44); }

	/**
	 * Overwrites the key read by getDeviceSoftIDVaule.
	 */
	public String setDeviceSoftIDVaule(String DeviceSoftIDVaule) { return set(Message44, DeviceSoftIDVaule); }

	public String getDeviceHardIDAddr() { return get(Message46); }

	public String getDeviceHardIDLen() { return get(Message47); }

	public String getDeviceHardIDVaule() { return get(Message48); }

	public String getDeviceBootIDAddr() { return get(Message50); }

	public String getDeviceBootIDLen() { return get(Message51); }

	public String getDeviceBootIDVaule() { return get(Message52); }

	public String getDeviceIcodeIDAddr() { return get(Message54); }

	public String getDeviceIcodeIDLen() { return get(Message55); }

	public String getDeviceIcodeIDVaule() { return get(Message56); }

	public String getCalVauleAddr() { return get(Message58); }

	public String getCalVauleLen() { return get(Message59); }

	public String getFlashCal1VauleAddr() { return get(Message64); }

	public String getFlashCal1VauleLen() { return get(Message65); }

	public String getFlashCal2VauleAddr() { return get(Message67); }

	public String getFlashCal2VauleLen() { return get(Message68); }

	public String getOnlyVauleAddr() { return get(Message61); }

	public String getOnlyVauleLen() { return get(Message62); }

	public String getElementSize() { return get(Message82); }

	public String getIcspWriteSize() { return get(Message83); }

	public String getIspWriteSize() { return get(Message84); }

	public String getSwdWriteSize() { return get(Message85); }

	public String getbootloaderfile() { return get(Message90); }

	public String getbootloaderstartRamAddr() { return get(Message91); }

	public String getbootloaderInitFunAddr() { return get(Message92); }

	public String getbootloaderRunFunAddr() { return get(Message921); }

	public String getbootloaderConfigIAPEnterAddr() { return get(Message922); }

	public String getbootloaderParameterRamAddr() { return get(Message98); }

	public String getswdcontrolstateReg() { return get(Message100); }

	public String getswdwatchcontrolReg() { return get(Message101); }

	public String getswdeventstateReg() { return get(Message102); }

	public String getappresetReg() { return get(Message103); }

	public String getCommand1() { return get(Message106); }

	public String getCommand2() { return get(Message107); }

	public String getCommand3() { return get(Message108); }

	public String getCommand4() { return get(Message109); }

	public String getCommand5() { return get(Message110); }

	public String getCommand6() { return get(Message111); }

	public String getCommand7() { return get(Message112); }

	public String getCommand8() { return get(Message114); }

	public String getCommand9() { return get(Message115); }

	public String getCommand10() { return get(Message116); }

	public String getCommand11() { return get(Message117); }

	public String getCommand12() { return get(Message118); }

	public String getCommand13() { return get(Message119); }

	public String getCommand14() { return get(Message120); }

	public String getCommand15() { return get(Message121); }

	public String getCommand16() { return get(Message1211); }

	public String getCommand17() { return get(Message1212); }

	public String getCommand18() { return get(Message1213); }

	/**
	 * Both getCommand19 and getCommand20 return null without reading the map.
	 */
	public String getCommand19() { return null; }

	public String getCommand20() { return null; }

	public String getClassPowerLevel() { return get(Message169); }

	public  String getChipWihtHardNeedSet1() { return get(Message170); }

	public  String getChipWihtHardNeedSet2() { return get(Message171); }

	public  String getChipWihtHardNeedSet3() { return get(Message172); }

	public  String getChipWihtHardNeedSet4() { return get(Message173); }
}
