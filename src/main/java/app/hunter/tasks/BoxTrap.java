package app.hunter.tasks;

import java.time.Duration;
import java.time.Instant;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class BoxTrap {
   private TrapState state = TrapState.OPEN;
   private Instant lastChange = Instant.now();
   private final WorldPoint location;
   public static final Duration resetDuration = Duration.ofMinutes(1L);
   private int id;

   public TrapState getState() {
      return this.state;
   }

   public Instant getLastChange() {
      return this.lastChange;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setState(TrapState state) {
      this.state = state;
   }

   public WorldPoint getLocation() {
      return this.location;
   }

   // Share of the reset duration that has passed since the last change, 1.0 once it has fully elapsed.
   public double getElapsedFraction() {
      Duration elapsed = Duration.between(this.lastChange, Instant.now());
      return elapsed.compareTo(resetDuration) < 0 ? (double)elapsed.toMillis() / resetDuration.toMillis() : 1.0D;
   }

   public void resetTimer() {
      this.lastChange = Instant.now();
   }

   public BoxTrap(GameObject object) {
      this.id = object.getId();
      this.location = object.getWorldLocation();
   }

   public int getId() {
      return this.id;
   }
}
