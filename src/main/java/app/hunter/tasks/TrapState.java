package app.hunter.tasks;

/**
 * FULL holds a catch, EMPTY has collapsed, and TRANSITION is neither checked nor reset.
 */
public enum TrapState {
    OPEN,
    FULL,
    EMPTY,
    TRANSITION
}
