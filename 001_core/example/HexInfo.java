/*
 * Command-line example that loads a chip description from args[0] and a firmware file from
 * args[1], then prints the chip name, three sum values, every config setting and a few flash rows.
 * The ConfigurationProvider built from the XML is handed to HexFileParser. parse() must succeed
 * before getMemory() is read, and synchronizationConfigFromHex() runs before configs and sums are
 * printed.
 */
import com.cylano.hex.core.ConfigMessage;
import com.cylano.hex.core.GroupAddrVauleData;
import com.cylano.hex.core.GroupMemory;
import com.cylano.hex.core.HexFileParser;
import com.cylano.hex.core.Memory;
import com.cylano.hex.core.util.ConfigurationProvider;

import java.util.List;

/**
 * Reads a hex, s19 or bin file for a chip description and prints what the library finds in it.
 * java -cp 001_core/target/classes 001_core/example/HexInfo.java CHIP.xml FILE
 */
public class HexInfo {
	public static void main(String[] args) throws Exception {
		HexFileParser parser = new HexFileParser(args[1], new ConfigurationProvider(args[0]));
		if (!parser.parse()) {
			System.out.println("cannot read " + args[1]);
			return;
		}
		Memory memory = parser.getMemory();
		memory.synchronizationConfigFromHex();
		System.out.println("chip:   " + memory.getChipName());
		System.out.println("flash:  " + memory.getHexFlashSumVaule());
		System.out.println("data:   " + memory.getHexUserSumVaule());
		System.out.println("eeprom: " + memory.getHexEEpromSumVaule());
		for (ConfigMessage cms : memory.configs) {
			System.out.println("config " + cms.getName() + ": " + cms.getSelelementtext());
		}
		List<GroupAddrVauleData> rows = new GroupMemory(memory).getGroupFlashDataList();
		// Takes the rows at indices 1 to 4, so row 0 is skipped; with 10 rows it prints rows 1..4,
		// with 3 rows only rows 1 and 2.
		for (GroupAddrVauleData row : rows.subList(1, Math.min(5, rows.size()))) {
			StringBuilder line = new StringBuilder(row.getAddressHexValue()).append(':');
			// Expects each row to hold at least 16 data entries, one per byte printed after the
			// row's hex address.
			for (int i = 0; i < 16; i++) {
				line.append(' ').append(row.getAddrVauleDatasDataList().get(i).getVaule());
			}
			System.out.println(line.append("  ").append(row.getAscii()));
		}
	}
}
