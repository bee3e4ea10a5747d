package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping Items", priority = 1)
public class DropItemsTask extends BoxTrapTask {

	private static String[] stringTable;
	private static int[] intConstants;
	static {
		initIntTable();
		initStringTable();
	}

	private static void initIntTable() {
		intConstants = new int[6];
		intConstants[0] =  " ".length();
		intConstants[1] = ( 42 +131 +-169 + 220 ^ 130 + 37 +-1 + 11) & (143 + 187 +-246 +145 ^ 64 + 157 +-159 +118 ^ -" ".length());
		intConstants[2] = ~0x1801 & 0x3efb;
		intConstants[3] = -(~0x200 & 0x5af2) & (~0x2400 & 0x7eff);
		intConstants[4] =  "  ".length();
		intConstants[5] = "   ".length();
	}

	private static void initStringTable() {
		stringTable = new String[intConstants[5]];
		stringTable[intConstants[1]] = decryptString("", "");
		stringTable[intConstants[0]] = decryptString("", "");
		stringTable[intConstants[4]] = xorDecode("", "");
	}

	private static String decryptString(String inputText, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String inputText, String key) {
		inputText = new String(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decryptedString = new StringBuilder();
		char[] encryptedStringToCharArray = key.toCharArray();
		int controlIterator = intConstants[1];
		char[] decryptedStringToCharArray = inputText.toCharArray();
		int secondIterator = decryptedStringToCharArray.length;
		for (int thirdIterator = intConstants[1]; isLessThan(thirdIterator, secondIterator); thirdIterator++) {
			char item = decryptedStringToCharArray[thirdIterator];
			decryptedString.append((char)(item ^ encryptedStringToCharArray[controlIterator % encryptedStringToCharArray.length]));
			controlIterator++;
		}

		return String.valueOf(decryptedString);
	}

	@Inject
	public DropItemsTask(TrapManager trapManager, SquireHunterConfig config) {
		super(trapManager, config, TrapType.BIRDS);
	}

	private static boolean isNonZero(int number) {
		return number != 0;
	}

	private static boolean isLessThan(int firstNumber, int secondNumber) {
		return firstNumber < secondNumber;
	}

	@Override

	protected boolean runTrapAction()
	{
		if (!isNonZero(Inventory.contains(new int[]{intConstants[2]}) ? 1 : 0)) {
			if (!isNonZero(Inventory.contains(new int[]{intConstants[3]}) ? 1 : 0)) {
				return intConstants[1] != 0;
			}
			if (!isNonZero(this.getTaskConfig().buryBones() ? 1 : 0)) {
				Inventory.getFirst(new int[]{intConstants[3]}).interact(stringTable[intConstants[4]]);
				return intConstants[0] != 0;
			}
			Inventory.getFirst(new int[]{intConstants[3]}).interact(stringTable[intConstants[0]]);
			return intConstants[0] != 0;
		}
		Inventory.getFirst(new int[]{intConstants[2]}).interact(stringTable[intConstants[1]]);
		return intConstants[0] != 0;
	}
}
