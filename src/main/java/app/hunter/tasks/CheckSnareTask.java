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

	@Override

	public boolean runTrapAction()
	{
		Map<WorldPoint, BoxTrap> traps = getRegistry().getTraps();
		if (traps.isEmpty() || Players.getLocal().isAnimating() || Players.getLocal().isMoving()) {
			return intConstants[0] != 0;
		}

		BoxTrap full = null;
		for (Iterator<WorldPoint> iter = traps.keySet().iterator(); iter.hasNext(); ) {
			BoxTrap trap = traps.get(iter.next());
			if (trap.getState() == TrapState.FULL) {
				full = trap;
			}
		}

		if (full == null) {
			return intConstants[0] != 0;
		}

		TileObject snareToCheck = TileObjects.getNearest(x -> x.getId() == intConstants[2] || x.getId() == intConstants[3] || x.getId() == intConstants[4]);
		if (snareToCheck == null) {
			return intConstants[0] != 0;
		}

		snareToCheck.interact(stringTable[intConstants[0]]);
		return intConstants[1] != 0;
	}
}
