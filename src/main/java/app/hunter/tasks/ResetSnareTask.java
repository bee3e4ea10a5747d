package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Resetting bird snare", priority = 15, blocking = true)
public class ResetSnareTask extends BoxTrapTask {

	private static String[] stringTable;
	private static int[] intConstants;
	static {
		initIntTable();
		initStringTable();
	}

	private static void initIntTable() {
		intConstants = new int[3];
		intConstants[0] = (111 + 68 + -142 + 144 ^ 135 + 13 + -82 + 86) & (0xb6 ^ 0x85 ^ (0x9e ^ 0x80) ^ -" ".length());
		intConstants[1] =  " ".length();
		intConstants[2] = -(~0x2003 & 0x733f) & (~ 0x40 & 0x77fb);
	}

	private static void initStringTable() {
		stringTable = new String[intConstants[1]];
		stringTable[intConstants[0]] = xorDecode("", "");
	}

	private static String xorDecode(String inputText, String key) {
		inputText = new String(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decryptedString = new StringBuilder();
		char[] encryptedStringToCharArray = key.toCharArray();
		int controlIterator = intConstants[0];
		char[] decryptedStringToCharArray = inputText.toCharArray();
		int secondIterator = decryptedStringToCharArray.length;
		for (int thirdIterator = intConstants[0]; isLessThan(thirdIterator, secondIterator); thirdIterator++) {
			char item = decryptedStringToCharArray[thirdIterator];
			decryptedString.append((char)(item ^ encryptedStringToCharArray[controlIterator % encryptedStringToCharArray.length]));
			controlIterator++;
		}

		return String.valueOf(decryptedString);
	}

	@Inject
	public ResetSnareTask(TrapManager trapManager, SquireHunterConfig config) {
		super(trapManager, config, TrapType.BIRDS);
	}

	private static boolean isLessThan(int firstNumber, int secondNumber) {
		return firstNumber < secondNumber;
	}

	@Override

	public boolean runTrapAction()
	{
		Map<WorldPoint, BoxTrap> traps = getRegistry().getTraps();

		if (traps.isEmpty() || Players.getLocal().isAnimating() || Players.getLocal().isMoving()) {
			return intConstants[0] != 0;
		}

		BoxTrap empty = null;
		for (Iterator<WorldPoint> iter = traps.keySet().iterator(); iter.hasNext(); ) {
			BoxTrap trap = traps.get(iter.next());
			if (trap.getState() == TrapState.EMPTY) {
				empty = trap;
			}
		}

		if (empty == null) {
			return intConstants[0] != 0;
		}

		TileObject snareToReset = TileObjects.getNearest(new int[]{intConstants[2]});
		if (snareToReset == null) {
			return intConstants[0] != 0;
		}

		snareToReset.interact(stringTable[intConstants[0]]);
		return intConstants[1] != 0;
	}
}
