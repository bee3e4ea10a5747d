package app.hunter.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Looting bird snare", priority = 1)
public class LootSnareTask extends BoxTrapTask {

	private static String[] stringTable;
	private static int[] intConstants;
	static {
		initIntTable();
		initStringTable();
	}

	private static void initIntTable() {
		intConstants = new int[5];
		intConstants[0] = "   ".length();
		intConstants[1] =  " ".length();
		intConstants[2] = (0x41 ^ 0x59) & ~(0x83 ^ 0x9b);
		intConstants[3] = -(~0x758 & 0x1f7a) & (~0x4080 & 0x7fb7);
		intConstants[4] =  "  ".length();
	}

	private static void initStringTable() {
		stringTable = new String[intConstants[1]];
		stringTable[intConstants[2]] = decryptBlowfish("", "");
	}

	private static String decryptBlowfish(String inputText, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	@Inject
	public LootSnareTask(TrapManager trapManager, SquireHunterConfig config) {
		super(trapManager, config, TrapType.BIRDS);
	}

	private static boolean isNonZero(int number) {
		return number != 0;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	@Override
	public boolean runTrapAction()
	{
		WorldPoint localLocation = Players.getLocal().getWorldLocation();

		List<TileItem> snares = TileItems.getSurrounding(localLocation, intConstants[0], new int[]{intConstants[3]});
		if (isNotNull(snares) && !isNonZero(snares.isEmpty() ? 1 : 0)) {
			if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
				return intConstants[2] != 0;
			}
			snares.stream().findFirst().ifPresent(overlay -> overlay.interact(stringTable[intConstants[2]]));
			return intConstants[1] != 0;
		}
		return intConstants[2] != 0;
	}
}
