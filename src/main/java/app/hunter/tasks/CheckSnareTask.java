package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Checking Snare", priority = 1)
public class CheckSnareTask extends BoxTrapTask {

	private static String[] stringTable;
	private static int[] intConstants;
	static {
		initIntTable();
		initStringTable();
	}

	private static void initIntTable() {
		intConstants = new int[6];
		intConstants[0] = ( 0x98 ^ 0x95 ^ "   ".length()) & (51 + 13 - -79 + 40 ^ 137 + 173 - 264 + 139 ^ -" ".length());
		intConstants[1] =  " ".length();
		intConstants[2] = ~ 0x143 & 0x25c7;
		intConstants[3] = -(~0x6088 & 0x62c9) & (~0x1020 & 0x36fd);
		intConstants[4] = -(~0x6052 & 0x795b) & (~0x4250 & 0x7ffb);
		intConstants[5] =  "  ".length();
	}

	private static void initStringTable() {
		stringTable = new String[intConstants[1]];
		stringTable[intConstants[0]] = decryptBlowfish("", "");
	}

	private static String decryptBlowfish(String inputText, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Inject
	public CheckSnareTask(TrapManager trapManager, SquireHunterConfig config) {
		super(trapManager, config, TrapType.BIRDS);
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean notEquals(int firstValue, int secondValue) {
		return firstValue != secondValue;
	}

	private static boolean equals(Object firstObject, Object secondObject) {
		return firstObject == secondObject;
	}

	private static boolean isZero(int number) {
		return number == 0;
	}

	private static boolean intEquals(int firstValue, int secondValue) {
		return firstValue == secondValue;
	}

	private static boolean isNonZero(int number) {
		return number != 0;
	}

	@Override

	public boolean runTrapAction()
	{
		Map<WorldPoint, BoxTrap> traps = getRegistry().getTraps();
		if (!isZero(traps.isEmpty() ? 1 : 0) || !isZero(Players.getLocal().isAnimating() ? 1 : 0) || isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
			return intConstants[0] != 0;
		}

		BoxTrap full = null;
		for (Iterator<WorldPoint> iter = traps.keySet().iterator(); isNonZero(iter.hasNext() ? 1 : 0); ) {
			BoxTrap trap = traps.get(iter.next());
			if (equals(trap.getState(), TrapState.FULL)) {
				full = trap;
			}
		}

		if (isNull(full)) {
			return intConstants[0] != 0;
		}

		TileObject snareToCheck = TileObjects.getNearest(x -> {
			boolean cond = true;
			if (notEquals(x.getId(), intConstants[2]) && notEquals(x.getId(), intConstants[3]) && !intEquals(x.getId(), intConstants[4])) {
				cond = false;
			}
			return cond;
		});
		if (isNull(snareToCheck)) {
			return intConstants[0] != 0;
		}

		snareToCheck.interact(stringTable[intConstants[0]]);
		return intConstants[1] != 0;
	}
}
